/*
 * Captures one divider call's modifier, stroke width, packed colour and two int masks, and replays
 * JavaComposables.horizontalDivider with them on the composer passed to invoke.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.ui4.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RippleCall implements Function2 {
    public final Modifier $modifier;
    public final float $strokeWidth;
    public final long $color;
    public final int $changed;
    public final int $default;

    public RippleCall(Modifier modifier, float f, long j, int i, int i2) {
        this.$modifier = modifier;
        this.$strokeWidth = f;
        this.$color = j;
        this.$changed = i;
        this.$default = i2;
    }

    /**
     * Replays HorizontalDivider with bit 0 of $changed forced on. The int argument is only unboxed, and
     * $default passes through unchanged.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Only a copy of $changed gets bit 0, so each replay recomputes the same flags from the
        // unchanged stored mask.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        JavaComposables.horizontalDivider(this.$modifier, this.$strokeWidth, this.$color, (Composer) obj, changed, this.$default);
        return Unit.INSTANCE;
    }
}
