/*
 * Dispatches one callable object to one of many small UI actions chosen by an integer kind, with
 * two untyped slots, target and argument, that each branch casts to what it needs. The secondary
 * constructor builds any kind. The coroutine constructor always builds kind 20. Most branches
 * write a Compose state, navigate, call a stored callback or launch a block, and return Unit. Kind
 * 5 returns a list of nudges, and any kind outside 0..20 returns an Offset for a magnifier.
 */
package app.ui4

import kotlin.jvm.internal.Ref
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.api.FollowUp
import app.api.NudgeBuilder
import app.api.PendingReading
import app.api.ProgrammeInfo
import app.api.ScheduledItem
import app.api.ScoreCalculator
import app.api.ServiceOption
import app.api.Tip
import app.api.humanize
import app.api.localize
import securestore.SecureStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class DeferredAction : () -> Any? {
    /**
     * Selects the branch in invoke; a value that matches no listed case runs the else branch.
     */
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(target: CoroutineScope, block: suspend () -> Unit) {
        this.kind = 20
        this.target = target
        this.argument = block
    }

    /**
     * A target or argument of the wrong type for its kind fails with ClassCastException only when
     * invoked, not when constructed.
     */
    override fun invoke(): Any? {
        when (this.kind) {
            0 ->
                (argument as MutableState<Any?>).value = (target as PendingReading).current()
            1 ->
                (argument as MutableState<Any?>).value = target
            // The care team messages stand apart in CareTeamMessage (README).
            2, 3 -> CareTeamMessage(kind, target, argument).invoke()
            // Runs the health profile action first, then leaves the screen by popping the back
            // stack.
            4 -> {
                val referralState = target as ReferralState
                (referralState.healthProfileState.action as () -> Unit).invoke()
                (argument as NavHostController).popBackStack()
            }
            5 -> {
                val referralState = target as ReferralState
                val viewModel = argument as AuthViewModel
                val state = snapshot(referralState, viewModel)
                // A missing "coach" preference becomes "{}", and text that fails to parse becomes
                // an empty JSONObject, so ScoreCalculator always receives an object.
                val coachJson = (viewModel.appPrefs.getString("coach") ?: "{}")
                val input = ScoreCalculator(runCatching { JSONObject(coachJson) }.getOrDefault(JSONObject()))
                // The built nudges become the result of invoke instead of Unit.
                return NudgeBuilder.buildNudges(state, input, 3)
            }
            // Any positive count opens tab 1: an intValue of 3 gives "chat?tab=1", while 0 or a
            // negative value gives "chat?tab=0".
            6 ->
                (target as NavHostController).navigate("chat?tab=${if ((argument as MutableIntState).intValue > 0) 1 else 0}")
            7 ->
                (argument as MutableState<Any?>).value = target
            8 ->
                (argument as MutableState<Any?>).value = target
            9 ->
                (argument as MutableState<Any?>).value = target
            // A service item "x" gives the route "centres?service=x".
            10 ->
                (target as (String) -> Any?).invoke("centres?service=${(argument as ServiceOption).item}")
            11 ->
                (target as (String) -> Any?).invoke((argument as Tip).id)
            12 ->
                (argument as MutableState<Any?>).value = target
            13 ->
                (target as (String) -> Any?).invoke((argument as ProgrammeInfo).code)
            // The state turns true before the preference is stored, so the UI updates even if
            // storing then throws.
            14 -> {
                (argument as MutableState<Boolean>).value = true
                (target as SecureStorage).setBiometricEnabled(true)
            }
            15 ->
                (target as (Any?) -> Any?).invoke(argument)
            16 ->
                (argument as MutableState<String>).value = (target as AlarmKind).name
            17 ->
                (argument as MutableState<Any?>).value = target
            18 -> {
                val node = target as x.j_2
                val drawScope = argument as q2.i0_2
                node.B = node.w.a(drawScope.f.g.v(), drawScope.layoutDirection, drawScope)
            }
            19 ->
                (target as Ref.ObjectRef<Any?>).element = q2.f_2.i(argument as x.x_2, o2.z0_2.a)
            // The launch does not wait for the block, so invoke returns Unit before the block
            // finishes.
            20 -> {
                val block = argument as suspend () -> Unit
                (target as CoroutineScope).launch { block() }
            }
            else -> {
                // Every null or empty lookup below leaves center unchanged, so the result stays
                // unspecified.
                val manager = target as x0.q0_2
                val magnifierSize = ((argument as MutableState<*>).value as n3.l_2).a
                val dragPosition = manager.i()
                // Packed Offset.Unspecified, returned when no magnifier position applies
                var center = 9205357640488583168L
                if (dragPosition != null) {
                    val position = dragPosition.a
                    val text = manager.l()
                    if (text != null && text.g.length != 0) {
                        val handle = manager.r.value as m0.d0_2?
                        val handleCase = if (handle == null) -1 else x0.s0_2.`$SwitchMap$m0$d0_2`[handle.ordinal]
                        if (handleCase != -1) {
                            // Cases 1 and 2 take the upper 32 bits of the packed value, case 3 the
                            // lower 32 bits; any other case throws.
                            val selectionEdge: Long = if (handleCase != 1 && handleCase != 2) {
                                if (handleCase != 3) {
                                    throw NoWhenBranchMatchedException()
                                }
                                manager.m().b and 0xffffffffL
                            } else {
                                manager.m().b shr 32
                            }
                            val rawOffset = selectionEdge.toInt()
                            val state = manager.d
                            if (state != null) {
                                val layout = state.d()
                                if (layout != null) {
                                    val currentState = manager.d
                                    if (currentState != null) {
                                        val transformed = currentState.a.a
                                        if (transformed != null) {
                                            // The mapped offset is clamped to the text length, so
                                            // a mapped 12 on a 10-character text becomes 10.
                                            val offset = manager.b.q(rawOffset).coerceIn(0, transformed.g.length)
                                            // The drag x is the upper 32 bits of the packed
                                            // position, read back as float bits.
                                            val dragX = Float.fromBits((layout.d(position) shr 32).toInt())
                                            val textLayout = layout.a
                                            val paragraph = textLayout.b
                                            val line = paragraph.d(offset)
                                            val lineLeft = textLayout.d(line)
                                            val lineRight = textLayout.e(line)
                                            // min and max allow for lineLeft above lineRight; with
                                            // edges 10 and 90, a drag at 120 gives centerX 90.
                                            val centerX = dragX.coerceIn(min(lineLeft, lineRight), max(lineLeft, lineRight))
                                            // A size of 0 skips the distance check; otherwise,
                                            // with width 100, dragX 150 and centerX 90, the gap 60
                                            // exceeds 50 and the center stays unspecified.
                                            if (magnifierSize == 0L || !(abs(dragX - centerX) > (magnifierSize shr 32).toInt() / 2)) {
                                                val lineTop = paragraph.f(line)
                                                // The vertical middle of the line: top 20 and bottom
                                                // 60 give 40.
                                                val centerY = (paragraph.b(line) - lineTop) / 2 + lineTop
                                                // Packs x into the upper 32 bits and y into the
                                                // lower 32 bits, the same layout the drag position
                                                // was read from.
                                                center = (centerX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return Offset(center)
            }
        }
        // Every branch without its own return ends here with Unit.
        return Unit
    }

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }
}
