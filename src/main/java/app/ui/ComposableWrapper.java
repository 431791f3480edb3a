package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls ScreenLayoutKt.a again with the stored arguments and the composer from the first argument.
 */
public final class ComposableWrapper implements Function2 {
    public final r1.r_2 modifier;
    public final Function2 header;
    public final Function2 body;
    public final Function2 footer;
    public final SpacingConfig shape;
    public final b3.o0_2 tint;
    public final float elevation;
    public final n1.d_2 contentLambda;
    public final int flags;

    @Override
    public final Object invoke(Object val1, Object val2) {
        f1.s_2 composer = (f1.s_2) val1;
        ((Integer) val2).getClass();
        // flags is passed on with bit 0 forced on.
        int icon = f1.b_2.A(this.flags | 1);
        ScreenLayoutKt.a(this.modifier, this.header, this.body, this.footer, this.shape, this.tint, this.elevation, this.contentLambda, composer, icon);
        return Unit.INSTANCE;
    }

    public ComposableWrapper(r1.r_2 modifier, Function2 header, Function2 body, Function2 footer, SpacingConfig shape, b3.o0_2 tint, float elevation, n1.d_2 contentLambda, int flags) {
        this.modifier = modifier;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.shape = shape;
        this.tint = tint;
        this.elevation = elevation;
        this.contentLambda = contentLambda;
        this.flags = flags;
    }
}
