/*
 * Packs three unrelated callbacks into one single-argument function, selected by kind and fed
 * through eight generic slots that each secondary constructor fills differently. Kind 0 filters
 * typed date digits, then writes the raw field value, an error text and a parsed date in epoch
 * millis out through states and onChange. Kind 1 builds the navigation ContentTransform and keeps
 * a per-entry z-index in a shared float map, so successive transitions stack forward or backward.
 * Kind 2 takes a boolean result and, if it is true, saves the pending photo URI.
 */
package app.ui

import android.content.Context
import android.net.Uri
import androidx.collection.MutableObjectFloatMap
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import material.CalendarSource
import material.DateEntryFormat
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import app.ui4.AppScreens
import java.time.LocalDate
import java.util.Locale

/**
 * Slot names do not match their roles; each branch of invoke casts the slots back to the types its
 * constructor put in them.
 */
class StateLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val source: Any?,
    @JvmField val holder: MutableState<Any?>,
    @JvmField val callback: Any?,
    @JvmField val worker: Any?,
    @JvmField val setting: Any?,
    @JvmField val checker: Any?,
    @JvmField val target: Any?,
) : Function1<Any?, Any?> {
    /**
     * Date-field form: the constructor argument named holder receives the error text, and
     * inputState receives the accepted TextFieldValue.
     */
    constructor(dateFormat: DateEntryFormat, holder: MutableState<Any?>, onChange: Function1<*, *>, calendar: CalendarSource, locale: Locale, validator: DateEntryValidator, inputState: MutableState<Any?>) : this(
        0,
        dateFormat,
        holder,
        onChange,
        calendar,
        locale,
        validator,
        inputState,
    )

    /**
     * Photo-save form, kind 2: holder supplies the pending Uri, and context is stored in source.
     */
    constructor(holder: MutableState<Any?>, context: Context, targetState: MutableState<Any?>, callbackState: MutableState<Any?>, workerState: MutableState<Any?>, settingState: MutableState<Any?>, checkerState: MutableState<Any?>) : this(2, context, holder, callbackState, workerState, settingState, checkerState, targetState)

    /**
     * Navigation form, kind 1: holder is read as a Boolean flag that, when true, makes transitions
     * count downward.
     */
    constructor(table: MutableObjectFloatMap<String>, host: ComposeNavigator, enterFor: Function1<*, *>, exitFor: Function1<*, *>, sizeFor: Function1<*, *>, destinations: State<*>, holder: MutableState<Any?>) : this(1, table, holder, enterFor, exitFor, sizeFor, destinations, host)

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val dateFormat = source as DateEntryFormat
                val onChange = callback as Function1<Any?, Any?>
                val calendar = worker as CalendarSource
                val locale = setting as Locale
                val validator = checker as DateEntryValidator
                val inputState = target as MutableState<Any?>
                val input = p1 as TextFieldValue
                val text = input.annotatedString.text
                // Input longer than the pattern, or containing any non-digit, is dropped entirely
                // and inputState keeps its previous value. With an 8-character clean pattern,
                // "1203" is accepted but "12a" is not.
                if (text.length <= dateFormat.cleanPattern.length && text.all { it.isDigit() }) {
                    inputState.value = input
                    val date2 = text.trim().toString()
                    // A partial entry such as "1203" clears the error and reports null, so no date
                    // is emitted until every pattern position is filled.
                    if (date2.isEmpty() || date2.length < dateFormat.cleanPattern.length) {
                        holder.value = ""
                        onChange(null)
                    } else {
                        val date = calendar.parse(date2, dateFormat.cleanPattern, locale)
                        holder.value = validator.validate(date, locale)
                        // A date is only reported when validation produced an empty message and
                        // parsing succeeded, and otherwise onChange gets null.
                        onChange(if ((holder.value as CharSequence).length == 0 && date != null) date.epochMillis else null)
                    }
                }
                Unit
            }

            1 -> {
                val zIndexTable = source as MutableObjectFloatMap<String>
                val host = target as ComposeNavigator
                val enterFor = callback as Function1<Any?, Any?>
                val exitFor = worker as Function1<Any?, Any?>
                val sizeFor = setting as Function1<Any?, Any?>
                val destinations = checker as State<*>
                val scope = p1 as AnimatedContentTransitionScope<*>
                val transform: ContentTransform
                // Transitions are only animated when the initial entry is still in the
                // destinations list, and otherwise the swap happens with no enter or exit.
                if ((destinations.value as List<Any?>).contains(scope.initialState)) {
                    // z-index remembered per destination key
                    val id = (scope.initialState as NavBackStackEntry).id
                    val index = zIndexTable.indexOf(id)
                    var targetValue: Float
                    // An entry seen for the first time is stored at z-index 0 before being used as
                    // the base.
                    if (index >= 0) {
                        targetValue = zIndexTable.values[index]
                    } else {
                        zIndexTable.put(id, 0f)
                        targetValue = 0f
                    }
                    if ((scope.targetState as NavBackStackEntry).id != (scope.initialState as NavBackStackEntry).id) {
                        // Forward navigation, with both reverseState and holder false, puts the
                        // target one above the initial entry. If the initial entry is stored at 2,
                        // the target gets 3 going forward and 1 going back, and re-targeting the
                        // same entry keeps 2.
                        if (!(host.reverseState.value as Boolean) && !(holder.value as Boolean))
                            targetValue += 1f
                        else
                            targetValue -= 1f
                    }
                    // The target's z-index is saved so the next transition that starts from it
                    // uses this value as its base.
                    zIndexTable.put((scope.targetState as NavBackStackEntry).id, targetValue)
                    transform = ContentTransform(
                        enterFor(scope) as EnterTransition,
                        exitFor(scope) as ExitTransition,
                        targetValue,
                        sizeFor(scope) as SizeTransform
                    )
                } else {
                    transform = EnterTransition.None togetherWith ExitTransition.None
                }
                transform
            }

            else -> {
                val context = source as Context
                val targetState = target as MutableState<Any?>
                val callbackState = callback as MutableState<Any?>
                val workerState = worker as MutableState<Any?>
                val settingState = setting as MutableState<Any?>
                val checkerState = checker as MutableState<Any?>
                val granted = p1 as Boolean
                val uri = (holder.value as Uri?)
                // Nothing is saved when the result is false or no URI is pending, and the states
                // are then left untouched.
                if (granted && uri != null)
                    AppScreens.savePhoto(
                        context,
                        targetState,
                        callbackState,
                        workerState,
                        settingState,
                        checkerState,
                        uri,
                        "photo-${LocalDate.now()}.jpg"
                    )
                Unit
            }
        }
    }
}
