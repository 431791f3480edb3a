package app.ui;

public final class RippleCall implements k7.e_2 {
    public final r1.r_2 $modifier;
    public final float $strokeWidth;
    public final long $color;
    public final int $changed;
    public final int $default;

    public RippleCall(r1.r_2 modifier, float f, long j, int i, int i2) {
        this.$modifier = modifier;
        this.$strokeWidth = f;
        this.$color = j;
        this.$changed = i;
        this.$default = i2;
    }

    /**
     * Replays b1.kb.g with bit 0 of $changed forced on. The int argument is only unboxed, and
     * $default passes through unchanged.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        int changed = f1.b_2.A(this.$changed | 1);
        b1.kb.g(this.$modifier, this.$strokeWidth, this.$color, (f1.s_2) obj, changed, this.$default);
        return x6.o_2.a;
    }
}
