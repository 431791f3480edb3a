package app.api

/** Several small lambda bodies under one class; [caseIndex] picks which one runs. */
internal class ScreenLambda(
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Any index above 28 or below 0 runs the else branch. Each branch casts p1, so an argument
        // of the wrong type throws ClassCastException.
        return when (caseIndex) {
            0 -> {
                p1 as String
                TextSink
                Unit
            }
            1 -> {
                val req = p1 as d8.w_2
                req.c("GET", null)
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
                val it = p1 as Suggestion
                "- " + it.text
            }
            5 -> {
                val it: Message2 = p1 as Message2
                it.id
            }
            // Integer division truncates toward zero, so 10 gives 2 and -10 gives -2.
            6 -> (p1 as Int) / 4
            7 -> {
                p1 as String
                Unit
            }
            8 -> {
                val it = p1 as ScreeningCentre
                it.centreId
            }
            9 -> {
                val it = p1 as Reading
                // This throws NullPointerException for a reading without a systolic value, and
                // case 10 does the same for diastolic.
                it.systolic!!
            }
            10 -> {
                val it = p1 as Reading
                it.diastolic!!
            }
            11 -> {
                val areaOfLife = p1 as String
                // This throws NoSuchElementException on an empty string. uppercase() returns a
                // String that can be longer than one character.
                areaOfLife.first().uppercase()
            }
            12 -> {
                val receiver = p1 as y2.k_2
                y2.w_2.b(receiver, "Unlock with fingerprint or face")
                Unit
            }
            13 -> {
                val scope = p1 as u.r_2
                // direction is 1 only when c() is greater than b(), and equal values give -1.
                // Entering content starts at width times direction and leaving content ends at
                // minus that, so both slide the same way.
                val direction = if ((scope.c() as Number).toInt() > (scope.b() as Number).toInt()) 1 else -1
                val enterOffset = { fullWidth: Int -> fullWidth * direction }
                u.m0_2.a
                // IntOffset(1, 1): x in the high and y in the low 32 bits
                val one = 1L
                // Setting both halves to 1 gives 0x100000001, which is 4294967297.
                val threshold = (one and 0xffffffffL) or (one shl 32)
                val enterSpring = v.d_2.q(0.0f, 400.0f, n3.j_2(threshold), 1)
                val enterSlide = u.l0_2(enterOffset, 0)
                val enter = u.r0_2(u.b1_2(null, u.z0_2(enterSlide, enterSpring), null, null, null, 61))
                    .a(u.m0_2.d(null, 3))
                val exitOffset = { fullWidth: Int -> -fullWidth * direction }
                val exitSpring = v.d_2.q(0.0f, 400.0f, n3.j_2(threshold), 1)
                val exitSlide = u.l0_2(exitOffset, 2)
                androidx.compose.animation.a_2.c(
                    enter,
                    u.s0_2(u.b1_2(null, u.z0_2(exitSlide, exitSpring), null, null, null, 61))
                        .a(u.m0_2.e(null, 3)),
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
                p1 as u.r_2
                val spec = v.d_2.r(280, 0, null, 6)
                // Case 26 starts the slide a third of the width away, truncated, so a width of
                // 1080 gives 360.
                val offset = ScreenLambda(26)
                u.m0_2.a
                val slide = u.l0_2(offset, 0)
                u.r0_2(u.b1_2(null, u.z0_2(slide, spec), null, null, null, 61))
                    .a(u.m0_2.d(v.d_2.r(280, 0, null, 6), 2))
            }
            17 -> {
                p1 as u.r_2
                u.m0_2.e(v.d_2.r(200, 0, null, 6), 2)
            }
            18 -> {
                p1 as u.r_2
                u.m0_2.d(v.d_2.r(250, 0, null, 6), 2)
            }
            19 -> {
                p1 as u.r_2
                val spec = v.d_2.r(250, 0, null, 6)
                // Case 20 gives the same one-third offset, here used for the exit slide.
                val offset = ScreenLambda(20)
                u.m0_2.a
                val slide = u.l0_2(offset, 2)
                u.s0_2(u.b1_2(null, u.z0_2(slide, spec), null, null, null, 61))
                    .a(u.m0_2.e(v.d_2.r(250, 0, null, 6), 2))
            }
            20 -> (p1 as Int) / 3
            21 -> {
                val argument = p1 as g5.h_2
                val builder = argument.a
                builder.a = true
                builder.d = null
                builder.b = true
                Unit
            }
            22 -> {
                val argument = p1 as g5.h_2
                val builder = argument.a
                builder.a = true
                builder.d = null
                builder.b = true
                Unit
            }
            23 -> {
                val argument = p1 as g5.h_2
                argument.a.c = g5.j0_2.j
                Unit
            }
            24 -> {
                val argument = p1 as g5.h_2
                val builder = argument.a
                builder.c = g5.j0_2.h
                builder.d = false
                builder.b = true
                Unit
            }
            25 -> {
                val argument = p1 as g5.h_2
                val builder = argument.a
                builder.c = g5.j0_2.b
                builder.d = 0
                builder.b = true
                Unit
            }
            26 -> (p1 as Int) / 3
            27 -> {
                val options = p1 as g5.d0_2
                // ScreenLambda(29) has no case of its own, so it runs the else branch.
                options.a("doctor/book", ScreenLambda(29))
                Unit
            }
            28 -> {
                p1 as u.r_2
                androidx.compose.animation.a_2.c(
                    u.m0_2.d(v.d_2.r(220, 0, null, 6), 2),
                    u.m0_2.e(v.d_2.r(150, 0, null, 6), 2),
                )
            }
            else -> {
                val popUpTo = p1 as g5.n0_2
                popUpTo.a = true
                Unit
            }
        }
    }
}
