/*
 * Wraps a stored action and callback as a two-argument composable lambda. invoke picks the target
 * composable from mode and passes it both values with fresh changed flags; the incoming Integer is
 * only checked for null and type.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ButtonActionInvoker implements Function2 {

    // 0 = conversationList, 1 = showBookingSteps, otherwise ChooseDocumentScreen
    public final int mode;
    public final Function0 action;
    public final Function1 callback;

    public ButtonActionInvoker(Function0 action, Function1 callback, int changed, int mode) {
        this.mode = mode;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Cases match by value, not by position, so the default placed between 1 and 0 still
        // catches only modes other than 0 and 1. It is the one branch that uses
        // updateChangedFlags(7) instead of 1.
        switch (mode) {
            case 1:
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                BookingScreens.showBookingSteps(changed, composer, (Function0) this.action, (Function1) this.callback);
                return Unit.INSTANCE;
            default:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(7);
                AppScreens.ChooseDocumentScreen(changed2, composer, (Function0) this.action, (Function1) this.callback);
                return Unit.INSTANCE;
            case 0:
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(1);
                AssistantChatKt.conversationList(changed3, composer, (Function0) this.action, (Function1) this.callback);
                return Unit.INSTANCE;
        }
    }

    /**
     * This constructor always yields mode 0, so invoke routes to conversationList; phase is not
     * stored.
     */
    public ButtonActionInvoker(Function1 callback, Function0 action, int phase) {
        this.mode = 0;
        this.callback = callback;
        this.action = action;
    }
}
