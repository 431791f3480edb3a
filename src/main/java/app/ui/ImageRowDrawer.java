package app.ui;

public final class ImageRowDrawer implements k7.c_2 {
    public final int $width;
    public final o2.b1_2 $placeable;
    public final int $placeable3;
    public final int $placeable4;
    public final int $height;
    public final o2.b1_2 $placeable2;
    public final int $placeable5;
    public final o2.b1_2 $placeable6;
    public final int $placeable7;

    /**
     * Arguments map by position. i and i2 are the second placeable's x and y, i3 and i4 are the
     * third's, and i5 and i6 are the width and height.
     */
    public ImageRowDrawer(o2.b1_2 placeable, o2.b1_2 placeable2, int i, int i2, o2.b1_2 placeable3, int i3, int i4, int i5, int i6) {
        this.$placeable = placeable;
        this.$placeable2 = placeable2;
        this.$placeable4 = i;
        this.$placeable5 = i2;
        this.$placeable6 = placeable3;
        this.$placeable7 = i3;
        this.$placeable3 = i4;
        this.$width = i5;
        this.$height = i6;
    }

    @Override
    public final Object invoke(Object obj) {
        o2.a1_2 scope = (o2.a1_2) obj;
        o2.b1_2 placeable = this.$placeable;
        if (placeable != null) {
            // Centres the optional first placeable: width 100, height 50 and a 40 by 20 placeable
            // give position 30, 15.
            o2.a1_2.k(scope, placeable, (this.$width - placeable.f) / 2, (this.$height - placeable.g) / 2);
        }
        o2.a1_2.k(scope, this.$placeable2, this.$placeable4, this.$placeable5);
        o2.a1_2.k(scope, this.$placeable6, this.$placeable7, this.$placeable3);
        return x6.o_2.a;
    }
}
