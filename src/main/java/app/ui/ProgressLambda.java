package app.ui;

import f1.Composer;
import f1.MutableState;
import k7.Function2;
import n1.d_2;
import r1.Modifier;
import x6.Unit;

/**
 * Re-invokes ProgressContent.show with the values captured at construction.
 */
public final class ProgressLambda implements Function2 {
    public final Modifier modifier;
    public final v.l0_2 toggleState;
    public final MutableState colors;
    public final x.z0_2 shape;
    public final y1.m0_2 border;
    public final long startTime;
    /**
     * minValue and maxValue are both float, so swapping them in the call below still compiles.
     */
    public final float minValue;
    public final float maxValue;
    public final d_2 content;

    public ProgressLambda(Modifier modifier, v.l0_2 toggleState, MutableState colors, x.z0_2 shape, y1.m0_2 border,
            long startTime, float minValue, float maxValue, d_2 content, int changed) {
        this.modifier = modifier;
        this.toggleState = toggleState;
        this.colors = colors;
        this.shape = shape;
        this.border = border;
        this.startTime = startTime;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // A fixed 385 (0x181, bit 0 set) goes to f1.b_2.A; the changed constructor argument is not
        // kept.
        int updatedChanged = f1.b_2.A(385);
        ProgressContent.show(this.modifier, this.toggleState, this.colors, this.shape, this.border, this.startTime,
                this.minValue, this.maxValue, this.content, composer, updatedChanged);
        return Unit.a;
    }
}
