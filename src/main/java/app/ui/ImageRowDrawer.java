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
     * Arguments map by position. secondX and secondY are the second placeable's x and y, thirdX
     * and thirdY are the third's, and width and height are the width and height.
     */
    public ImageRowDrawer(Placeable first, Placeable second, int secondX, int secondY, Placeable third, int thirdX, int thirdY, int width, int height) {
        this.$placeable = first;
        this.$placeable2 = second;
        this.$placeable4 = secondX;
        this.$placeable5 = secondY;
        this.$placeable6 = third;
        this.$placeable7 = thirdX;
        this.$placeable3 = thirdY;
        this.$width = width;
        this.$height = height;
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
