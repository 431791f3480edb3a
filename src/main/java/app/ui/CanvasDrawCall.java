/*
 * Holds the arguments of one linear progress indicator call in final fields set once by the
 * constructor. When invoked as a two-argument function with a composer first, it hands all of them
 * to JavaComposables.linearProgressIndicator. Every invocation therefore replays the same captured
 * references.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.ui4.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Replays LinearProgressIndicator with the captured arguments. The int argument is only unboxed, and bit 0 of
 * $changed is always set.
 */
public final class CanvasDrawCall implements Function2 {
    public final Function0 $progress;
    public final Modifier $modifier;
    public final long $color;
    public final long $trackColor;
    public final int $strokeCap;
    public final float $gapSize;
    public final Function1 $onDraw;
    public final int $changed;

    /**
     * The arguments are stored as given, with no checks, so a null progress or onDraw is only
     * found when the composable uses it.
     */
    public CanvasDrawCall(Function0 progress, Modifier modifier, long color, long trackColor, int strokeCap, float gapSize, Function1 onDraw, int changed) {
        this.$progress = progress;
        this.$modifier = modifier;
        this.$color = color;
        this.$trackColor = trackColor;
        this.$strokeCap = strokeCap;
        this.$gapSize = gapSize;
        this.$onDraw = onDraw;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object bits) {
        ((Number) bits).intValue();
        // updateChangedFlags works on a copy with bit 0 ORed in, and $changed itself is never
        // written, so repeated invocations start from the same flags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        JavaComposables.linearProgressIndicator(
                this.$progress, this.$modifier, this.$color,
                this.$trackColor, this.$strokeCap,
                this.$gapSize, this.$onDraw, (Composer) composer, changed
        );
        return Unit.INSTANCE;
    }
}
