/*
 * Routes drag-and-drop events through a chain of nodes linked by child and parent, where child is
 * the node the pointer was last found over. dispatchMoved sets child: it picks a destination,
 * sends enter, move and exit events to match the change, and then stores that destination. Start
 * and enter events go down from a node with no parent to its child, and up to the parent from any
 * other node. Exit goes both ways and then forgets the child.
 */
package dragdrop

import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.traverseDescendants
import bounds.contains
import kotlin.jvm.internal.Ref
import positions.positionInRoot
import targets.DragTargetLambda
import tree.DragDropTarget

class DragDropNode : Modifier.Node(), DragDropTarget, DrawModifierNode {
    @JvmField
    var child: DragDropNode? = null
    @JvmField
    var parent: DragDropNode? = null
    @JvmField
    var dragId = 0L

    override val key: Any
        get() = DragDropKey

    override fun setDragId(id: Long) {
        dragId = id
    }

    fun dispatchDrop(event: DragAndDropEvent): Boolean {
        if (child == null) {
            return parent?.dispatchDrop(event) ?: false
        }
        return child?.dispatchDrop(event) == true
    }

    fun dispatchEntered(event: DragAndDropEvent) {
        if (parent == null) {
            child?.dispatchEntered(event)
        } else {
            parent?.dispatchEntered(event)
        }
        return
    }

    fun dispatchExited(event: DragAndDropEvent) {
        parent?.dispatchExited(event)
        child?.dispatchExited(event)
        child = null
    }

    fun dispatchMoved(event: DragAndDropEvent) {
        val currentChild = child
        // Keeping a child that still contains the point avoids searching the descendants on every
        // move.
        val destination = if (currentChild != null && currentChild.contains(event.positionInRoot)) {
            currentChild
        } else {
            findChildDestination(event)
        }

        // For example, if child was A and the pointer is now over B, B gets enter and move and A
        // gets exit. If nothing is found while A was set, the parent gets enter and move and A
        // gets exit.
        if (destination != null && currentChild == null) {
            destination.dispatchEntered(event)
            destination.dispatchMoved(event)
            parent?.dispatchExited(event)
        } else if (destination == null && currentChild != null) {
            parent?.dispatchEntered(event)
            parent?.dispatchMoved(event)
            currentChild.dispatchExited(event)
        } else if (destination != currentChild) {
            destination?.dispatchEntered(event)
            destination?.dispatchMoved(event)
            currentChild?.dispatchExited(event)
        } else if (destination != null) {
            destination.dispatchMoved(event)
        } else {
            parent?.dispatchMoved(event)
        }

        // This is stored last, so the next move compares against this call's result.
        child = destination
    }

    // A detached node has no descendants to search
    private fun findChildDestination(event: DragAndDropEvent): DragDropNode? {
        if (!node.isAttached) {
            return null
        }

        // The result stays null unless the traversal fills it.
        val result = Ref.ObjectRef<DragDropNode>()
        this.traverseDescendants(DragTargetLambda(result, this, event, 3))
        return result.element
    }

    fun dispatchStarted(event: DragAndDropEvent) {
        if (parent == null) {
            child?.dispatchStarted(event)
        } else {
            parent?.dispatchStarted(event)
        }
        return
    }

    override fun onDetach() {
        // Dropping both links keeps a detached node out of event routing.
        parent = null
        child = null
    }

    override fun ContentDrawScope.draw() {
    }

}
