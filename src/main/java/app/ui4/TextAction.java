/*
 * Two-argument composable lambda that draws text through one of several composables chosen by
 * mode, passing on the composer and fresh changed flags. In modes 0 to 3 resId does not reach the
 * composable as a value; it only serves as the flags carried forward. The incoming Integer is only
 * checked for null and type.
 */
package app.ui4;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

// Shows a text composable chosen by mode
public final class TextAction implements Function2 {

    // 0 = mutedNote, 1 and 2 = errorMessage, 3 = infoMessage, otherwise sentToCareTeam
    public final int mode;
    public final String text;
    public final int resId;

    /**
     * Takes resId first and text last; the other constructor's third argument is not stored.
     */
    public TextAction(int resId, int mode, String text) {
        this.text = text;
        this.resId = resId;
        this.mode = mode;
    }

    public TextAction(String text, int resId, int unused, int mode) {
        this.text = text;
        this.resId = resId;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // resId | 1 sets bit 0, the force bit, before updateChangedFlags; for example,
                // resId 6 becomes 7.
                int changed = RecomposeScopeImplKt.updateChangedFlags(resId | 1);
                CorrectionPartsKt.mutedNote(text, composer, changed);
                return Unit.INSTANCE;
            }
            // Modes 1 and 2 are identical. They read the Integer with intValue, which, like
            // getClass, throws on null.
            case 1: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(resId | 1);
                AuthWidgetsKt.ErrorText(text, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(resId | 1);
                AuthWidgetsKt.ErrorText(text, composer, changed);
                return Unit.INSTANCE;
            }
            // Mode 3 uses resId the same way as modes 0 to 2 but draws through infoMessage.
            case 3: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(resId | 1);
                UiComponentsKt.infoMessage(text, composer, changed);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // In mode 4 and above, resId is passed to sentToCareTeam as an argument, and the
                // flags are fixed at updateChangedFlags(1).
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                WellnessScreens.sentToCareTeam(text, resId, composer, changed);
                return Unit.INSTANCE;
            }
            // Any mode above 4 behaves exactly like mode 4.
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                WellnessScreens.sentToCareTeam(text, resId, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
