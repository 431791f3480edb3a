package app.ui;

/**
 * Replays one of two calls with the captured arguments. Kind 0 calls b1.n_2.c and every other kind
 * calls b1.kb.a.
 */
public final class LayoutContentCall implements k7.e_2 {
    public final int kind;
    public final float $elevation;
    public final k7.e_2 $leadingContent;
    public final r1.r_2 $modifier;
    public final k7.a_2 $onClick;
    public final k7.e_2 $subtitle;
    public final y1.m0_2 $shape;
    public final k7.e_2 $title;
    public final k7.e_2 $trailingContent;
    public final long $backgroundColor;
    public final n1.d_2 $density;
    public final long $iconColor;
    public final long $subtitleColor;
    public final long $titleColor;
    public final q3.v_2 $textStyle;
    public final int $changed;
    public final int $changed1;

    public LayoutContentCall(k7.a_2 onClick, n1.d_2 density, r1.r_2 modifier,
            k7.e_2 title, k7.e_2 subtitle, k7.e_2 leadingContent, k7.e_2 trailingContent,
            y1.m0_2 shape, long j, long j2, long j3, long j4, float f, q3.v_2 textStyle,
            int i, int i2, int i3) {
        this.kind = i3;
        this.$onClick = onClick;
        this.$density = density;
        this.$modifier = modifier;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$leadingContent = leadingContent;
        this.$trailingContent = trailingContent;
        this.$shape = shape;
        this.$titleColor = j;
        this.$subtitleColor = j2;
        this.$iconColor = j3;
        this.$backgroundColor = j4;
        this.$elevation = f;
        this.$textStyle = textStyle;
        this.$changed = i;
        this.$changed1 = i2;
    }

    /**
     * The second argument is only unboxed. A value that is not a Number fails with
     * ClassCastException.
     */
    @Override // k7.e_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Number) obj2).intValue();
                // Bit 0 of $changed is always forced on before it goes through f1.b_2.A. $changed1
                // goes through without that bit.
                int changed = f1.b_2.A(this.$changed | 1);
                int changed1 = f1.b_2.A(this.$changed1);
                b1.n_2.c(this.$onClick, this.$density, this.$modifier, this.$title, this.$subtitle,
                        this.$leadingContent, this.$trailingContent, this.$shape, this.$titleColor, this.$subtitleColor,
                        this.$iconColor, this.$backgroundColor, this.$elevation, this.$textStyle,
                        (f1.s_2) obj, changed, changed1);
                return x6.o_2.a;
            default:
                ((Number) obj2).intValue();
                // Unlike kind 0, this branch passes $changed1 raw instead of through f1.b_2.A.
                b1.kb.a(this.$onClick, this.$density, this.$modifier, this.$title,
                        this.$subtitle, this.$leadingContent, this.$trailingContent, this.$shape, this.$titleColor, this.$subtitleColor,
                        this.$iconColor, this.$backgroundColor, this.$elevation, this.$textStyle,
                        (f1.s_2) obj, f1.b_2.A(this.$changed | 1), this.$changed1);
                return x6.o_2.a;
        }
    }
}
