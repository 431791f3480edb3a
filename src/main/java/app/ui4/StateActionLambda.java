/*
 * Composable lambda that redraws one of two care views each time the recomposer calls it. Both
 * views get the same ReferralState, AuthViewModel and completion callback, with flags of
 * updateChangedFlags(1).
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class StateActionLambda implements Function2 {

    public final int kind;
    /**
     * kind is fixed here, so one instance always draws the same view.
     */
    public StateActionLambda(ReferralState state, AuthViewModel viewModel, Function0 onDone, int unuse, int kind) {
        this.kind=kind;
        this.state = state;
        this.viewModel = viewModel;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Kind 0 renders the care screen. Every other value renders the coach section with the
        // same state, viewModel and callback.
        switch (kind) {
            case 0: {
                // The caller's Integer only has to pass the cast and null check. The flags are
                // always rebuilt from 1.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                CareScreens.renderCareScreen(state, viewModel, onDone, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                CareScreens.CoachSection(state, viewModel, onDone, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
    public final ReferralState state;
    public final AuthViewModel viewModel;
    /**
     * Handed unchanged to whichever view kind selects.
     */
    public final Function0 onDone;
}
