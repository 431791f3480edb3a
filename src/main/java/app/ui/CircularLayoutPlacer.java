/*
 * Places the children of a circular layout. An optional first child goes at the top-left corner
 * and each item on a circle of the given radius around the centre of the maximum constraints. An
 * optional last child is centred in the minimum constraints. All numbers come from the
 * constructor, and invoke only reads them.
 */
package app.ui;

import androidx.compose.ui.layout.Placeable;
import app.ui4.JavaComposables;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class CircularLayoutPlacer implements Function1 {
    public final Placeable first;
    public final ArrayList items;
    public final Placeable last;
    public final long constraints;
    public final float radius;
    public final float angleStep;

    @Override
    public final Object invoke(Object placementScope) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) placementScope;
        Placeable start = this.first;
        if (start != null) {
            scope.place(start, 0, 0, 0.0f);
        }
        ArrayList items = this.items;
        int itemsSize = items.size();
        long constraints = this.constraints;
        int index = 0;
        // items are spread on a circle around the centre, the first one at the top
        while (index < itemsSize) {
            Placeable nextChild = (Placeable) items.get(index);
            // centeredX and centeredY offset each child by half its size, so the circle offset is
            // measured from the child's centre.
            int centeredX = (JavaComposables.maxWidth(constraints) / 2) - (nextChild.getWidth() / 2);
            int centeredY = (JavaComposables.maxHeight(constraints) / 2) - (nextChild.getHeight() / 2);
            // Subtracting a quarter turn (pi/2) starts index 0 straight up, and angleStep is in
            // radians. With maxima of 400 by 400, a 40 by 40 child, radius 100 and angleStep pi/2,
            // index 0 lands at (180, 80) and index 1 at (280, 180).
            double angle = ((double) (this.angleStep * index)) - 1.5707963267948966D;
            double pixelX = Math.cos(angle) * ((double) this.radius);
            double pixelY = Math.sin(angle) * ((double) this.radius) + centeredY;
            scope.place(nextChild, MathKt.roundToInt(pixelX + centeredX), MathKt.roundToInt(pixelY), 0.0f);
            index++;
        }
        Placeable end = this.last;
        if (end != null) {
            // The last child is centred in the minimum constraints, not the maximum ones used for
            // the circle.
            scope.place(end, (JavaComposables.minWidth(constraints) - end.getWidth()) / 2, (JavaComposables.minHeight(constraints) - end.getHeight()) / 2, 0.0f);
        }
        return Unit.INSTANCE;
    }

    public CircularLayoutPlacer(Placeable first, ArrayList items, Placeable last, long constraints, float radius, float angleStep) {
        this.first = first;
        this.items = items;
        this.last = last;
        this.constraints = constraints;
        this.radius = radius;
        this.angleStep = angleStep;
    }
}
