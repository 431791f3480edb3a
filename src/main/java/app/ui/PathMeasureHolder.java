package app.ui;

import android.graphics.PathMeasure;

/**
 * Each instance owns two new paths and one compose PathMeasure (on Android built on a new android PathMeasure).
 */
public final class PathMeasureHolder {
    public final androidx.compose.ui.graphics.Path path;
    public final androidx.compose.ui.graphics.PathMeasure pathMeasure;
    public final androidx.compose.ui.graphics.Path segmentPath;

    public PathMeasureHolder() {
        androidx.compose.ui.graphics.Path newPath = androidx.compose.ui.graphics.Path_nonAndroidKt.Path();
        androidx.compose.ui.graphics.PathMeasure measure = androidx.compose.ui.graphics.PathMeasure_nonAndroidKt.PathMeasure();
        androidx.compose.ui.graphics.Path newSegmentPath = androidx.compose.ui.graphics.Path_nonAndroidKt.Path();

        this.path = newPath;
        this.pathMeasure = measure;
        this.segmentPath = newSegmentPath;
    }
}
