package app.ui;

import k7.Function1;
import x6.Unit;

public final class BoolSetterLambda implements Function1 {
    public final boolean value;

    public BoolSetterLambda(boolean value) {
        this.value = value;
    }

    /**
     * p0 must be a y2.k_2; value is fixed per instance.
     */
    @Override
    public final Object invoke(Object p0) {
        Object obj = p0;
        boolean state = this.value;
        y2.w_2.f((y2.k_2) obj, state);
        return Unit.a;
    }
}
