package app.ui;

/**
 * Replays b1.fb.b with the captured arguments. The int argument is only unboxed, and bit 0 of
 * $changed is always set.
 */
public final class CanvasDrawCall implements k7.e_2 {
    public final k7.a_2 $progress;
    public final r1.r_2 $modifier;
    public final long $color;
    public final long $trackColor;
    public final int $strokeCap;
    public final float $gapSize;
    public final k7.c_2 $onDraw;
    public final int $changed;

    public CanvasDrawCall(k7.a_2 progress, r1.r_2 modifier, long color, long trackColor, int strokeCap, float gapSize, k7.c_2 onDraw, int changed) {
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
        int changed = f1.b_2.A(this.$changed | 1);
        b1.fb.b(
                this.$progress, this.$modifier, this.$color,
                this.$trackColor, this.$strokeCap,
                this.$gapSize, this.$onDraw, (f1.s_2) composer, changed
        );
        return x6.o_2.a;
    }
}
