/*
 * Draws a linear bar in a DrawScope in three layers: first a track from just past the indicator to
 * 1, then the indicator from 0 to the current progress, then whatever $onDraw adds on top. The
 * long from drawScope.c() is split into two floats, its low 32 bits and its high 32 bits.
 */
package app.ui;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProgressDrawer implements Function1 {
    public final Function0 $progress;
    public final int $strokeCap;
    public final long $trackColor;
    public final float $gapSize;
    public final long $color;
    public final Function1 $onDraw;

    public ProgressDrawer(int i, float f, Function0 function0, long j, long j2, Function1 function1) {
        this.$strokeCap = i;
        this.$gapSize = f;
        this.$progress = function0;
        this.$trackColor = j;
        this.$color = j2;
        this.$onDraw = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;

        float intBitsToFloat = Float.intBitsToFloat((int) (drawScope.c() & 0xFFFFFFFFL));
        int i = this.$strokeCap;
        float f2 = this.$gapSize;
        // When $strokeCap is non-zero and the low half is not greater than the high half, k0 of
        // the low half is added to the gap. The sum is then divided by k0 of the high half to give
        // the fraction f.
        float f = (i != 0
                && !(Float.intBitsToFloat((int) (0xFFFFFFFFL & drawScope.c())) > Float.intBitsToFloat((int) (drawScope.c() >> 32)))
                ? f2 + drawScope.k0(intBitsToFloat) : f2) / drawScope.k0(Float.intBitsToFloat((int) (drawScope.c() >> 32)));
        float floatValue = ((Number) this.$progress.invoke()).floatValue();
        // Progress 0.3 with f 0.05 gives 0.35, while progress 0.02 gives 0.04, so the gap shrinks
        // as progress nears 0.
        float trackStart = Math.min(floatValue, f) + floatValue;

        // The track is skipped once trackStart passes 1, for example progress 0.98 with f 0.05
        // gives 1.03.
        if (trackStart <= 1.0f) {
            b1.fb.d(drawScope, trackStart, 1.0f, this.$trackColor,
                    intBitsToFloat, i);
        }

        // The indicator segment is drawn even at progress 0, and $onDraw runs after it so its
        // output sits on top.
        b1.fb.d(drawScope, 0.0f, floatValue, this.$color,
                intBitsToFloat, i);

        this.$onDraw.invoke(drawScope);
        return Unit.INSTANCE;
    }
}
