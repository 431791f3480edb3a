package app.ui

import android.content.Context
import android.net.Uri
import animation.EnterSpec
import animation.ExitSpec
import animation.SizeSpec
import animation.TransitionScope
import animation.TransitionSpec
import collection.ObjectFloatTable
import material.CalendarSource
import material.DateEntryFormat
import navigation.NavigationHost
import routes.Destination
import runtime.Holder
import runtime.MutableHolder
import app.ui4.AppScreens
import text.TextInput
import java.time.LocalDate
import java.util.Locale

/**
 * One class serves three lambdas. kind picks the body, and the secondary constructors fix which
 * captured value lands in which field.
 */
class StateLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val source: Any?,
    @JvmField val holder: MutableHolder,
    @JvmField val callback: Any?,
    @JvmField val worker: Any?,
    @JvmField val setting: Any?,
    @JvmField val checker: Any?,
    @JvmField val target: Any?,
) : Function1<Any?, Any?> {
    constructor(dateFormat: DateEntryFormat, holder: MutableHolder, onChange: Function1<*, *>, calendar: CalendarSource, locale: Locale, validator: DateEntryValidator, inputState: MutableHolder) : this(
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
     * In this constructor, holder carries the photo Uri and context is stored in source.
     */
    constructor(holder: MutableHolder, context: Context, targetState: MutableHolder, callbackState: MutableHolder, workerState: MutableHolder, settingState: MutableHolder, checkerState: MutableHolder) : this(2, context, holder, callbackState, workerState, settingState, checkerState, targetState)

    constructor(table: ObjectFloatTable, host: NavigationHost, enterFor: Function1<*, *>, exitFor: Function1<*, *>, sizeFor: Function1<*, *>, destinations: Holder, holder: MutableHolder) : this(1, table, holder, enterFor, exitFor, sizeFor, destinations, host)

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val dateFormat = source as DateEntryFormat
                val onChange = callback as Function1<Any?, Any?>
                val calendar = worker as CalendarSource
                val locale = setting as Locale
                val validator = checker as DateEntryValidator
                val inputState = target as MutableHolder
                val input = p1 as TextInput
                val text = input.content.text
                // Over-long or non-digit input is dropped without touching any state. Empty text
                // passes, because all() is true on an empty string.
                if (text.length <= dateFormat.cleanPattern.length && text.all { it.isDigit() }) {
                    inputState.value = input
                    val date2 = text.trim().toString()
                    // Incomplete input clears the error text and reports null. With an 8-character
                    // pattern, "1234" reports null.
                    if (date2.isEmpty() || date2.length < dateFormat.cleanPattern.length) {
                        holder.value = ""
                        onChange(null)
                    } else {
                        val date = calendar.parse(date2, dateFormat.cleanPattern, locale)
                        holder.value = validator.validate(date, locale)
                        // Millis are reported only when parsing succeeded and the validator
                        // returned an empty message.
                        onChange(if ((holder.value as CharSequence).length == 0 && date != null) date.epochMillis else null)
                    }
                }
                Unit
            }

            1 -> {
                val zIndexTable = source as ObjectFloatTable
                val host = target as NavigationHost
                val enterFor = callback as Function1<Any?, Any?>
                val exitFor = worker as Function1<Any?, Any?>
                val sizeFor = setting as Function1<Any?, Any?>
                val destinations = checker as Holder
                val scope = p1 as TransitionScope
                val transform: TransitionSpec
                // Only a transition whose initial destination is in the list gets a stored z-index
                // and the supplied specs.
                if ((destinations.value as List<Any?>).contains(scope.initialState())) {
                    // z-index remembered per destination key
                    val id = (scope.initialState() as Destination).key
                    val index = zIndexTable.indexOf(id)
                    var targetValue: Float
                    if (index >= 0) {
                        targetValue = zIndexTable.values[index]
                    } else {
                        // An unseen key starts at z-index 0 and is stored so later transitions
                        // find it.
                        zIndexTable.put(id, 0f)
                        targetValue = 0f
                    }
                    // When the destinations differ, the target's z-index moves by one relative to
                    // the initial one. From 2, going forward gives 3, while reversing or holder
                    // being true gives 1. The same key keeps its value.
                    if ((scope.targetState() as Destination).key != (scope.initialState() as Destination).key) {
                        if (!(host.reverseState.value as Boolean) && !(holder.value as Boolean))
                            targetValue += 1f
                        else
                            targetValue -= 1f
                    }
                    zIndexTable.put((scope.targetState() as Destination).key, targetValue)
                    transform = TransitionSpec(
                        enterFor(scope) as EnterSpec,
                        exitFor(scope) as ExitSpec,
                        targetValue,
                        sizeFor(scope) as SizeSpec
                    )
                } else {
                    transform = androidx.compose.animation.a_2.c(EnterSpec.none, ExitSpec.none)
                }
                transform
            }

            else -> {
                val context = source as Context
                val targetState = target as MutableHolder
                val callbackState = callback as MutableHolder
                val workerState = worker as MutableHolder
                val settingState = setting as MutableHolder
                val checkerState = checker as MutableHolder
                val granted = p1 as Boolean
                val uri = (holder.value as Uri?)
                // A photo is saved only when permission was granted and a Uri was captured, named
                // after the current date.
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
