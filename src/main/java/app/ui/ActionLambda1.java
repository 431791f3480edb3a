package app.ui;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.semantics.ProgressBarRangeInfo;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.Density;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

/**
 * kind decides how the argument is used. Most kinds ignore it, invoke callback and return Unit.
 */
public final class ActionLambda1 implements Function1 {
    public final Function0 callback;

    @Override
    public final Object invoke(Object quaternion) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                GraphicsLayerScope target = (GraphicsLayerScope) quaternion;
                // callback must return a Number. Its float value goes to target.
                float fraction = ((Number) this.callback.invoke()).floatValue();
                target.setAlpha(fraction);
                return unit;
            case 1:
                // The throwable is not inspected. Any failure simply runs callback.
                Throwable throwable = (Throwable) quaternion;
                this.callback.invoke();
                return unit;
            case 2:
                Offset onClick = (Offset) quaternion;
                this.callback.invoke();
                return unit;
            case 3:
                SemanticsPropertyReceiver drawArc = (SemanticsPropertyReceiver) quaternion;
                Object current = this.callback.invoke();
                // A NaN from callback becomes 0f, so model never starts at NaN. For example, NaN
                // gives 0f and 0.25f stays 0.25f.
                Float value = (Float) (Float.isNaN(((Number) current).floatValue()) ? null : current);
                float startAngle = value != null ? value.floatValue() : 0f;
                ClosedFloatingPointRange range = RangesKt.rangeTo(0f, 1f);
                ProgressBarRangeInfo model = new ProgressBarRangeInfo(startAngle, range, 0);
                SemanticsPropertiesKt.setProgressBarRangeInfo(drawArc, model);
                return unit;
            case 4:
                // input is unboxed but unused. The result is callback's value boxed as a Float.
                float input = ((Float) quaternion).floatValue();
                Object progress = this.callback.invoke();
                Number rounded = (Number) progress;
                float rawScale = rounded.floatValue();
                return Float.valueOf(rawScale);
            case 5:
                Density it = (Density) quaternion;
                Object offset = this.callback.invoke();
                // callback must return an Offset, or this cast throws.
                Offset result = (Offset) offset;
                return result;
            default:
                PointerInputChange pointerInput = (PointerInputChange) quaternion;
                this.callback.invoke();
                return unit;
        }
    }

    public ActionLambda1(Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    public final int kind;
}
