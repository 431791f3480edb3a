/*
 * Provides one Function1 whose invoke picks, by caseIndex, one of many small bodies. These shape
 * HTTP requests, map values to text or ids, configure navigation arguments and options, and build
 * Compose enter and exit transitions. Each case casts its argument to the type it expects, so
 * pairing an index with the wrong argument throws ClassCastException. Some cases build others: 16
 * uses 26, 19 uses 20, and 27 uses 29, which falls to the else branch. Any index outside 0 to 28
 * also reaches else, which expects a PopUpToBuilder.
 */
package app.api

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

/** Several small lambda bodies under one class; [caseIndex] picks which one runs. */
internal class ScreenLambda(
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * Builder-style cases return Unit, and the rest return a value, so callers cast the Any?
     * result.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                p1 as String
                TextSink
                Unit
            }
            1 -> {
                // Sets GET with no body and returns the same builder so the caller can keep
                // chaining.
                val req = p1 as okhttp3.Request.Builder
                req.method("GET", null)
                req
            }
            2 -> {
                val it = p1 as MatchResult
                it.value
            }
            3 -> {
                val it = p1 as Set<*>
                it.isNotEmpty()
            }
            4 -> {
                // For a suggestion with text "Rest", this returns "- Rest".
                val it = p1 as Suggestion
                "- " + it.text
            }
            5 -> {
                val it: Message = p1 as Message
                it.id
            }
            // Integer division truncates toward zero: 10 gives 2 and -10 gives -2.
            6 -> (p1 as Int) / 4
            7 -> {
                p1 as String
                Unit
            }
            8 -> {
                val it = p1 as Centre
                it.id
            }
            9 -> {
                val it = p1 as Reading
                // The !! throws NullPointerException for a reading with no systolic value, so
                // callers must pass only readings that have one.
                it.systolic!!
            }
            10 -> {
                val it = p1 as Reading
                // Same rule as case 9, but for the diastolic value.
                it.diastolic!!
            }
            11 -> {
                val areaOfLife = p1 as String
                // first() throws NoSuchElementException on an empty string; "sleep" gives "S" as a
                // String.
                areaOfLife.first().uppercase()
            }
            12 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = "Unlock with fingerprint or face"
                Unit
            }
            13 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // direction is 1 only when the target state is greater than the initial one, and equal values give -1.
                // Entering content starts at width times direction and leaving content ends at
                // minus that, so both slide the same way.
                val direction = if ((scope.targetState as Number).toInt() > (scope.initialState as Number).toInt()) 1 else -1
                // With width 400 and direction 1, entering content starts 400 pixels to the right.
                val enterOffset = { fullWidth: Int -> fullWidth * direction }
                EnterTransition.None
                // IntOffset(1, 1): x in the high and y in the low 32 bits
                val one = 1L
                val threshold = (one and 0xffffffffL) or (one shl 32)
                // Stiffness 400 with a one-pixel threshold on both axes lets the slide settle once
                // it is within a pixel of its end.
                val enterSpring = spring(stiffness = 400.0f, visibilityThreshold = IntOffset((threshold shr 32).toInt(), threshold.toInt()))
                val enter = slideInHorizontally(enterSpring, enterOffset)
                    .plus(fadeIn())
                // With width 400 and direction 1, leaving content ends at -400, so it exits left
                // while new content enters from the right.
                val exitOffset = { fullWidth: Int -> -fullWidth * direction }
                val exitSpring = spring(stiffness = 400.0f, visibilityThreshold = IntOffset((threshold shr 32).toInt(), threshold.toInt()))
                enter.togetherWith(
                    slideOutHorizontally(exitSpring, exitOffset)
                        .plus(fadeOut()),
                )
            }
            14 -> {
                p1 as String
                Unit
            }
            15 -> {
                val name = p1 as String
                ProgrammeCatalogue.programmeName(name)
            }
            16 -> {
                p1 as AnimatedContentTransitionScope<*>
                val spec = tween<IntOffset>(280)
                @Suppress("UNCHECKED_CAST")
                val offset = ScreenLambda(26) as (Int) -> Int
                EnterTransition.None
                slideInHorizontally(spec, offset)
                    .plus(fadeIn(tween(280)))
            }
            17 -> {
                p1 as AnimatedContentTransitionScope<*>
                fadeOut(tween(200))
            }
            18 -> {
                p1 as AnimatedContentTransitionScope<*>
                fadeIn(tween(250))
            }
            19 -> {
                p1 as AnimatedContentTransitionScope<*>
                val spec = tween<IntOffset>(250)
                @Suppress("UNCHECKED_CAST")
                val offset = ScreenLambda(20) as (Int) -> Int
                EnterTransition.None
                slideOutHorizontally(spec, offset)
                    .plus(fadeOut(tween(250)))
            }
            20 -> (p1 as Int) / 3
            21 -> {
                val argument = p1 as NavArgumentBuilder
                // Marks the argument optional: it may be null and reads as null when the route
                // omits it.
                argument.nullable = true
                argument.defaultValue = null
                Unit
            }
            22 -> {
                val argument = p1 as NavArgumentBuilder
                argument.nullable = true
                argument.defaultValue = null
                Unit
            }
            23 -> {
                val argument = p1 as NavArgumentBuilder
                // With no default and not nullable, Navigation treats this argument as required.
                argument.type = NavType.StringType
                Unit
            }
            24 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.BoolType
                // The route may omit this flag, and it then reads as false.
                argument.defaultValue = false
                Unit
            }
            25 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.IntType
                // An omitted value reads as 0.
                argument.defaultValue = 0
                Unit
            }
            26 -> (p1 as Int) / 3
            27 -> {
                val options = p1 as NavOptionsBuilder
                @Suppress("UNCHECKED_CAST")
                options.popUpTo("doctor/book", ScreenLambda(29) as PopUpToBuilder.() -> Unit)
                Unit
            }
            28 -> {
                p1 as AnimatedContentTransitionScope<*>
                // The new content fades in over 220 ms while the old fades out over a shorter 150
                // ms.
                fadeIn(tween(220)).togetherWith(
                    fadeOut(tween(150)),
                )
            }
            else -> {
                val popUpTo = p1 as PopUpToBuilder
                // Inclusive means the popUpTo destination itself is removed as well.
                popUpTo.inclusive = true
                Unit
            }
        }
    }
}
