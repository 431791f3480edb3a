package app.ui;

import f1.Composer;
import k7.Function2;
import n1.d_2;
import r1.Modifier;
import x6.Unit;

/**
 * Surface that holds the header, footer and content slots.
 */
public final class ScaffoldContentLambda implements Function2 {
    /**
     * All six values are fixed at construction and reused on every invocation.
     */
    public final d_2 content;
    public final Function2 footer;
    public final d_2 header;
    public final y1.m0_2 colorScheme;
    public final DialogColors scrollState;
    public final float elevation;

    public ScaffoldContentLambda(y1.m0_2 colorScheme, DialogColors scrollState, float elevation, d_2 header,
            Function2 footer, d_2 content) {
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
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            Modifier modifier = androidx.compose.foundation.layout.d_2.g(
                    androidx.compose.foundation.layout.d_2.l(e1.o_2.d), 0.0F, e1.o_2.b, 1);
            // The container colour comes from the DialogColors held in scrollState, while
            // colorScheme goes to surface as its second argument.
            long containerColor = this.scrollState.containerColor;
            Function2 footer = this.footer;
            d_2 content = this.content;
            d_2 header = this.header;
            // A fresh SurfaceContentLambda is made on each draw, taking the slots in header,
            // footer, content order.
            d_2 body = n1.i_2.d(1782015378, new SurfaceContentLambda(header, footer, content), composer);
            AppSurface.surface(modifier, this.colorScheme, containerColor, 0L, this.elevation, 0.0F, null, body,
                    composer, 12582918, 104);
        } else {
            composer.V();
        }
        return Unit.a;
    }
}
