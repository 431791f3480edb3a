/*
 * Places three placeables in a layout's placement scope. The optional first one is centred in the
 * width-by-height area, and the second and third go at the coordinates given to the constructor.
 * placeRelative mirrors the x positions in right-to-left layouts.
 */
package app.ui;

import androidx.compose.ui.layout.Placeable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
public final class ImageRowDrawer implements Function1 {
    public final int $width;
    public final Placeable $first;
    public final int $thirdY;
    public final int $secondX;
    public final int $height;
    public final Placeable $second;
    public final int $secondY;
    public final Placeable $third;
    public final int $thirdX;

    /**
     * Arguments map by position. secondX and secondY are the second placeable's x and y, thirdX
     * and thirdY are the third's, and width and height are the width and height.
     */
    public ImageRowDrawer(Placeable first, Placeable second, int secondX, int secondY, Placeable third, int thirdX, int thirdY, int width, int height) {
        this.$first = first;
        this.$second = second;
        this.$secondX = secondX;
        this.$secondY = secondY;
        this.$third = third;
        this.$thirdX = thirdX;
        this.$thirdY = thirdY;
        this.$width = width;
        this.$height = height;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) obj;
        Placeable placeable = this.$first;
        // A null first placeable is skipped, while the second and third are placed unconditionally
        // and must not be null.
        if (placeable != null) {
            // Centring uses integer division, so width 101 and placeable width 40 give x = 30. A
            // placeable larger than the area gets a negative offset.
            scope.placeRelative(placeable, (this.$width - placeable.getWidth()) / 2, (this.$height - placeable.getHeight()) / 2, 0.0f);
        }
        scope.placeRelative(this.$second, this.$secondX, this.$secondY, 0.0f);
        scope.placeRelative(this.$third, this.$thirdX, this.$thirdY, 0.0f);
        return Unit.INSTANCE;
    }
}
