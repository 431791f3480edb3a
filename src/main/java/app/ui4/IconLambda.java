/*
 * Draws the read-aloud toggle icon, or hands the same flag to ComposeHelpers.readAloud, depending
 * on which constructor built the lambda. For kind 0 the composer first decides whether the body
 * runs. If it does, the body picks a Stop vector when reading is true and a VolumeUp vector
 * otherwise, builds that vector the first time it is needed and keeps it in a static holder, then
 * emits an Icon of size 18 tinted with the theme's primary color. Kind 1 forwards reading to
 * readAloud on every call.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.automirrored.filled.VolumeUpKt;
import androidx.compose.material.icons.filled.StopKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.IconKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import androidx.compose.ui.graphics.vector.VectorKt;
import java.util.ArrayList;

public final class IconLambda implements Function2 {
    /**
     * 0 draws the icon here and 1 delegates; only the two constructors assign it, so it never
     * holds another value.
     */
    public final int kind;
    public final boolean reading;

    /**
     * Builds the icon-drawing variant, kind 0.
     */
    public IconLambda(boolean reading) {
        this.kind = 0;
        this.reading = reading;
    }

    /**
     * Builds the delegating variant, kind 1; the int argument is neither stored nor read and only
     * keeps this overload apart from the other.
     */
    public IconLambda(boolean reading, int i) {
        this.kind = 1;
        this.reading = reading;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        Unit unit = Unit.INSTANCE;
        boolean z = this.reading;
        switch (this.kind) {
            case 0:
                // When the low two bits of intValue equal 2, the composer may skip this body and
                // take the skipToGroupEnd branch, which leaves the earlier Icon in place.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The icon vectors are built once and cached in their static holders.
                    ImageVector icon;
                    if (z) {
                        icon = StopKt._stop;
                        if (icon == null) {
                            // Default size and viewport are both 24 by 24, so the path coordinates
                            // below are on that 24-unit grid.
                            ImageVector.Builder builder = new ImageVector.Builder("Filled.Stop", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = VectorKt.getDefaultFillType();
                            SolidColor fill = new SolidColor(Color.Companion.getBlack());
                            ArrayList list = new ArrayList<>(32);
                            // Traced: start at (6,6), go 12 right to (18,6), 12 down to (18,18),
                            // back to x 6 at (6,18), then close, giving a filled 12-by-12 square
                            // centred in the viewport.
                            list.add(new PathNode.MoveTo(6.0F, 6.0F));
                            list.add(new PathNode.RelativeHorizontalTo(12.0F));
                            list.add(new PathNode.RelativeVerticalTo(12.0F));
                            list.add(new PathNode.HorizontalTo(6.0F));
                            list.add(PathNode.Close.INSTANCE);
                            // The square is a single path filled in solid black; Icon then tints
                            // it with the color it is given.
                            builder.addPath(list, fillType, "", fill);
                            icon = builder.build();
                            StopKt._stop = icon;
                        }
                    } else {
                        icon = VolumeUpKt._volumeUp;
                        if (icon == null) {
                            // Apart from the name, this builder differs from the Stop builder only
                            // in passing true for its boolean argument.
                            ImageVector.Builder builder = new ImageVector.Builder("AutoMirrored.Filled.VolumeUp", 24.0F, 24.0F, 24.0F, 24.0F, 0L,
                                    0, true, 96);
                            int fillType = VectorKt.getDefaultFillType();
                            SolidColor fill = new SolidColor(Color.Companion.getBlack());
                            PathBuilder path = new PathBuilder();
                            // First subpath: (3,9) down 6 to (3,15), right 4 to (7,15), diagonally
                            // by (5,5) to (12,20), up to (12,4), then to (7,9) and back to (3,9).
                            path.moveTo(3.0F, 9.0F);
                            path.verticalLineToRelative(6.0F);
                            path.horizontalLineToRelative(4.0F);
                            path.lineToRelative(5.0F, 5.0F);
                            path.lineTo(12.0F, 4.0F);
                            path.lineTo(7.0F, 9.0F);
                            path.lineTo(3.0F, 9.0F);
                            path.close();
                            // Second subpath: from (16.5,12) a curve ends at (14,7.97), a vertical
                            // of 8.05 reaches (14,16.02), and a curve comes back to (16.5,12).
                            path.moveTo(16.5F, 12.0F);
                            path.curveToRelative(0.0F, -1.77F, -1.02F, -3.29F, -2.5F, -4.03F);
                            path.verticalLineToRelative(8.05F);
                            path.curveToRelative(1.48F, -0.73F, 2.5F, -2.25F, 2.5F, -4.02F);
                            path.close();
                            // Third subpath: (14,3.23) down to (14,5.29), curve to (19,12),
                            // reflected curve to (14,18.71), down to (14,20.77), curve to (21,12),
                            // and reflected curve back to (14,3.23). Each reflected curve mirrors
                            // the previous control point.
                            path.moveTo(14.0F, 3.23F);
                            path.verticalLineToRelative(2.06F);
                            path.curveToRelative(2.89F, 0.86F, 5.0F, 3.54F, 5.0F, 6.71F);
                            path.reflectiveCurveToRelative(-2.11F, 5.85F, -5.0F, 6.71F);
                            path.verticalLineToRelative(2.06F);
                            path.curveToRelative(4.01F, -0.91F, 7.0F, -4.49F, 7.0F, -8.77F);
                            path.reflectiveCurveToRelative(-2.99F, -7.86F, -7.0F, -8.77F);
                            path.close();
                            builder.addPath(path.getNodes(), fillType, "", fill);
                            // The vector is stored and used in one statement, so later
                            // compositions take the cached path and skip the build.
                            icon = VolumeUpKt._volumeUp = builder.build();
                        }
                    }
                    // The content description follows the same flag as the vector, so the square
                    // is announced as "Stop reading" and the speaker as "Read aloud".
                    IconKt.Icon(icon, z ? "Stop reading" : "Read aloud",
                            SizeKt.size(Modifier.Companion, 18),
                            MaterialTheme.INSTANCE.getColorScheme(composer, 6).getPrimary(), composer, 384, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            // Reached for kind 1; intValue is not read on this path.
            default:
                // This kind skips the guard and delegates on every call, with updateChangedFlags(1) as the
                // last argument.
                ComposeHelpers.readAloud(z, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
        }
    }
}
