/*
 * Packs many small no-argument callbacks into one class: each constructor stores up to three
 * captured values and a case number, and invoke casts the captures back to the types that case
 * needs and runs its body. The constructors differ only in which slot gets which argument: both
 * CoroutineScope forms store the scope in capturedC, one form fixes case 4 and another fixes case
 * 10. Cases update Compose state, launch coroutines, submit account tasks or delegate to separate
 * action classes, and any case number not listed falls to the final branch. A capture of the wrong
 * type fails with ClassCastException only when invoke runs.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.material3.TimePickerState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.text.SpanStyle
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Parcel
import android.text.Annotation
import android.text.SpannableString
import android.util.Base64
import androidx.compose.runtime.MutableState
import app.callbacks.ResultCallback
import app.models.DashboardFormatter
import app.models.DashboardItem
import app.models.InfoItem
import app.models.KeyedItem
import app.models.SelectableOption
import app.models.ValueItem
import app.screens.AccountTask
import app.screens.AccountViewModel
import app.screens.EntryStorage
import app.screens.ListEntry
import app.screens.MessageUtils
import app.screens.PasswordSubmitTask
import app.screens.StatusTask
import java.time.LocalDate
import kotlin.jvm.functions.Function0
import java.util.ArrayList
import java.util.NoSuchElementException
import java.util.RandomAccess

class MultiCaseLambda : Function0<Any?> {
	/**
	 * Fixes the case to 4, the placement-state swap in invoke.
	 */
	constructor(capturedA: Composer, capturedB: g1.a_2, capturedC: f1.f2_2, extra: f1.a1_2) {
		this.caseIndex = 4
		this.capturedA = capturedA
		this.capturedB = capturedB
		this.capturedC = capturedC
	}

	constructor(capturedA: Any?, capturedB: Any?, capturedC: Any?, caseIndex: Int) {
		this.caseIndex = caseIndex
		this.capturedA = capturedA
		this.capturedB = capturedB
		this.capturedC = capturedC
	}

	/**
	 * Puts the scope in capturedC so the launching cases can read it from there, while capturedA
	 * and capturedB keep their order.
	 */
	constructor(capturedA: Any?, scope: CoroutineScope, capturedB: Any?, caseIndex: Int) {
		this.caseIndex = caseIndex
		this.capturedA = capturedA
		this.capturedC = scope
		this.capturedB = capturedB
	}

	constructor(scope: CoroutineScope, capturedA: MutableState<*>, capturedB: MutableState<*>) {
		this.caseIndex = 10
		this.capturedC = scope
		this.capturedA = capturedA
		this.capturedB = capturedB
	}

	override fun invoke(): Any? {
		when (caseIndex) {
			0 -> {
				val expandState = capturedA as b1.qc
				val scope = capturedC as CoroutineScope
				val barBoundsState = capturedB as b1.qc
				// Launches the b1.i9 coroutine only when expandState.c.d accepts
				// SheetValue.Expanded; the lambda returns true either way.
				if (expandState.c.d.invoke(SheetValue.Expanded) as Boolean) {
					scope.launch(block = b1.i9(barBoundsState, null, 6) as suspend CoroutineScope.() -> Unit)
				}
				return true
			}

			1 -> {
				val sizeObserverModifier = capturedA as b1.q_2
				val density = capturedB as Density
				val sizeState = capturedC as MutableState<*>
				val initialSize = b1.ce.q(sizeObserverModifier)
				// initialSize holds two float bit patterns, with the width in the high 32 bits and
				// the height in the low 32 bits, and each half is converted with density.u.
				val widthDp = density.u(Float.fromBits((initialSize shr 32).toInt()))
				val heightDp = density.u(Float.fromBits((initialSize and 0xffffffffL).toInt()))
				// Repacks the two values in the same layout. Masking the height with 0xffffffff
				// stops the sign extension of a negative Int from overwriting the width bits.
				val packedSize = (widthDp.toRawBits().toLong() shl 32) or (heightDp.toRawBits().toLong() and 0xffffffffL)
				// The repacked value goes to a on the x1.c_2 that sizeState currently holds, and
				// that call's return becomes the lambda's result.
				return (sizeState.value as x1.c_2).a(packedSize)
			}

			2 -> {
				val pagerState = capturedA as b1.oe
				val scope = capturedC as CoroutineScope
				val isSwiping = capturedB as MutableState<Boolean>
				// Only when pagerState.b() is true does this case launch c1.v_2 and clear
				// isSwiping; otherwise nothing changes.
				if (pagerState.b()) {
					scope.launch(block = c1.v_2(pagerState, null, 0) as suspend CoroutineScope.() -> Unit)
					isSwiping.value = false
				}
				return Unit
			}

			3 -> {
				val transitionStateHolder = capturedA as f1.f0_2
				val transitionHost = capturedB as LazyListState
				val contentEntry = capturedC as LazyItemScope
				// The holder's current value and the list state's e.f value both go to c6.a_2, and
				// its result goes with the list state, screen and item scope to f0.i_2.
				val currentScreen = transitionStateHolder.value as f0.g_2
				val anim = c6.a_2(
					transitionHost.e.f.value as p7.d_2,
					currentScreen
				)
				return f0.i_2(transitionHost, currentScreen, contentEntry, anim)
			}

			4 -> {
				val target = capturedA as Composer
				val layer = capturedB as g1.a_2
				val position = capturedC as f1.f2_2
				// Swaps in the captured layer and position, clears the overrides, and restores everything afterwards
				val placementLayer = target.M
				val previousLayer = placementLayer.b
				try {
					placementLayer.b = layer
					val positionSnapshot = target.G
					val rawPosition = target.o
					val parentOffset = target.v
					// o and v are cleared only after their old values are saved, so the finally
					// below can put them back.
					target.o = null
					target.v = null
					try {
						target.G = position
						val forceStack = placementLayer.e
						// Each try saves a value before changing it, and its finally restores it,
						// so restores run innermost first: e, then G, o and v, then the layer's b.
						try {
							placementLayer.e = false
							throw NullPointerException()
						} finally {
							placementLayer.e = forceStack
						}
					} finally {
						target.G = positionSnapshot
						target.o = rawPosition
						target.v = parentOffset
					}
				} finally {
					placementLayer.b = previousLayer
				}
			}

			5 -> {
				val abovePeriod = capturedA as f1.a_2?
				val placements = capturedB as f1.j2_2
				val slot = capturedC as g1.k0_2
				// When abovePeriod is present, placements.a receives its c value minus t_3, and
				// this happens before rowStart is read from t_3.
				if (abovePeriod != null) {
					placements.a(placements.c(abovePeriod) - placements.t_3)
				}
				val rowStart = placements.t_3
				var abovePeriodHourForCombine: Int? = null
				val gridRow = l8.l_2.g(placements, null, rowStart, null)
				// The last entry of gridRow, if there is one, supplies the hour a that is passed
				// to slot.a; an empty row leaves that hour null.
				val abovePeriodForCombine = gridRow.lastOrNull() as q1.a_2?
				if (abovePeriodForCombine != null) {
					abovePeriodHourForCombine = abovePeriodForCombine.a
				}
				var raw: List<*> = slot.a(abovePeriodHourForCombine)
				// The rewrite runs only with a known hour and a nonempty slot list; otherwise raw
				// is appended unchanged.
				if (abovePeriodHourForCombine != null && !raw.isEmpty()) {
					// The first entry is replaced by one carrying the hour; the remaining entries follow it
					raw.first() as q1.a_2
					// For a raw list of size 3, remaining is 2 and trailing copies raw[1] and
					// raw[2]; size 1 gives an empty trailing list and size 2 gives just the last
					// item.
					val remaining = raw.size - 1
					val trailing: List<*>
					if (remaining <= 0) {
						trailing = emptyList<Any?>()
					} else if (remaining == 1) {
						trailing = listOf(raw.last())
					} else {
						val rest = ArrayList<Any?>(remaining)
						// RandomAccess lists are copied by index, and others through one iterator
						// that starts at index 1, so a linked list is not walked from its head for
						// each element.
						if (raw is RandomAccess) {
							val count = raw.size
							for (index in 1 until count) {
								rest.add(raw[index])
							}
						} else {
							val iterator = raw.listIterator(1)
							while (iterator.hasNext()) {
								rest.add(iterator.next())
							}
						}
						trailing = rest
					}
					raw = listOf(q1.a_2(null, abovePeriodHourForCombine)).plus(trailing)
				}
				// The result is a new list holding gridRow's entries followed by the slot entries,
				// rewritten or not.
				return gridRow.plus(raw)
			}

			6 -> {
				val renderData = capturedA as MutableState<*>
				val visibilityData = capturedB as MutableState<*>
				val now = capturedC as Function0<*>
				// Passes the current values of both states to i0.n_2, along with now's result cut
				// to an Int (12.9 becomes 12), and returns what it gives.
				val isPastReel = i0.n_2(
					renderData.value as Function4<Any?, Any?, Any?, Any?, Any?>,
					visibilityData.value as Function1<*, *>,
					(now.invoke() as Number).toInt()
				)
				return isPastReel
			}

			7 -> {
				val node = capturedA as j0.e_2
				// A0 combines the node with the coordinates and rect; a null result skips the
				// conversion and the lambda returns null.
				val rect = j0.e_2.A0(node, capturedB as q2.g1_2, capturedC as k2.d_2)
				val localRect: x1.c_2?
				if (rect != null) {
					val responder = node.t
					// When n3.l_2.a matches responder.B against 0L, c0.b_2.c gets the message, and
					// the conversion below still runs.
					if (n3.l_2.a(responder.B, 0L)) {
						c0.b_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
					}
					// The xor flips the top bit of each 32-bit half of E0's result, so
					// 0x0000000100000002 becomes 0x8000000180000002, before rect.i applies it.
					localRect = rect.i(responder.E0(rect, responder.B) xor 0x8000000080000000UL.toLong())
				} else {
					localRect = null
				}
				return localRect
			}

			8 -> {
				val viewModel = capturedA as AccountViewModel
				val command = capturedB as String
				// The password is read from its state when invoke runs, not when the lambda was
				// built, so edits made up to the click are included.
				val password = (capturedC as MutableState<*>).value as String
				viewModel.runTask(
					PasswordSubmitTask(
						command,
						password,
						viewModel,
						null
					)
				)
				return Unit
			}

			9 -> {
				val viewModel = capturedA as AccountViewModel
				val currentState = capturedB as MutableState<*>
				val newState = capturedC as MutableState<*>
				// Both strings are read from their states at click time and handed, with the view
				// model, to the AccountTask given to runTask.
				val current = currentState.value as String
				val new = newState.value as String
				val callback = ResultCallback(22)
				viewModel.runTask(
					AccountTask(
						current,
						new,
						viewModel,
						callback,
						null,
						4
					)
				)
				return Unit
			}

			10 -> {
				val scope = capturedC as CoroutineScope
				val status = capturedA as MutableState<String>
				val lastCheck = capturedB as MutableState<String>
				// The status text is set before the launch, so it is already in place when
				// StatusTask, which receives both states, starts.
				status.value = "Checking…"
				scope.launch(block = StatusTask(
					lastCheck,
					status,
					null,
					4
				) as suspend CoroutineScope.() -> Unit)
				return Unit
			}

			11 -> {
				return CopyTextAction(capturedA as ClipboardManager, capturedB as String, capturedC as MutableState<Boolean>).invoke()
			}

			12 -> {
				val context = capturedA as Context
				val name = capturedB as String
				val detail = (capturedC as InfoItem).detail
				// A null detail is dropped, leaving the name alone; a name A with a detail B joins
				// to "A, B".
				val values = arrayOf<String?>(name, detail).filterNotNull()
				val joined = values.joinToString(", ")
				MessageUtils.show(context, joined)
				return Unit
			}

			13 -> {
				val timeState = capturedA as TimePickerState
				val selectedMinutes = capturedB as MutableIntState
				val showTimeSheet = capturedC as MutableState<Boolean>
				// Stores the picked time as one minute count, so 14:30 gives 14 * 60 + 30 = 870,
				// and closes the sheet afterwards.
				val totalMinutes = timeState.hour * 60
				val minutes = timeState.minute
				selectedMinutes.intValue = (minutes + totalMinutes)
				showTimeSheet.value = false
				return Unit
			}

			14 -> {
				val minute = capturedA as String
				val recentSearch = capturedB as MutableState<String>
				val userInteracted = capturedC as MutableState<Boolean>
				recentSearch.value = minute
				// Every value is stored, but only a value other than "now" marks userInteracted;
				// "now" leaves the flag as it was.
				if (minute != "now") {
					userInteracted.value = true
				}
				return Unit
			}

			// Ticking a healthy habit stands apart as HabitToggle.
			15 -> {
				return HabitToggle(capturedA, capturedB, capturedC).invoke()
			}

			16 -> {
				val formatter = capturedA as DashboardFormatter
				val date = capturedB as LocalDate
				val state = capturedC as MutableState<Any?>
				// The formatted date replaces whatever the state held before.
				val it = formatter.formatDate(date)
				state.value = it
				return Unit
			}

			17 -> {
				val map = capturedA as SnapshotStateMap<Any?, Any?>
				val keyed = capturedB as KeyedItem
				val valued = capturedC as ValueItem
				// put overwrites any value already stored under the same key, so repeating this
				// for a key keeps only the latest value.
				map.put(keyed.key, valued.value)
				return Unit
			}

			// The medicine editor's picked time stands apart as MedicineTimePick.
			18 -> {
				return MedicineTimePick(capturedA, capturedB, capturedC).invoke()
			}

			// Adding a question for the next visit stands apart as AddNoteAction.
			19 -> {
				return AddNoteAction(capturedA, capturedB, capturedC).invoke()
			}

			20 -> {
				val weekSelected = capturedA as Function1<Any?, Any?>
				val option = capturedB as SelectableOption
				val expanded = capturedC as MutableState<Boolean>
				// The callback receives the option's value before the menu state is closed.
				weekSelected.invoke(option.value)
				expanded.value = false
				return Unit
			}

			else -> {
				val node = capturedA as z.f_2
				val coordinates = capturedB as z.x1_2
				val localRect = capturedC as z.c_2
				val invalidation = node.x
				// Completes the newest pending requests as long as their rectangles pass the node's check
				while (true) {
					val requests = invalidation.a_3
					var size = requests.h
					if (size == 0) {
						break
					}
					if (size == 0) {
						throw NoSuchElementException("MutableVector is empty.")
					}
					// size becomes the last index, and that request's rectangle is read from f
					// without removing the request.
					size--
					val rect = (requests.f[size] as z.e_2).a.invoke() as x1.c_2?
					if (if (rect == null) false else !node.C0(rect, node.B)) {
						break
					}
					// Re-reads a_3, removes its last entry through k, and completes that entry by
					// calling b.f with Unit.
					val current = invalidation.a_3
					(current.k(current.h - 1) as z.e_2).b.f(Unit)
				}
				// When z_3 is set, it is cleared only if B0 returns a child rectangle that C0
				// accepts.
				if (node.z_3) {
					val child = node.B0()
					if (child != null && node.C0(child, node.B)) {
						node.z_3 = false
					}
				}
				// Runs after the loop however it ended, storing A0's result for the node and
				// localRect in coordinates.e.
				coordinates.e = z.f_2.A0(node, localRect)
				return Unit
			}
		}
	}

	/**
	 * Set once at construction, it picks the branch that invoke runs.
	 */
	@JvmField
	val caseIndex: Int

	/**
	 * The slots are typed Any? because their meaning depends on the case, and each branch casts
	 * them back itself.
	 */
	@JvmField
	val capturedA: Any?

	@JvmField
	val capturedB: Any?

	@JvmField
	val capturedC: Any?
}
