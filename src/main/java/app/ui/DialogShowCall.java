package app.ui;

/**
 * Replays b1.ec.a with the twelve captured values and the composer received as obj.
 */
public final class DialogShowCall implements k7.e_2 {
    public final b1.sc $state;
    public final boolean $selected;
    public final k7.a_2 $onClick;
    public final y1.m0_2 $shape;
    public final r1.r_2 $modifier;
    public final boolean $enabled;
    public final b1.vb $colors;
    public final x.o_2 $velocityX;
    public final d0.w0_2 $contentPadding;
    public final k7.e_2 $title;
    public final n1.d_2 $density;
    public final int $changed;

    public DialogShowCall(b1.sc state, boolean selected, k7.a_2 onClick, y1.m0_2 shape,
            r1.r_2 modifier, boolean enabled, b1.vb colors, x.o_2 velocityX,
            d0.w0_2 contentPadding, k7.e_2 title, n1.d_2 density, int changed) {
        this.$state = state;
        this.$selected = selected;
        this.$onClick = onClick;
        this.$shape = shape;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$colors = colors;
        this.$velocityX = velocityX;
        this.$contentPadding = contentPadding;
        this.$title = title;
        this.$density = density;
        this.$changed = changed;
    }

    @Override // k7.e_2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Bit 0 of $changed is always set before the flags are passed on. The int argument is only
        // unboxed.
        int changed = f1.b_2.A(this.$changed | 1);
        b1.ec.a(this.$state, this.$selected, this.$onClick, this.$shape,
                this.$modifier, this.$enabled, this.$colors,
                this.$velocityX, this.$contentPadding, this.$title,
                this.$density, (f1.s_2) obj, changed);
        return x6.o_2.a;
    }
}
