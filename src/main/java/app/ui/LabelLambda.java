/*
 * Holds a painter, text, modifier, tint and changed mask from one JavaComposables.icon call, and
 * repeats that call with them when invoked. Only the composer from p0 is new, and p1 is ignored.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import app.ui4.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes Icon (a painter's) with the captured values.
 */
public final class LabelLambda implements Function2 {
    public final Painter painter;
    public final String text;
    public final Modifier modifier;
    public final long tint;
    /**
     * Read-only mask from the captured call; each invocation sends the same adjusted value to
     * icon.
     */
    public final int changed;

    public LabelLambda(Painter painter, String text, Modifier modifier, long tint, int changed) {
        this.painter = painter;
        this.text = text;
        this.modifier = modifier;
        this.tint = tint;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // Bit 0 is forced on before updateChangedFlags, so changed 2 becomes 3.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // This overload takes no defaults mask, unlike the ImageVector call in TextBlockLambda.
        JavaComposables.icon(this.painter, this.text, this.modifier, this.tint, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
