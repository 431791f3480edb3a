/*
 * Renders one of two screen composables when called with a Composer and a changed-flags Integer.
 * Mode 0 sends message and both actions to DocumentRoutesKt.UploadDocumentScreen, and any other
 * mode sends them to HealthQuestionsKt.HealthQuestionsScreen. The constructor's changed argument
 * is not kept, so only mode and the three stored values reach the screen.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Invokes a screen composable chosen by mode
public final class ActionInvoker implements Function2 {

    // 0 = AddDocumentScreen, otherwise healthQuestionsScreen
    public final int mode;
    public final String message;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;

    public ActionInvoker(String message, Function0 primaryAction, Function0 secondaryAction, int changed, int mode) {
        this.mode = mode;
        this.message = message;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The casts throw ClassCastException on wrong argument types. getClass on the Integer
        // throws if it is null, although its value is never read.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The incoming int is not forwarded; the screen always gets updateChangedFlags(1).
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        switch (mode) {
            case 0:
                DocumentRoutesKt.UploadDocumentScreen(message, primaryAction, secondaryAction, composer, changed);
                return Unit.INSTANCE;
            default:
                HealthQuestionsKt.HealthQuestionsScreen(message, primaryAction, secondaryAction, composer, changed);
                return Unit.INSTANCE;
        }
    }
}
