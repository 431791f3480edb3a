package app.ui;

import androidx.compose.ui.layout.Placeable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
public final class ImageRowDrawer implements Function1 {
    public final int $width;
    public final Placeable $placeable;
    public final int $placeable3;
    public final int $placeable4;
    public final int $height;
    public final Placeable $placeable2;
    public final int $placeable5;
    public final Placeable $placeable6;
    public final int $placeable7;

    /**
     * Arguments map by position. i and i2 are the second placeable's x and y, i3 and i4 are the
     * third's, and i5 and i6 are the width and height.
     */
    public ImageRowDrawer(Placeable placeable, Placeable placeable2, int i, int i2, Placeable placeable3, int i3, int i4, int i5, int i6) {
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
        Placeable.PlacementScope scope = (Placeable.PlacementScope) obj;
        Placeable placeable = this.$placeable;
        if (placeable != null) {
            // Centres the optional first placeable: width 100, height 50 and a 40 by 20 placeable
            // give position 30, 15.
            scope.placeRelative(placeable, (this.$width - placeable.getWidth()) / 2, (this.$height - placeable.getHeight()) / 2, 0.0f);
        }
        scope.placeRelative(this.$placeable2, this.$placeable4, this.$placeable5, 0.0f);
        scope.placeRelative(this.$placeable6, this.$placeable7, this.$placeable3, 0.0f);
        return Unit.INSTANCE;
    }
}
