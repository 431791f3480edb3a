package app.ui;

import android.graphics.PathMeasure;

/**
 * Each instance owns two new paths and one y1.k_2 built on a new android PathMeasure.
 */
public final class PathMeasureHolder {
    public final y1.j_2 path;
    public final y1.k_2 pathMeasure;
    public final y1.j_2 segmentPath;

    public PathMeasureHolder() {
        y1.j_2 newPath = y1.l_2.a();
        y1.k_2 measure = new y1.k_2(new PathMeasure());
        y1.j_2 newSegmentPath = y1.l_2.a();

        this.path = newPath;
        this.pathMeasure = measure;
        this.segmentPath = newSegmentPath;
    }
}
