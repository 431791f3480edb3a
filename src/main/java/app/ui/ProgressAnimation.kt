package app.ui

// Suspend blocks for a page scroll and two value animations; [state] selects the block.
class ProgressAnimation private constructor(
    val state: Int,
    val amount: Int,
    val value: Any?,
    val receiver: Any?
) : suspend (Any?) -> Unit {

    /**
     * The constructor picks the block: 1 scrolls the pager to page amount, 2 pulses, and 0
     * animates to amount.
     */
    constructor(pagerState: f0.u_2, page: Int) : this(1, page, null, pagerState)

    constructor(target: i0.b_2, index: Int, animatable: v.c_2) : this(2, index, animatable, target)

    constructor(animatable: v.c_2, target: Int, spec: yb) : this(0, target, animatable, spec)

    override suspend fun invoke(p1: Any?) {
        when (state) {
            0 -> runAmount(value as v.c_2, receiver as yb)
            1 -> runFlow(p1 as z.u0_2, receiver as f0.u_2)
            else -> runPulse(value as v.c_2)
        }
    }

    private suspend fun runAmount(m: v.c_2, n: yb) {
        val b = n.b
        m.c(amount, b)
    }

    private suspend fun runFlow(m: z.u0_2, n: f0.u_2) {
        val scroller = f0.r_2(m, n, 0)
        val layoutInfo = n.f.value as f0.n_2
        val path = layoutInfo.i
        h0.n0_2.a(scroller, amount, 100, path)
    }

    // Shrinks to 0.8 and springs back over 500 ms, only while the target is at this index.
    private suspend fun runPulse(m: v.c_2) {
        // If the target has moved off this index, the scale is left untouched.
        if ((receiver as i0.b_2).k() != amount) {
            return
        }
        // The snap to 0.8 must come before the 500 ms animation back to 1.0.
        m.f(0.8f)
        m.c(1.0f, v.d_2.r(500, 0, v.x_2.a, 2))
    }
}
