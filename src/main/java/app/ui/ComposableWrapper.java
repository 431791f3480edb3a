/*
 * Holds the arguments for one call of ScreenLayoutKt.a. Each time it is invoked with a Composer
 * and an Integer, it makes that call again with them and returns Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final Modifier modifier;
    public final Function2 header;
    public final Function2 body;
    public final Function2 footer;
    public final SpacingConfig shape;
    public final TextStyle tint;
    public final float elevation;
    public final ComposableLambda contentLambda;
    public final int flags;

    @Override
    public final Object invoke(Object val1, Object val2) {
        // A null second argument makes the getClass check below throw NullPointerException. The
        // flags passed on come from the stored flags field, not from that argument.
        Composer composer = (Composer) val1;
        ((Integer) val2).getClass();
        // Bit 1 is set before updateChangedFlags, so stored flags of 6 go in as 7.
        int icon = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ScreenLayoutKt.a(this.modifier, this.header, this.body, this.footer, this.shape, this.tint, this.elevation, this.contentLambda, composer, icon);
        return Unit.INSTANCE;
    }

    public ComposableWrapper(Modifier modifier, Function2 header, Function2 body, Function2 footer, SpacingConfig shape, TextStyle tint, float elevation, ComposableLambda contentLambda, int flags) {
        this.modifier = modifier;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.shape = shape;
        this.tint = tint;
        this.elevation = elevation;
        this.contentLambda = contentLambda;
        this.flags = flags;
    }
}
