/*
 * Captures one JavaComposables.icon call for an ImageVector, together with its changed and
 * defaults masks, and repeats it when invoked. Only the composer from p0 is new, and p1 is
 * ignored.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.ui4.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes Icon (a vector's) with the arguments captured at construction.
 */
public final class TextBlockLambda implements Function2 {
    public final ImageVector imageVector;
    public final String text;
    public final Modifier modifier;
    public final long tint;
    public final int changed;
    /**
     * Forwarded unchanged to icon, so the repeated call uses the same defaults bits as the
     * captured one.
     */
    public final int defaults;

    public TextBlockLambda(ImageVector imageVector, String text, Modifier modifier, long tint, int changed, int defaults) {
        this.imageVector = imageVector;
        this.text = text;
        this.modifier = modifier;
        this.tint = tint;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // Bit 0 is forced on before updateChangedFlags, so changed 6 becomes 7. defaults passes through
        // untouched.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // This overload adds the defaults mask that the Painter call in LabelLambda lacks.
        JavaComposables.icon(this.imageVector, this.text, this.modifier, this.tint, composer, updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
