/*
 * Bundles many small actions into one function object. The integer kind picks a branch of invoke,
 * and the payload is cast to whatever type that branch needs, so a mismatched kind and payload
 * fails with a ClassCastException. The secondary constructor wraps a plain block as kind 1. Some
 * branches return a value such as a list, a service, a connection or a boolean. The others act on
 * the payload and return Unit.
 */
package app.http

import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import animation.VisibilityPhase
import animation.VisibilityTransition
import async.Jobs
import async.TaskScope
import collection.ObjectVector
import collection.VectorView
import connection.PooledConnection
import credentials.CredentialUnsupportedException
import element.NodeElement
import focus.FocusNode
import graphics.LayerScope
import ime.InputHost
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import layout.PositionedDispatcher
import layout.SlotState
import layout.SubcomposeHost
import lifecycle.ScopeOwner
import modifier.LocalKey
import modifier.LocalManager
import platform.AndroidHost
import platform.TextInputView
import popup.PopupHost
import shared.Holder
import sync.VersionGate
import tree.ElementNode
import tree.LayerOwner
import tree.TreeNode

// Runs one of several merged lambda bodies, chosen by [kind].
public class ActionLambda public constructor(
  public val kind: Int,
  public val payload: Any?,
) :
  () -> Any? {
  /**
   * Kind 1 treats the block as a supplier of a list.
   */
  public constructor(block: () -> Any?) : this(1, block)

  override fun invoke(): Any? =
    when (kind) {
      0 -> payload as List<*>
      // Invokes the payload and casts its result to a list. An SSLPeerUnverifiedException from the
      // block yields an empty list, while any other exception propagates.
      1 -> try {
          (payload as () -> Any?).invoke() as List<*>
      } catch (e: SSLPeerUnverifiedException) {
          emptyList<Any?>()
      }
      2 -> {
          val gate = payload as VersionGate
          val expected = gate.expectedVersion
          val version = gate.version
          // The version goes up by one only while it still equals the expected value: with
          // expected 3 and version 3 it becomes 4, while version 5 stays unchanged.
          if (expected == version.read()) {
              version.write(version.read() + 1)
          }
          Unit
      }
      3 -> {
          // The input method service is looked up through the context of the host's view.
          val service = ((payload as InputHost).view as View).context.getSystemService("input_method")
          service as InputMethodManager
      }
      4 -> BaseInputConnection((payload as TextInputView).view, false)
      5 -> {
          // The handshake must be present, so a null handshake throws here. Each peer certificate
          // is cast to X509Certificate.
          val handshake = (payload as PooledConnection).handshake!!
          handshake.peerCertificates().map { it as X509Certificate }
      }
      6 -> (payload as ScopeOwner).scope as TaskScope
      7 -> (payload as NodeElement).build()
      8 -> {
          (payload as Holder).fail(CredentialUnsupportedException("Your device doesn't support credential manager"))
          Unit
      }
      9 -> {
          val slot = payload as SlotState
          // The composition is deactivated only when the slot is inactive and a composition
          // exists.
          if (!(slot.active.value as Boolean)) {
              val composition = slot.composition
              if (composition != null) {
                  composition.deactivate()
              }
          }
          Unit
      }
      10 -> {
          val state = (payload as SubcomposeHost).state()
          val root = state.root
          val childCount = ((root.children() as VectorView).vector as ObjectVector).size
          // Nothing happens unless the recorded child count differs from the size of the root's
          // current child vector.
          if (state.childCount != childCount) {
              val slots = state.slots
              val values = slots.values
              val metadata = slots.metadata
              // lastIndex is the final metadata word to scan; with fewer than two words nothing is
              // scanned.
              val lastIndex = metadata.size - 2
              if (lastIndex >= 0) {
                  var index = 0
                  while (true) {
                      var word = metadata[index]
                      // Each metadata word covers eight slots; marks every occupied one
                      if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                          // Count is 8 for each word before lastIndex and 7 at lastIndex. With
                          // index 4 and lastIndex 4, (0).inv() is -1, and its top bit shifted down
                          // gives 1.
                          val count = 8 - ((index - lastIndex).inv() ushr 31)
                          for (j in 0 until count) {
                              // A low byte under 128 marks an occupied slot, whose state is
                              // flagged to recompose. The word then shifts to the next slot's
                              // byte.
                              if ((word and 0xffL) < 128L) {
                                  (values[(index shl 3) + j] as SlotState).forceRecompose = true
                              }
                              word = word shr 8
                          }
                          // A count below 8 occurs only at the last word, so the scan ends there.
                          if (count != 8) {
                              break
                          }
                      }
                      if (index == lastIndex) {
                          break
                      }
                      index++
                  }
              }
              // A root with a lookahead root gets a lookahead remeasure unless one is pending. Any
              // other root gets a normal remeasure unless one is pending.
              if (root.lookaheadRoot != null) {
                  if (!root.layoutDelegate.lookaheadPending) {
                      TreeNode.requestLookaheadRemeasure(root, false, 7)
                  }
              } else if (!root.isRemeasurePending()) {
                  TreeNode.requestRemeasure(root, false, 7)
              }
          }
          Unit
      }
      11 -> {
          val manager = payload as LocalManager
          val insertedKeys = manager.insertedKeys
          val inserted = manager.inserted
          val removedKeys = manager.removedKeys
          manager.invalidated = false
          // The set gathers affected elements from both queues, so each element is refreshed once.
          val set = HashSet<ElementNode>()
          val removed = manager.removed
          val removedContent = removed.content
          val removedSize = removed.size
          // removed and removedKeys are parallel lists, and entry i of one pairs with entry i of
          // the other. Only nodes whose chain head is attached notify consumers.
          for (i in 0 until removedSize) {
              val node = removedContent[i] as TreeNode
              val key = removedKeys.content[i] as LocalKey
              val head = node.nodeChain.head
              if (head.isAttached) {
                  LocalManager.notifyConsumers(head, key, set)
              }
          }
          removed.clear()
          removedKeys.clear()
          val insertedContent = inserted.content
          val insertedSize = inserted.size
          // inserted and insertedKeys pair up by index in the same way, and detached nodes are
          // skipped.
          for (i in 0 until insertedSize) {
              val node = insertedContent[i] as ElementNode
              val key = insertedKeys.content[i] as LocalKey
              if (node.isAttached) {
                  LocalManager.notifyConsumers(node, key, set)
              }
          }
          inserted.clear()
          insertedKeys.clear()
          for (element in set) {
              element.refresh()
          }
          Unit
      }
      12 -> {
          val delegate = (payload as TreeNode).layoutDelegate
          delegate.measurePass.childrenDirty = true
          val lookahead = delegate.lookaheadPass
          if (lookahead != null) {
              lookahead.childrenDirty = true
          }
          Unit
      }
      13 -> {
          @Suppress("UNCHECKED_CAST")
          val block = payload as (LayerScope) -> Any?
          val scope = LayerOwner.sharedScope
          // The outline is rebuilt after the block runs, so it reflects the shape, size, direction
          // and density the block just set on the shared scope.
          block.invoke(scope)
          scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density)
          Unit
      }
      14 -> {
          val popup = payload as PopupHost
          // The result is true only when the parent coordinates exist and are attached and the
          // popup content size is known.
          val coordinates = PopupHost.parentCoordinatesOf(popup)
          (if (coordinates == null || !coordinates.isAttached()) null else coordinates) != null &&
              popup.popupContentSize != null
      }
      15 -> {
          Jobs.cancel((payload as AndroidHost).scope, null)
          Unit
      }
      16 -> Unit
      17 -> {
          val transition = payload as VisibilityTransition
          val current = transition.stateHolder.current()
          val postExit = VisibilityPhase.PostExit
          // The result is true only when both the current phase and the target are PostExit.
          current == postExit && transition.target.value == postExit
      }
      18 -> {
          (payload as FocusNode).update()
          Unit
      }
      else -> {
          val dispatcher = payload as PositionedDispatcher
          // Pending is cleared before dispatch. The finally block keeps the trace section balanced
          // even when dispatch throws.
          dispatcher.pending = null
          Trace.beginSection("OnPositionedDispatch")
          try {
              dispatcher.dispatch()
          } finally {
              Trace.endSection()
          }
          Unit
      }
    } as Any?
}
