/*
 * Composable lambda that redraws either the medical passport (kind 0) or the messages view (any
 * other kind). Each time the recomposer invokes it, both views get the same ReferralState, click
 * callback and change callback.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ToggleActionLambda implements Function2 {

    public final int kind;
    /**
     * kind fixes which view this instance draws for its whole lifetime.
     */
    public ToggleActionLambda(ReferralState state, Function0 onClick, Function1 onChange, int unuse, int kind) {
        this.kind=kind;
        this.state = state;
        this.onClick = onClick;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0: {
                // The recomposer's Integer is only null-checked. Both branches send
                // updateChangedFlags(1).
                int i5 = RecomposeScopeImplKt.updateChangedFlags(1);
                CareScreens.showMedicalPassport(state, onClick, onChange, composer, i5);
                return Unit.INSTANCE;
            }
            default: {
                int i5 = RecomposeScopeImplKt.updateChangedFlags(1);
                CareScreens.renderMessages(state, onClick, onChange, composer, i5);
                return Unit.INSTANCE;
            }
        }
    }
    public final ReferralState state;
    public final Function0 onClick;
    public final Function1 onChange;
}
