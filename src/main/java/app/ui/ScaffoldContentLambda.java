/*
 * Draws the dialog body that CardDefaults.renderCard passes to BasicAlertDialog. It is an
 * AppSurface with the stored shape, the container color from the stored DialogColors, and the
 * stored elevation. Its content is a remembered SurfaceContentLambda over header, footer and
 * content. When shouldExecute returns false, the whole group is skipped.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Surface that holds the header, footer and content slots.
 */
public final class ScaffoldContentLambda implements Function2 {
    public final ComposableLambda content;
    public final Function2 footer;
    public final ComposableLambda header;
    public final Shape colorScheme;
    public final DialogColors scrollState;
    public final float elevation;

    public ScaffoldContentLambda(Shape colorScheme, DialogColors scrollState, float elevation, ComposableLambda header,
            Function2 footer, ComposableLambda content) {
        this.colorScheme = colorScheme;
        this.scrollState = scrollState;
        this.elevation = elevation;
        this.header = header;
        this.footer = footer;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int changed = ((Number) p1).intValue();
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The modifier is built from constant e1.o_2 values on each run and does not depend on
            // any stored field.
            Modifier modifier = androidx.compose.foundation.layout.d_2.g(
                    androidx.compose.foundation.layout.d_2.l(e1.o_2.d), 0.0F, e1.o_2.b, 1);
            long containerColor = this.scrollState.containerColor;
            Function2 footer = this.footer;
            ComposableLambda content = this.content;
            ComposableLambda header = this.header;
            // rememberComposableLambda keeps one lambda for this call site under the constant key
            // and takes the new block on each run, so the surface draws the current header, footer
            // and content.
            ComposableLambda body = ComposableLambdaKt.rememberComposableLambda(1782015378, true, new SurfaceContentLambda(header, footer, content), composer, 54);
            // contentColor is a constant 0L; only containerColor comes from the stored colors.
            AppSurface.surface(modifier, this.colorScheme, containerColor, 0L, this.elevation, 0.0F, null, body,
                    composer, 12582918, 104);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
