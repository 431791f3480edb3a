package app.ui;

/**
 * Places up to four placeables. Every y is shifted by $offsetY and rounded with m7.a_2.N before
 * placement.
 */
public final class PlaceholderDrawer implements k7.c_2 {
    public final o2.r0_2 $density;
    public final o2.b1_2 $leadingPlaceable;
    public final boolean $hasTrailingContent;
    public final float $paddingStart;
    public final o2.b1_2 $topPlaceable;
    public final int $topX;
    public final float $topY;
    public final float $offsetY;
    public final o2.b1_2 $middlePlaceable;
    public final int $middleX;
    public final float $middleY;
    public final o2.b1_2 $bottomPlaceable;
    public final int $bottomX;
    public final float $bottomY;
    public final int $width;

    public PlaceholderDrawer(o2.b1_2 placeable, boolean z, float f, o2.b1_2 placeable2,
            int i, float f2, float f3, o2.b1_2 placeable3, int i2, float f4,
            o2.b1_2 placeable4, int i3, float f5, int i4, o2.r0_2 density) {
        this.$leadingPlaceable = placeable;
        this.$hasTrailingContent = z;
        this.$paddingStart = f;
        this.$topPlaceable = placeable2;
        this.$topX = i;
        this.$topY = f2;
        this.$offsetY = f3;
        this.$middlePlaceable = placeable3;
        this.$middleX = i2;
        this.$middleY = f4;
        this.$bottomPlaceable = placeable4;
        this.$bottomX = i3;
        this.$bottomY = f5;
        this.$width = i4;
        this.$density = density;
    }

    @Override
    public final Object invoke(Object obj) {
        o2.a1_2 scope = (o2.a1_2) obj;

        o2.b1_2 placeable = this.$leadingPlaceable;
        float f = this.$offsetY;
        float f2 = this.$middleY;

        if (placeable != null) {
            // Centres the optional leading placeable: width 100 and placeable width 40 give x 30.
            // An odd remainder is truncated, so 100 and 41 give 29.
            int i = (this.$width - placeable.f) / 2;
            float f3 = b1.ha.e;
            // Its y is the middle row's y minus the value $density.I returns for b1.ha.e.
            o2.a1_2.k(scope, placeable, i,
                    m7.a_2.N(f2 - this.$density.I(f3) + f));
        }

        // The top placeable is skipped only when there is no trailing content and $paddingStart is
        // exactly zero.
        if (this.$hasTrailingContent || this.$paddingStart != 0.0f) {
            o2.a1_2.k(scope, this.$topPlaceable,
                    this.$topX,
                    m7.a_2.N(this.$topY + f));
        }

        o2.a1_2.k(scope, this.$middlePlaceable,
                this.$middleX,
                m7.a_2.N(f2 + f));

        o2.a1_2.k(scope, this.$bottomPlaceable,
                this.$bottomX,
                m7.a_2.N(this.$bottomY + f));

        return x6.o_2.a;
    }
}
