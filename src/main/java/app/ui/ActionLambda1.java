package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * kind decides how the argument is used. Most kinds ignore it, invoke callback and return Unit.
 */
public final class ActionLambda1 implements Function1 {
    public final Function0 callback;

    @Override
    public final Object invoke(Object quaternion) {
        Unit u = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                y1.j0_2 target = (y1.j0_2) quaternion;
                // callback must return a Number. Its float value goes to target.
                float fraction = ((Number) this.callback.invoke()).floatValue();
                target.b(fraction);
                return u;
            case 1:
                // The throwable is not inspected. Any failure simply runs callback.
                Throwable throwable = (Throwable) quaternion;
                this.callback.invoke();
                return u;
            case 2:
                x1.b_2 onClick = (x1.b_2) quaternion;
                this.callback.invoke();
                return u;
            case 3:
                y2.k_2 drawArc = (y2.k_2) quaternion;
                Object current = this.callback.invoke();
                // A NaN from callback becomes 0f, so model never starts at NaN. For example, NaN
                // gives 0f and 0.25f stays 0.25f.
                Float value = (Float) (Float.isNaN(((Number) current).floatValue()) ? null : current);
                float startAngle = value != null ? value.floatValue() : 0f;
                p7.a_2 range = new p7.a_2(1f);
                y2.g_2 model = new y2.g_2(startAngle, range);
                q7.h_2[] arr = y2.w_2.a;
                y2.x_2 style = y2.u_2.c;
                arr = y2.w_2.a;
                q7.h_2 h = arr[1];
                style.a(drawArc, model);
                return u;
            case 4:
                // input is unboxed but unused. The result is callback's value boxed as a Float.
                float input = ((Float) quaternion).floatValue();
                Object progress = this.callback.invoke();
                Number rounded = (Number) progress;
                float rawScale = rounded.floatValue();
                return Float.valueOf(rawScale);
            case 5:
                n3.c_2 it = (n3.c_2) quaternion;
                Object offset = this.callback.invoke();
                // callback must return an x1.b_2, or this cast throws.
                x1.b_2 result = (x1.b_2) offset;
                return result;
            default:
                k2.v_2 pointerInput = (k2.v_2) quaternion;
                this.callback.invoke();
                return u;
        }
    }

    public ActionLambda1(Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    public final int kind;
}
