/*
 * A slot lambda taking a sticky Function2, a Composer and change flags. It merges change
 * information for sticky into the flags. Unless Compose skips, it then calls ScreenBody.a.b with
 * the plain text of screenState, the stored fields, sticky and a remembered ItemContent body.
 * Several optional parameters of that call are passed as null.
 */
package app.ui;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenContent implements Function3 {
    public final TextFieldValue screenState;
    public final boolean isLoading;
    public final boolean isError;
    public final VisualTransformation items;
    public final MutableInteractionSource shape;
    public final boolean showTitle;
    public final Function2 header;
    public final Function2 footer;
    public final Function2 bottomBar;
    public final Bounds insets;
    public final Shape theme;

    @Override
    public final Object invoke(Object top, Object composer, Object val2) {
        Function2 sticky = (Function2) top;
        Composer separator = (Composer) composer;
        int span = ((Number) val2).intValue();
        // When neither bit 2 nor bit 4 is set, one of them is added from composer.changedInstance(sticky) before
        // the check below.
        if ((span & 6) == 0) {
            span |= separator.changedInstance(sticky) ? 4 : 2;
        }
        // If shouldExecute returns false, skipToGroupEnd is called and nothing below runs.
        if (separator.shouldExecute((span & 19) != 18, span & 1)) {
            ScreenBody composable = ScreenBody.a;
            // Only the string of the annotated text is passed, not its style spans.
            String icon = this.screenState.getAnnotatedString().getText();
            boolean iconTint = this.isLoading;
            boolean chipSize = this.showTitle;
            MutableInteractionSource subtitle = this.shape;
            Shape shape = this.theme;
            // ItemContent receives isLoading, showTitle, shape, insets and theme. isError and the
            // header, footer and bottom bar slots go only to the call below.
            ItemContent content = new ItemContent(iconTint, chipSize, subtitle, this.insets, shape);
            ComposableLambda body = ComposableLambdaKt.rememberComposableLambda(1409265477, true, content, separator, 54);
            // The last argument shifts span left three bits and keeps bits 16, 32 and 64, so a
            // span of 4 gives 32 and a span of 2 gives 16.
            composable.b(icon, sticky, this.isLoading, this.isError, this.items, this.shape, this.showTitle, this.header, this.footer, null, null, null, this.bottomBar, this.insets, null, body, separator, (span << 3) & 112);
        } else {
            separator.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public ScreenContent(TextFieldValue screenState, boolean isLoading, boolean isError, VisualTransformation items, MutableInteractionSource shape, boolean showTitle, Function2 header, Function2 footer, Function2 bottomBar, Bounds insets, Shape theme) {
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
