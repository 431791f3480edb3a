/*
 * Runs one Function0 callback in the Compose role that kind selects. Its number becomes a graphics
 * layer alpha (kind 0), a progress value on a 0 to 1 range (3) or a boxed Float result (4), and
 * its value is returned as an Offset (5). For kinds 1, 2 and any other kind it is only called.
 * Every branch casts arg to the type its role receives.
 */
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

public final class ActionLambda1 implements Function1 {
    /**
     * Called once per invoke in every branch. It must return a Number for kinds 0 and 4, a Float
     * for kind 3 and an Offset for kind 5.
     */
    public final Function0 callback;

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        // Any kind outside 0 to 5 falls to default, which expects a PointerInputChange.
        switch (this.kind) {
            case 0:
                GraphicsLayerScope target = (GraphicsLayerScope) arg;
                // The number is set as the alpha unchanged, so 0.5f makes the layer half
                // transparent.
                float fraction = ((Number) this.callback.invoke()).floatValue();
                target.setAlpha(fraction);
                return unit;
            case 1:
                Throwable throwable = (Throwable) arg;
                this.callback.invoke();
                return unit;
            case 2:
                Offset position = (Offset) arg;
                this.callback.invoke();
                return unit;
            case 3:
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) arg;
                // Must be a boxed Float, because it is cast to Float further down; a non-NaN
                // Integer throws ClassCastException there, while kinds 0 and 4 accept any Number.
                Object current = this.callback.invoke();
                // A NaN from callback becomes 0f, so rangeInfo never starts at NaN. For example, NaN
                // gives 0f and 0.25f stays 0.25f.
                Float value = (Float) (Float.isNaN(((Number) current).floatValue()) ? null : current);
                float progressValue = value != null ? value.floatValue() : 0f;
                ClosedFloatingPointRange range = RangesKt.rangeTo(0f, 1f);
                // A steps value of 0 marks the progress as continuous over the fixed 0 to 1 range.
                ProgressBarRangeInfo rangeInfo = new ProgressBarRangeInfo(progressValue, range, 0);
                SemanticsPropertiesKt.setProgressBarRangeInfo(semantics, rangeInfo);
                return unit;
            case 4:
                // arg must be a non-null Float or this unboxing throws. The result is the
                // callback's number as a Float, so an Integer 2 becomes 2.0f.
                float input = ((Float) arg).floatValue();
                Object progress = this.callback.invoke();
                Number number = (Number) progress;
                float rawScale = number.floatValue();
                return Float.valueOf(rawScale);
            case 5:
                Density it = (Density) arg;
                Object offset = this.callback.invoke();
                // callback must return an Offset, or this cast throws.
                Offset result = (Offset) offset;
                return result;
            default:
                PointerInputChange change = (PointerInputChange) arg;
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
