package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Three-argument content. The arguments are a sticky Function2, a composer and packed int flags.
 */
public final class ScreenContent implements k7.f_2 {
    public final g3.z_2 screenState;
    public final boolean isLoading;
    public final boolean isError;
    public final g3.i0_2 items;
    public final b0.j_2 shape;
    public final boolean showTitle;
    public final Function2 header;
    public final Function2 footer;
    public final Function2 bottomBar;
    public final Bounds insets;
    public final y1.m0_2 theme;

    @Override
    public final Object b(Object top, Object composer, Object val2) {
        Function2 sticky = (Function2) top;
        f1.s_2 separator = (f1.s_2) composer;
        int span = ((Number) val2).intValue();
        // When neither bit 2 nor bit 4 is set, one of them is added from composer.h(sticky) before
        // the check below.
        if ((span & 6) == 0) {
            span |= separator.h(sticky) ? 4 : 2;
        }
        // If S returns false, V is called and nothing below runs.
        if (separator.S(span & 1, (span & 19) != 18)) {
            ScreenBody composable = ScreenBody.a;
            String icon = this.screenState.a.g;
            boolean iconTint = this.isLoading;
            boolean chipSize = this.showTitle;
            b0.j_2 subtitle = this.shape;
            y1.m0_2 shape = this.theme;
            // ItemContent gets the same loading, title, shape, insets and theme values that are
            // passed to ScreenBody below.
            ItemContent content = new ItemContent(iconTint, chipSize, subtitle, this.insets, shape);
            n1.d_2 body = n1.i_2.d(1409265477, content, separator);
            // The flags are shifted left 3 and masked to 112. For example, span 6 gives 48 and
            // span 4 gives 32.
            composable.b(icon, sticky, this.isLoading, this.isError, this.items, this.shape, this.showTitle, this.header, this.footer, null, null, null, this.bottomBar, this.insets, null, body, separator, (span << 3) & 112);
        } else {
            separator.V();
        }
        return Unit.INSTANCE;
    }

    public ScreenContent(g3.z_2 screenState, boolean isLoading, boolean isError, g3.i0_2 items, b0.j_2 shape, boolean showTitle, Function2 header, Function2 footer, Function2 bottomBar, Bounds insets, y1.m0_2 theme) {
        this.screenState = screenState;
        this.isLoading = isLoading;
        this.isError = isError;
        this.items = items;
        this.shape = shape;
        this.showTitle = showTitle;
        this.header = header;
        this.footer = footer;
        this.bottomBar = bottomBar;
        this.insets = insets;
        this.theme = theme;
    }
}
