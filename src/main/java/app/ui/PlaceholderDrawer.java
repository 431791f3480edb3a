/*
 * Positions a leading, top, middle and bottom placeable in a placement scope, using coordinates
 * worked out before this function was built. Only the y values arrive as floats. The leading
 * placeable, when present, is centred in $width and placed relative to the middle row's y. The top
 * placeable is placed only when $hasTrailingContent is set or $paddingStart is non-zero. The
 * middle and bottom placeables are always placed.
 */
package app.ui;

import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

/**
 * Places up to four placeables. Every y is shifted by $offsetY and rounded with MathKt.roundToInt before
 * placement.
 */
public final class PlaceholderDrawer implements Function1 {
    public final MeasureScope $density;
    public final Placeable $leadingPlaceable;
    public final boolean $hasTrailingContent;
    public final float $paddingStart;
    public final Placeable $topPlaceable;
    public final int $topX;
    public final float $topY;
    public final float $offsetY;
    public final Placeable $middlePlaceable;
    public final int $middleX;
    public final float $middleY;
    public final Placeable $bottomPlaceable;
    public final int $bottomX;
    public final float $bottomY;
    public final int $width;

    public PlaceholderDrawer(Placeable placeable, boolean z, float f, Placeable placeable2,
            int i, float f2, float f3, Placeable placeable3, int i2, float f4,
            Placeable placeable4, int i3, float f5, int i4, MeasureScope density) {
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
        Placeable.PlacementScope scope = (Placeable.PlacementScope) obj;

        Placeable placeable = this.$leadingPlaceable;
        float f = this.$offsetY;
        float f2 = this.$middleY;

        if (placeable != null) {
            // Integer division: a width of 100 and a placeable width of 25 give x = 37.
            int i = (this.$width - placeable.getWidth()) / 2;
            float f3 = b1.ha.e;
            // The y is round(middleY minus this.$density.I of b1.ha.e, plus the offset). With
            // middleY 40, that term 12 and offset 3, it comes to 31.
            scope.placeRelative(placeable, i,
                    MathKt.roundToInt(f2 - this.$density.I(f3) + f), 0.0f);
        }

        // $paddingStart is compared exactly with 0.0f, so any non-zero value, even a tiny or
        // negative one, places the top placeable. Otherwise the top placeable is not placed at
        // all.
        if (this.$hasTrailingContent || this.$paddingStart != 0.0f) {
            scope.placeRelative(this.$topPlaceable,
                    this.$topX,
                    MathKt.roundToInt(this.$topY + f), 0.0f);
        }

        // roundToInt rounds halves up, so 10.5 gives 11 and -10.5 gives -10. It throws
        // IllegalArgumentException for a NaN sum.
        scope.placeRelative(this.$middlePlaceable,
                this.$middleX,
                MathKt.roundToInt(f2 + f), 0.0f);

        scope.placeRelative(this.$bottomPlaceable,
                this.$bottomX,
                MathKt.roundToInt(this.$bottomY + f), 0.0f);

        return Unit.INSTANCE;
    }
}
