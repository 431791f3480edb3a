package app.ui;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places first at the origin, then items on a circle, then last, skipping first or last when null.
 */
public final class CircularLayoutPlacer implements Function1 {
    public final o2.b1_2 first;
    public final ArrayList items;
    public final o2.b1_2 last;
    public final long center;
    public final float radius;
    public final float angleStep;

    @Override
    public final Object invoke(Object placementScope) {
        o2.a1_2 scope = (o2.a1_2) placementScope;
        o2.b1_2 start = this.first;
        if (start != null) {
            o2.a1_2.h(scope, start, 0, 0);
        }
        ArrayList items = this.items;
        int itemsSize = items.size();
        long constraints = this.center;
        int y = 0;
        // items are spread on a circle around the centre, the first one at the top
        while (y < itemsSize) {
            o2.b1_2 nextChild = (o2.b1_2) items.get(y);
            // remaining and scrollY offset each child by half its size, so the circle offset is
            // measured from the child's centre.
            int remaining = (n3.a_2.h(constraints) / 2) - (nextChild.f / 2);
            int scrollY = (n3.a_2.g(constraints) / 2) - (nextChild.g / 2);
            // Subtracting π/2 puts item 0 at the top. With angleStep π/2, the items go top, right,
            // bottom, left.
            double angle = ((double) (this.angleStep * y)) - 1.5707963267948966D;
            double pixelX = Math.cos(angle) * ((double) this.radius);
            // With radius 100, item 0 gets an x offset of 0 and a y offset of −100 from the
            // centred position, before rounding.
            double pixelY = Math.sin(angle) * ((double) this.radius) + scrollY;
            o2.a1_2.h(scope, nextChild, m7.a_2.M(pixelX + remaining), m7.a_2.M(pixelY));
            y++;
        }
        o2.b1_2 end = this.last;
        if (end != null) {
            o2.a1_2.h(scope, end, (n3.a_2.j(constraints) - end.f) / 2, (n3.a_2.i(constraints) - end.g) / 2);
        }
        return Unit.INSTANCE;
    }

    public CircularLayoutPlacer(o2.b1_2 first, ArrayList items, o2.b1_2 last, long center, float radius, float angleStep) {
        this.first = first;
        this.items = items;
        this.last = last;
        this.center = center;
        this.radius = radius;
        this.angleStep = angleStep;
    }
}
