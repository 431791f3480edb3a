/*
 * Composable lambda that renders CareScreens.SuggestedSection with a referral state, a view model
 * and two callbacks fixed at construction. The mode decides how the changed flags reach it. Modes
 * 0 and 1 skip the guard and pass fresh flags built from 1. Any other mode, including the 2 set by
 * the four-argument constructor, honours the skip guard and passes 0.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StepDispatcher implements Function2 {

    public final ReferralState stateHolder;
    public final AuthViewModel viewModel;
    public final Function0 onDone;
    public final Function1 onResult;
    /**
     * Only chooses the flag handling in invoke; every branch calls the same section with the same
     * four values.
     */
    public final int mode;

    /**
     * The fifth argument is not stored; of the two ints, only mode is kept.
     */
    public StepDispatcher(ReferralState state, AuthViewModel viewModel, Function0 onDone, Function1 onResult, int unused, int mode) {
        this.mode = mode;
        this.stateHolder = state;
        this.viewModel = viewModel;
        this.onDone = onDone;
        this.onResult = onResult;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            default: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                // The first argument is false only when the low two bits of changed equal 2. For
                // example, 6 gives false and 7 gives true.
                if (!(composer.shouldExecute((changed & 3) != 2, changed & 1))) {
                    composer.skipToGroupEnd();
                } else {
                    // Passing 0 as changed gives the section no knowledge about its parameters, so
                    // it compares them itself.
                    CareScreens.SuggestedSection(stateHolder, viewModel, onDone, onResult, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)composerArg;
                // Modes 0 and 1 ignore changedArg and always pass updateChangedFlags(1).
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                CareScreens.SuggestedSection(stateHolder, viewModel, onDone, onResult, composer, changed);
                return Unit.INSTANCE;
            }
            case 0: {
                Composer composer = (Composer)composerArg;
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                CareScreens.SuggestedSection(stateHolder, viewModel, onDone, onResult, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets mode 2, which no case names, so invoke takes the default guarded branch.
     */
    public StepDispatcher(ReferralState state, AuthViewModel viewModel, Function0 onDone, Function1 onResult) {
        mode = 2;
        this.stateHolder = state;
        this.viewModel = viewModel;
        this.onDone = onDone;
        this.onResult = onResult;
    }
}
