/*
 * Provides the themeLocal composition local and colorFor. colorFor reads the Typography provided
 * for themeLocal and returns the text style that matches the ordinal of an e1.d1_2 role. Because
 * themeLocal is static, providing a new value recomposes everything below the provider rather than
 * tracking individual reads. When nothing is provided, the default comes from ThemeKey.
 */
package app.ui;

import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.text.TextStyle;
import kotlin.NoWhenBranchMatchedException;

public abstract class ThemeColors2 {
    /**
     * Key read through composer.consume in colorFor.
     */
    public static final ProvidableCompositionLocal themeLocal = CompositionLocalKt.staticCompositionLocalOf(new ThemeKey(19));
    /**
     * Maps each role ordinal to a field of the current Typography. The order differs from field
     * order: ordinals 0 to 2 are bodyLarge, bodyMedium, bodySmall, and 3 is displayLarge. Reordering role constants therefore changes
     * the colour returned.
     */
    public static final TextStyle colorFor(e1.d1_2 role, Composer composer) {
        // Must run during composition, since consume reads the value for the composer's current
        // position. A provided value that is not a Typography throws ClassCastException.
        Typography colors = (Typography) composer.consume(themeLocal);
        switch (role.ordinal()) {
            case 0:
                return colors.getBodyLarge();
            case 1:
                return colors.getBodyMedium();
            case 2:
                return colors.getBodySmall();
            case 3:
                return colors.getDisplayLarge();
            case 4:
                return colors.getDisplayMedium();
            case 5:
                return colors.getDisplaySmall();
            case 6:
                return colors.getHeadlineLarge();
            case 7:
                return colors.getHeadlineMedium();
            case 8:
                return colors.getHeadlineSmall();
            case 9:
                return colors.getLabelLarge();
            case 10:
                return colors.getLabelMedium();
            case 11:
                return colors.getLabelSmall();
            case 12:
                return colors.getTitleLarge();
            case 13:
                return colors.getTitleMedium();
            case 14:
                return colors.getTitleSmall();
            case 15:
                // Ordinals 15 to 29 repeat the order of 0 to 14 with the Emphasized variants, so
                // ordinal 16 returns bodyMediumEmphasized.
                return colors.getBodyLargeEmphasized();
            case 16:
                return colors.getBodyMediumEmphasized();
            case 17:
                return colors.getBodySmallEmphasized();
            case 18:
                return colors.getDisplayLargeEmphasized();
            case 19:
                return colors.getDisplayMediumEmphasized();
            case 20:
                return colors.getDisplaySmallEmphasized();
            case 21:
                return colors.getHeadlineLargeEmphasized();
            case 22:
                return colors.getHeadlineMediumEmphasized();
            case 23:
                return colors.getHeadlineSmallEmphasized();
            case 24:
                return colors.getLabelLargeEmphasized();
            case 25:
                return colors.getLabelMediumEmphasized();
            case 26:
                return colors.getLabelSmallEmphasized();
            case 27:
                return colors.getTitleLargeEmphasized();
            case 28:
                return colors.getTitleMediumEmphasized();
            case 29:
                return colors.getTitleSmallEmphasized();
        }
        // An ordinal above 29 throws NoWhenBranchMatchedException instead of falling back to a colour.
        throw new NoWhenBranchMatchedException();
    }
}
