package app.ui;

import f1.b_2;
import f1.s_2;
import k7.e_2;
import r1.r_2;

public final class StepAction implements e_2 {
    public final r_2 target;
    public final y1.m0_2 state;
    public final ActionButtonListener listener;
    public final ActionButtonCache cache;
    public final x.o_2 options;
    public final n1.d_2 loader;
    public final int mode;
    public final int limit;

    public StepAction(r_2 target, y1.m0_2 state, ActionButtonListener listener, ActionButtonCache cache, x.o_2 options, n1.d_2 loader, int mode, int limit) {
        this.target = target;
        this.state = state;
        this.listener = listener;
        this.cache = cache;
        this.options = options;
        this.loader = loader;
        this.mode = mode;
        this.limit = limit;
    }

    // Re-invokes the composable with the captured arguments
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be an s_2 or this cast throws ClassCastException; obj2 is ignored.
        s_2 s_ = (s_2) obj;
        // The lowest bit is always set before b_2.A, so an even mode changes: 4 becomes 5.
        int A = b_2.A(this.mode | 1);
        ActionButtonKt.d(this.target, this.state, this.listener, this.cache, this.options, this.loader, s_, A, this.limit);
        return x6.o_2.a;
    }
}
