/*
 * Runs one of many small UI and state actions, chosen by an integer kind and applied to two
 * untyped operands captured at construction. Calling the instance casts `first` and `second` to
 * the types that kind expects, then performs the action. Most actions write a Compose state, call
 * a callback or launch a coroutine and return Unit. The others return a value built from the
 * operands, such as a ratio, a regex match, a new item or a trace list. A kind paired with
 * operands of the wrong types fails with a ClassCastException only when the instance is invoked,
 * not when it is built.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.view.textclassifier.TextClassification
import androidx.collection.ScatterSet
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import app.classifier.TextClassifierHelper
import app.flow.ItemFlow
import app.geometry.Offset
import app.graphics.Density
import app.graphics.PointerEvent
import app.grid.ComposeItem
import app.grid.ComposeItemHost
import app.grid.ComposeItemValue
import app.input.ParamsHolder
import app.layout.OwnerState
import app.layout.SaveableItem
import app.list.NavHost
import app.list.NavItem
import app.list.NavItemValue
import app.api.Clinician
import app.api.ConsultKind
import app.api.Conversation
import app.api.Conversation2
import app.api.DeviceReading
import app.api.HealthDoc
import app.api.MemberDevice
import app.navigation.NavControllerState
import app.navigation.NavEntry
import app.navigator.StackManager
import app.owner.ScopeOwner
import app.platform.AccessibilityObserver
import app.platform.LoadingJob
import app.runtime.NavEntryState
import app.runtime.ObserverHolder
import app.runtime.WriteTracker
import app.runtime.slotAnchor
import app.saveable.SaveableEntry
import app.saveable.SaveableHolder
import app.scope.ScopedValue
import app.text.LocationState
import app.tooling.ComposeDsl
import app.tooling.SearchQuery
import app.unit.Dp
import app.util.packToLong
import app.util.stackTraceAt
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * `kind` selects the branch in `invoke`, and `first` and `second` are its operands. Their meaning
 * and order depend entirely on the kind, so any new caller must match the casts in the
 * corresponding branch.
 */
class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {

    /**
     * Builds kind 5, which cuts the back stack of `group` at `entry`.
     */
    constructor(group: NavControllerState, entry: NavEntry, saveState: Boolean) : this(5, group, entry)

    /**
     * The order is swapped here on purpose. Branch 2 reads the holder from `first` and the scope
     * from `second`.
     */
    constructor(scope: CoroutineScope, holder: LoadingStateHolder) : this(2, holder, scope)

    override fun invoke(): Any? {
        // Any kind not listed falls to the else branch, which assigns `first` as a HealthDoc into
        // the state held in `second`.
        when (kind) {
            // Computes the fraction of steps reached, counting the current index as one step. For
            // example, an index of 2 in a list of 4 gives 3 / 4 = 0.75.
            28 -> {
                val user = first as List<*>
                val controller = second as IntState
                val progress = controller.intValue + 1.0f
                val total = user.size.toFloat()
                return progress / total
            }

            // Joins the list in the state with newlines and places it on the clipboard as plain
            // text. For example, ["a","b"] becomes "a\nb". A null state value throws at the `!!`.
            17 -> {
                val text = first as Context
                val state = second as MutableState<List<*>?>
                val value = state.value!!.joinToString("\n")
                val systemService = text.getSystemService("clipboard")
                (systemService as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText("Acme recovery codes", value)
                )
                return Unit
            }

            // Kinds 27, 20, 19, 23, 22 and 21 store `first`, or one field of it, into the
            // MutableState held in `second`, which triggers recomposition of its readers.
            27 -> {
                (this.second as MutableState<MemberDevice>).value = this.first as MemberDevice
                return Unit
            }

            24 -> {
                (this.first as (DeviceReading) -> Unit).invoke(this.second as DeviceReading)
                return Unit
            }

            20 -> {
                (this.second as MutableState<String>).value = (this.first as ConsultKind).kind
                return Unit
            }

            19 -> {
                (this.second as MutableState<Conversation>).value = this.first as Conversation
                return Unit
            }

            // Computes `second` as a share of `first`. For example, 3 of 4 gives 0.75. A zero
            // total returns 0f instead of dividing.
            25 -> {
                val user = this.first as IntState
                val controller = this.second as IntState
                if (user.intValue == 0) {
                    return 0f
                } else {
                    val result = (controller.intValue).toFloat() / (user.intValue.toFloat())
                    return result
                }
            }

            // Wraps the entry's value with the scope owner currently held by the host's range
            // state, so the item is tied to that owner.
            4 -> {
                val entry = this.first as NavEntryState
                val host = this.second as NavHost
                val value = entry.value as NavItemValue
                val scoped = ScopedValue(host.position.rangeState.value as ScopeOwner, value)
                return NavItem(host, value, scoped)
            }

            15 -> {
                val image = this.first as Regex
                val start = this.second as String
                // Returns the first match in the string, or null if there is none.
                return image.find(start)
            }

            // Launches the sheet coroutine only when the sheet state check for PartiallyExpanded
            // returns true. The branch returns true in either case.
            0 -> {
                val quoteWise = this.first as SheetHost
                val groups = this.second as CoroutineScope
                if (quoteWise.sheet.state.invoke(SheetValue.PartiallyExpanded) as Boolean) {
                    groups.launch(block = SheetLaunch(quoteWise, null, 7))
                }

                return true
            }

            // Launches the loading job unconditionally and does not wait for it.
            2 -> {
                val groups = this.second as CoroutineScope
                val holder = this.first as LoadingStateHolder
                groups.launch(block = LoadingJob(holder, null, 0))
                return true
            }

            1 -> {
                (this.first as AccessibilityObserver).observe(this.second as AccessibilityManager)
                return Unit
            }

            23 -> {
                (this.second as MutableState<ZonedDateTime>).value = this.first as
                        ZonedDateTime
                return Unit
            }

            22 -> {
                (this.second as MutableState<LocalDate>).value = this.first as LocalDate
                return Unit
            }

            21 -> {
                (this.second as MutableState<String>).value = (this.first as Clinician).name
                return Unit
            }

            18 -> {
                (this.first as (String) -> Unit).invoke((this.second as Conversation2).id)
                return Unit
            }

            // Evaluates the lambda now and stores its result in the shared ref, so the code
            // holding the ref can read it afterwards.
            11 -> {
                val controller = this.second as () -> Any?
                (this.first as Ref.ObjectRef<Any?>).element = controller.invoke()
                return Unit
            }

            16 -> {
                (this.first as ItemFlow).submit(this.second)
                return Unit
            }

            // Inside `group.lock`, the read and the write of the back stack cannot interleave with
            // other code that locks on the same object. The rebuilt list keeps only the entries
            // before the first one equal to `entry`. For example, [A,B,C,D] cut at C becomes
            // [A,B]. If the entry is absent, the list is an unchanged copy.
            5 -> {
                val group = this.first as NavControllerState
                val entry = this.second as NavEntry
                synchronized(group.lock) {
                    val backStack = group.backStack
                    val list = ArrayList<NavEntry>()
                    for (item in backStack.value) {
                        if (item == entry) {
                            break
                        }
                        list.add(item)
                    }
                    backStack.value = list
                }
                return Unit
            }

            14 -> {
                val text = this.first as Context
                val observer = this.second as TextClassification
                TextClassifierHelper.performAction(text, observer)
                return Unit
            }

            26 -> {
                (this.first as (Int) -> Unit).invoke((this.second as IntState).intValue)
                return Unit
            }

            // Writes the new location state only when its selection or composition differs from
            // the stored one. This avoids a state write, and the recomposition it would trigger,
            // when nothing relevant changed.
            9 -> {
                val group = this.first as LocationState
                val e = this.second as MutableState<LocationState>
                if (group.selection != e.value.selection || group.composition != e.value.composition) {
                    e.value = group
                }

                return Unit
            }

            13 -> {
                val event = this.first as ParamsHolder
                val value = this.second as PointerEvent
                event.onEvent.invoke(value)
                return Unit
            }

            // Returns an empty list unless tracing is enabled. Otherwise it scans every group in
            // the slot table for the target, matching by identity either directly or as the value
            // wrapped by an ObserverHolder.
            10 -> {
                val query = this.first as SearchQuery
                val target = this.second
                val node = query.composer
                val slots = node.slotTable
                var result: Collection<Any?> = emptyList()

                if (node.traceEnabled) {
                    // Find the first group whose node or one of whose slots holds the target
                    val reader = slots.openReader()
                    var found: ComposeDsl? = null
                    try {
                        var index = 0
                        search@ while (true) {
                            // `found` is reset on each pass, so leaving the loop at the end of the
                            // table leaves it null.
                            found = null
                            if (index >= slots.groupsSize) {
                                break
                            }

                            // Each group's node is checked before its slots, so a match on the
                            // node wins over a match in one of its slots.
                            if (reader.isNode(index)) {
                                val nodeValue = reader.node(index)
                                if (nodeValue === target || (nodeValue as? ObserverHolder)?.wrapped === target) {
                                    found = ComposeDsl(index, null)
                                    break
                                }
                            }

                            val value = reader.groups
                            val slotStart = slotAnchor(value, index)
                            val next = index + 1
                            // The slot count is the next group's slot anchor minus this group's
                            // anchor. The last group uses `slotsSize` as its end. For example,
                            // anchors 10 and 14 give 4 slots.
                            val count = (if (next < reader.groupsSize) value[next * 5 + 4] else reader.slotsSize) - slotStart

                            var slotIndex = 0
                            while (slotIndex < count) {
                                val slotValue = reader.slot(index, slotIndex)
                                if (slotValue === target || (slotValue as? ObserverHolder)?.wrapped === target) {
                                    found = ComposeDsl(index, slotIndex)
                                    // The labeled break leaves both loops at the first match, with
                                    // the slot index recorded.
                                    break@search
                                }
                                slotIndex++
                            }

                            index = next
                        }
                    } finally {
                        // Closing in `finally` releases the reader even if a lookup throws.
                        reader.close()
                    }

                    if (found != null) {
                        val component1 = found.group
                        val component2 = found.slot
                        if (node.traceEnabled) {
                            val findCommonAncestor = slots.openReader()
                            try {
                                result = stackTraceAt(findCommonAncestor, component1, component2)
                            } finally {
                                findCommonAncestor.close()
                            }
                        }
                        // The parent trace is appended after the local trace, so local frames come
                        // first.
                        result = result + node.parentTrace()
                    }
                }
                return result
            }

            12 -> {
                val delta = this.first as Density
                val brush = this.second as () -> Offset
                // Resolves the offset from the lambda through the density, then packs the result
                // into a Long wrapped as a Dp.
                return Dp(packToLong(delta.resolve(brush.invoke())))
            }

            3 -> {
                val group = this.first as ScatterSet<*>
                val value = this.second as WriteTracker
                // Records a write for each element of the set.
                group.forEach { element ->
                    value.recordWrite(element)
                }

                return Unit
            }

            8 -> {
                val entry = this.first as NavEntryState
                val host = this.second as ComposeItemHost
                val value = entry.value as ComposeItemValue
                // Mirrors kind 4, but reads the owner through an OwnerState cast.
                val scoped = ScopedValue((host.position.rangeState as OwnerState).value as ScopeOwner, value)
                return ComposeItem(host, value, scoped)
            }

            6 -> {
                val group = this.first as SaveableHolder
                val orientation = this.second as SaveableEntry
                // Creates a saveable item that starts with an empty map.
                return SaveableItem(group, emptyMap(), orientation)
            }

            7 -> {
                val value = this.first as StackManager
                val e = this.second as NavEntry
                // Pops this entry from the stack manager, passing false as the flag.
                value.pop(e, false)
                return Unit
            }

            else -> {
                (this.second as MutableState<HealthDoc>).value = this.first as HealthDoc
                return Unit
            }
        }
    }
}
