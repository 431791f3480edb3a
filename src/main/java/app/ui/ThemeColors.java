/*
 * A value type for a twelve-colour scheme, set once through the constructor and compared by
 * content. It also has a static helper that picks an animation spec for an animation level within
 * the current composition. The fields are declared alphabetically, while the constructor takes
 * role and on-role pairs, so field order is not argument order.
 */
package app.ui;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.runtime.Composer;

/**
 * Holds twelve packed colour values. Equality and the hash both cover all twelve, compared with
 * Color equality (Color.equals-impl0).
 */
public final class ThemeColors {
    public final long background;
    public final long error;
    public final long onBackground;
    public final long onError;
    public final long onPrimary;
    public final long onSecondary;
    public final long onSurface;
    public final long onTertiary;
    public final long primary;
    public final long secondary;
    public final long surface;
    public final long tertiary;

    /**
     * The argument order is primary, onPrimary, secondary, onSecondary, surface, onSurface,
     * background, onBackground, error, onError, tertiary, onTertiary. Swapping two longs still
     * compiles but mixes up the colours.
     */
    public ThemeColors(long primary, long onPrimary, long secondary, long onSecondary,
                       long surface, long onSurface, long background, long onBackground,
                       long error, long onError, long tertiary, long onTertiary) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.secondary = secondary;
        this.onSecondary = onSecondary;
        this.surface = surface;
        this.onSurface = onSurface;
        this.background = background;
        this.onBackground = onBackground;
        this.error = error;
        this.onError = onError;
        this.tertiary = tertiary;
        this.onTertiary = onTertiary;
    }

    /**
     * Only Off selects FastEffects, and any other level gets DefaultEffects. Each branch pairs startReplaceGroup
     * with its own key and closes with endReplaceGroup().
     */
    public static FiniteAnimationSpec resolveEffects(a3.a_2 animationLevel, Composer composer) {
        final FiniteAnimationSpec spec;
        // The level is compared by reference with Off, so a null level is not Off and takes the
        // DefaultEffects branch.
        if (animationLevel == a3.a_2.Off) {
            // The two group keys differ, so a level change between recompositions replaces the
            // group instead of reusing the other branch's slots.
            composer.startReplaceGroup(1539262271);
            spec = b1.kb.w(e1.f0_2.FastEffects, composer);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1539355581);
            spec = b1.kb.w(e1.f0_2.DefaultEffects, composer);
            composer.endReplaceGroup();
        }
        return spec;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || !(other instanceof ThemeColors)) return false;
        ThemeColors that = (ThemeColors) other;
        // Colours are compared in constructor order, and && stops at the first mismatch.
        return y1.s_2.c(this.primary, that.primary)
                && y1.s_2.c(this.onPrimary, that.onPrimary)
                && y1.s_2.c(this.secondary, that.secondary)
                && y1.s_2.c(this.onSecondary, that.onSecondary)
                && y1.s_2.c(this.surface, that.surface)
                && y1.s_2.c(this.onSurface, that.onSurface)
                && y1.s_2.c(this.background, that.background)
                && y1.s_2.c(this.onBackground, that.onBackground)
                && y1.s_2.c(this.error, that.error)
                && y1.s_2.c(this.onError, that.onError)
                && y1.s_2.c(this.tertiary, that.tertiary)
                && y1.s_2.c(this.onTertiary, that.onTertiary);
    }

    @Override
    public final int hashCode() {
        // The first colour's hash times 31 seeds the result. Each following o2.z_2.s call gets the
        // running result, 31 and the next colour. onTertiary's hash is added last without another
        // multiply.
        int result = y1.s_2.i(this.primary) * 31;
        result = o2.z_2.s(result, 31, this.onPrimary);
        result = o2.z_2.s(result, 31, this.secondary);
        result = o2.z_2.s(result, 31, this.onSecondary);
        result = o2.z_2.s(result, 31, this.surface);
        result = o2.z_2.s(result, 31, this.onSurface);
        result = o2.z_2.s(result, 31, this.background);
        result = o2.z_2.s(result, 31, this.onBackground);
        result = o2.z_2.s(result, 31, this.error);
        result = o2.z_2.s(result, 31, this.onError);
        result = o2.z_2.s(result, 31, this.tertiary);
        return y1.s_2.i(this.onTertiary) + result;
    }
}
