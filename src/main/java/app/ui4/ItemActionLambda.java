/*
 * Two-argument composable callback that redraws a screen for the captured CurrentUser and
 * AuthViewModel each time the recomposer calls it. Kind 0 shows the onboarding steps, and every
 * other kind shows the patient record.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.api.CurrentUser;

public final class ItemActionLambda implements Function2 {

    public final int kind;

    /**
     * This constructor always sets kind 0, so it always leads to onboarding. The other constructor
     * swaps the order of the first two parameters and takes kind explicitly.
     */
    public ItemActionLambda(AuthViewModel handler, CurrentUser item, int unuse) {
        this.kind = 0;
        this.handler = handler;
        this.item = item;
    }

    public ItemActionLambda(CurrentUser item, AuthViewModel handler, int unuse, int kind) {
        this.kind=kind;
        this.item = item;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0: {
                // Here the flags come first and the composer second, followed by the user and the
                // view model.
                OnboardingScreensKt.showOnboardingSteps(RecomposeScopeImplKt.updateChangedFlags(1), composer, item, handler);
                return Unit.INSTANCE;
            }
            case 1: {
                CareScreens.showPatientRecord(RecomposeScopeImplKt.updateChangedFlags(1), composer, item, handler);
                return Unit.INSTANCE;
            }
            default: {
                CareScreens.showPatientRecord(RecomposeScopeImplKt.updateChangedFlags(1), composer, item, handler);
                return Unit.INSTANCE;
            }
        }
    }
    public final AuthViewModel handler;
    public final CurrentUser item;
}
