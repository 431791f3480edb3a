/*
 * Captures the arguments of one composable call and replays them when invoked with a composer and
 * an int. The kind picks the target: 0 calls b1.n_2.c and every other kind calls b1.kb.a. Both
 * branches pass the same fourteen stored values in the same order, plus the composer from the
 * first argument. The first mask always has bit 0 set before updateChangedFlags. The branches
 * differ only in the second mask: kind 0 runs $changed1 through updateChangedFlags, while other
 * kinds pass it unchanged.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LayoutContentCall implements Function2 {
    public final int kind;
    public final float $elevation;
    public final Function2 $leadingContent;
    public final Modifier $modifier;
    public final Function0 $onClick;
    public final Function2 $subtitle;
    public final Shape $shape;
    public final Function2 $title;
    public final Function2 $trailingContent;
    public final long $backgroundColor;
    public final ComposableLambda $density;
    public final long $iconColor;
    public final long $subtitleColor;
    public final long $titleColor;
    public final DialogProperties $textStyle;
    public final int $changed;
    public final int $changed1;

    /**
     * The last int becomes the kind and the two before it are the two changed masks. The four
     * longs map in order to title, subtitle, icon and background colour.
     */
    public LayoutContentCall(Function0 onClick, ComposableLambda density, Modifier modifier,
            Function2 title, Function2 subtitle, Function2 leadingContent, Function2 trailingContent,
            Shape shape, long j, long j2, long j3, long j4, float f, DialogProperties textStyle,
            int i, int i2, int i3) {
        this.kind = i3;
        this.$onClick = onClick;
        this.$density = density;
        this.$modifier = modifier;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$leadingContent = leadingContent;
        this.$trailingContent = trailingContent;
        this.$shape = shape;
        this.$titleColor = j;
        this.$subtitleColor = j2;
        this.$iconColor = j3;
        this.$backgroundColor = j4;
        this.$elevation = f;
        this.$textStyle = textStyle;
        this.$changed = i;
        this.$changed1 = i2;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Number) obj2).intValue();
                // The second argument was only unboxed and discarded. The flags come solely from
                // the stored masks, which are never modified.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.$changed1);
                b1.n_2.c(this.$onClick, this.$density, this.$modifier, this.$title, this.$subtitle,
                        this.$leadingContent, this.$trailingContent, this.$shape, this.$titleColor, this.$subtitleColor,
                        this.$iconColor, this.$backgroundColor, this.$elevation, this.$textStyle,
                        (Composer) obj, changed, changed1);
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                // Unlike kind 0, $changed1 goes through untouched here, so the callee sees the raw
                // captured second mask.
                b1.kb.a(this.$onClick, this.$density, this.$modifier, this.$title,
                        this.$subtitle, this.$leadingContent, this.$trailingContent, this.$shape, this.$titleColor, this.$subtitleColor,
                        this.$iconColor, this.$backgroundColor, this.$elevation, this.$textStyle,
                        (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
                return Unit.INSTANCE;
        }
    }
}
