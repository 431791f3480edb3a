/*
 * Wraps a delegate function. Depending on a kind fixed at construction, it calls the delegate for
 * its side effect, converts its result, or uses it to build a PagerState. Each invoke calls the
 * delegate at most once, and kind 3 does not call it at all.
 */
package app.ui;

import androidx.compose.foundation.pager.PagerStateKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FunctionThunk implements Function0 {
    public final Function0 delegate;
    public final int kind;

    /**
     * The arguments come delegate first, then kind, which is the reverse of the field assignments.
     */
    public FunctionThunk(Function0 delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override // Function0
    public final Object invoke() {
        // Kinds 0 and 1 return TRUE, kind 2 clamps the result to [0, 1], and kind 3 hands the
        // delegate on without calling it. Every other kind returns Unit.INSTANCE.
        switch (this.kind) {
            case 0:
                this.delegate.invoke();
                return Boolean.TRUE;
            case 1:
                this.delegate.invoke();
                return Boolean.TRUE;
            case 2:
                // Throws ClassCastException if the delegate does not return a Number. As examples,
                // -0.3 gives 0, 1.7 gives 1 and 0.4 is kept. NaN fails both comparisons and is
                // returned unchanged.
                float fraction = ((Number) this.delegate.invoke()).floatValue();
                if (fraction < 0.0f) {
                    fraction = 0.0f;
                }
                if (fraction > 1.0f) {
                    return Float.valueOf(1.0f);
                }
                return Float.valueOf(fraction);
            case 3:
                // The pager starts at page 0 with offset fraction 0. The delegate is the
                // page-count provider and is only called later by the pager.
                return PagerStateKt.PagerState(0, 0.0f, this.delegate);
            case 4:
                this.delegate.invoke();
                return Unit.INSTANCE;
            default:
                this.delegate.invoke();
                return Unit.INSTANCE;
        }
    }
}
