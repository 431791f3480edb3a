/*
 * Captures the arguments of one ProgressContent.show call and repeats that call when invoked.
 * invoke takes the composer from p0, ignores p1, and calls show with the stored values in
 * constructor order.
 */
package app.ui;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressLambda implements Function2 {
    public final Modifier modifier;
    public final MutableTransitionState toggleState;
    public final MutableState colors;
    public final ScrollState shape;
    public final Shape border;
    public final long startTime;
    /**
     * minValue and maxValue are both floats and reach show by position. Swapping them compiles but
     * passes each value to the other's parameter.
     */
    public final float minValue;
    public final float maxValue;
    public final ComposableLambda content;

    /**
     * The constructor does not compare minValue with maxValue; any pair is stored as given.
     */
    public ProgressLambda(Modifier modifier, MutableTransitionState toggleState, MutableState colors, ScrollState shape, Shape border,
            long startTime, float minValue, float maxValue, ComposableLambda content, int changed) {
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
        // A fixed 385 (0x181, bit 0 set) goes to updateChangedFlags; the changed constructor argument is not
        // kept.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(385);
        // Every captured field goes to show unchanged on each call, so one instance always repeats
        // the same call.
        ProgressContent.show(this.modifier, this.toggleState, this.colors, this.shape, this.border, this.startTime,
                this.minValue, this.maxValue, this.content, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
