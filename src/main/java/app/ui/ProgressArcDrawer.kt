package app.ui

import androidx.compose.runtime.State

/** Drawing callbacks over [progressState]; [kind] picks the body. */
class ProgressArcDrawer(val progressState: State<*>, val kind: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val scope = arg as a2.f_2
                val color = (progressState.value as y1.s_2).a
                // Nothing is drawn when y1.s_2.c matches color against y1.s_2.g.
                if (!y1.s_2.c(color, y1.s_2.g)) {
                    a2.e_2.s(scope, color, 0L, 0L, 0.0f, 126)
                }
            }
            // Bodies 1 to 3 are identical: each passes the value as a float to b on the argument.
            1 -> {
                (arg as y1.j0_2).b((progressState.value as Number).toFloat())
            }
            2 -> {
                (arg as y1.j0_2).b((progressState.value as Number).toFloat())
            }
            3 -> {
                (arg as y1.j0_2).b((progressState.value as Number).toFloat())
            }
            else -> {
                val scope = arg as a2.f_2
                val stroke = a2.j_2(scope.u(7), 0.0f, 1, 0, 26)
                val track = y1.s_2.c
                // Full circle at quarter alpha, then the progress arc starting at the top.
                a2.e_2.l(scope, y1.s_2.b(0.25f, track), 0.0f, 360.0f, 0L, 0L, 0.0f, stroke, 880)
                a2.e_2.l(
                    scope,
                    track,
                    -90.0f,
                    (progressState.value as Number).toFloat() * 360.0f,
                    0L,
                    0L,
                    0.0f,
                    stroke,
                    880,
                )
            }
        }
        return Unit
    }
}
