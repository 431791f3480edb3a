/*
 * A singleton whose renderItem draws an AppSurface from a SurfaceProps' modifier, colors and
 * elevation. Its content is a SlotContentLambda built with 2 and the same props. renderItem then
 * registers a ScreenLambda2, given 1 and this renderer, to restart itself.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ItemRenderer {
    public static final ItemRenderer INSTANCE;

    static {
        ItemRenderer itemRenderer = new ItemRenderer();
        INSTANCE = itemRenderer;
    }

    public final void renderItem(SurfaceProps props, Composer composer, int changed) {
        composer.startRestartGroup(882141204);
        // With changed 0, props that compare as changed give dirty 4 and the body runs. Unchanged
        // props give 2, whose low bits equal 2, so shouldExecute may skip the body.
        int dirty = (composer.changed(props) ? 4 : 2) | changed;
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            long color = props.color;
            long contentColor = props.contentColor;
            float elevation = props.elevation;
            AppSurface.surface(props.modifier, null, color, contentColor, elevation, 0.0F, null,
                    ComposableLambdaKt.rememberComposableLambda(1991263321, true, new SlotContentLambda(2, props), composer, 54), composer, 12582912, 98);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        // Passes the caller's changed, not dirty, so the restarted call compares props afresh.
        if (scope != null) {
            // Restarts this function when the scope is recomposed.
            scope.updateScope(new ScreenLambda2(changed, 1, this, props));
        }
    }
}
