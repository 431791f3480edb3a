package app.ui;

import f1.Composer;

public final class ItemRenderer {
    public static final ItemRenderer INSTANCE;

    static {
        ItemRenderer itemRenderer = new ItemRenderer();
        INSTANCE = itemRenderer;
    }

    public final void renderItem(SurfaceProps props, Composer composer, int changed) {
        composer.b0(882141204);
        // 4 is or'd with changed when f(props) is true, else 2.
        int dirty = (composer.f(props) ? 4 : 2) | changed;
        if (composer.S(dirty & 1, (dirty & 3) != 2)) {
            // Colour, content colour and elevation are read from props on every draw, and the
            // second argument to surface stays null.
            long color = props.color;
            long contentColor = props.contentColor;
            float elevation = props.elevation;
            AppSurface.surface(props.modifier, null, color, contentColor, elevation, 0.0F, null,
                    n1.i_2.d(1991263321, new SlotContentLambda(2, props), composer), composer, 12582912, 98);
        } else {
            composer.V();
        }
        f1.w1_2 scope = composer.t();
        if (scope != null) {
            // Restarts this function when the scope is recomposed.
            scope.d = new ScreenLambda2(changed, 1, this, props);
        }
    }
}
