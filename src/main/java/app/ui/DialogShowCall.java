/*
 * Stores the arguments of one segmented-button call in a single-choice row and replays them each
 * time it is invoked as a two-argument function. The second argument is unboxed and ignored. The
 * changed flags are recomputed from the stored $changed on every call.
 */
package app.ui;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.SegmentedButtonColors;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Replays SegmentedButton with the twelve captured values and the composer received as obj.
 */
public final class DialogShowCall implements Function2 {
    public final SingleChoiceSegmentedButtonRowScope $scope;
    public final boolean $selected;
    public final Function0 $onClick;
    public final Shape $shape;
    public final Modifier $modifier;
    public final boolean $enabled;
    public final SegmentedButtonColors $colors;
    public final BorderStroke $border;
    public final PaddingValues $contentPadding;
    public final Function2 $icon;
    /**
     * Stored as a ComposableLambda and cast to Function2 only at the call site.
     */
    public final ComposableLambda $label;
    public final int $changed;

    public DialogShowCall(SingleChoiceSegmentedButtonRowScope scope, boolean selected, Function0 onClick, Shape shape,
            Modifier modifier, boolean enabled, SegmentedButtonColors colors, BorderStroke border,
            PaddingValues contentPadding, Function2 icon, ComposableLambda label, int changed) {
        this.$scope = scope;
        this.$selected = selected;
        this.$onClick = onClick;
        this.$shape = shape;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$colors = colors;
        this.$border = border;
        this.$contentPadding = contentPadding;
        this.$icon = icon;
        this.$label = label;
        this.$changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Bit 0 is ORed into a copy before updateChangedFlags, and the stored $changed stays as
        // constructed.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // null fills the slot after contentPadding, which is the interaction source in
        // SegmentedButton's parameter list. The two trailing zeros are the second changed mask and
        // the default mask. With no default bits set, every stored value is used as given rather
        // than replaced by a default.
        SegmentedButtonKt.SegmentedButton(this.$scope, this.$selected, this.$onClick, this.$shape,
                this.$modifier, this.$enabled, this.$colors,
                this.$border, this.$contentPadding, null, this.$icon,
                (Function2) this.$label, (Composer) obj, changed, 0, 0);
        return Unit.INSTANCE;
    }
}
