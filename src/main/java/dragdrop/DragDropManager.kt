/*
 * Relays Android view drag events into a tree of DragDropNode objects rooted at rootNode. A drag
 * start runs a traversal from the root that sets a shared flag, then tells each node in
 * registeredNodes that the drag began, and the flag becomes the listener's answer. Enter, exit,
 * location and drop events go to the root, which routes them along its child and parent links. A
 * drag end runs a second traversal and empties registeredNodes, so that set lasts for only one
 * drag.
 */
package dragdrop

import android.view.DragEvent
import android.view.View
import androidx.collection.ArraySet
import androidx.compose.ui.draganddrop.`AndroidDragAndDropManager$modifier$1`
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.traverseDescendants
import app.ui2.ComposeLambda
import kotlin.jvm.internal.Ref
import traversal.DragTraversalLambda

class DragDropManager : View.OnDragListener, DragDropModifierOwner {
    @JvmField
    val rootNode = DragDropNode().apply { dragId = 0L }

    // Nodes that are told about a drag once it has started
    @JvmField
    val registeredNodes = ArraySet<DragDropNode>(0)

    @JvmField
    val modifierNode = `AndroidDragAndDropManager$modifier$1`(this)

    override fun onDrag(view: View, event: DragEvent): Boolean {
        // One wrapper is made per callback and shared by every node that this call reaches.
        val internalEvent = DragAndDropEvent(25, event)
        return when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // The traversal writes this shared holder, and its final value is returned, which
                // tells the platform whether this view wants the rest of the drag's events.
                val accepted = Ref.BooleanRef()

                val startTraversal = DragTraversalLambda(internalEvent, rootNode, accepted)
                // traverseDescendants skips the node it is called on, so the root is visited by
                // hand first, and its answer decides whether the descendants are walked.
                if (startTraversal.invoke(rootNode) == TraverseDescendantsAction.ContinueTraversal) {
                    rootNode.traverseDescendants(startTraversal)
                }

                registeredNodes.forEach { destination ->
                    destination.dispatchStarted(internalEvent)
                }
                accepted.element
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                rootNode.dispatchEntered(internalEvent)
                false
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                rootNode.dispatchExited(internalEvent)
                false
            }

            DragEvent.ACTION_DRAG_LOCATION -> {
                rootNode.dispatchMoved(internalEvent)
                false
            }

            DragEvent.ACTION_DROP -> {
                rootNode.dispatchDrop(internalEvent)
            }

            DragEvent.ACTION_DRAG_ENDED -> {
                val endTraversal = ComposeLambda(20, internalEvent)
                if (endTraversal.invoke(rootNode) == TraverseDescendantsAction.ContinueTraversal) {
                    rootNode.traverseDescendants(endTraversal)
                }

                // Emptying the set here means the next drag starts with no registered nodes.
                registeredNodes.clear()
                false
            }

            else -> {
                false
            }
        }
    }

}
