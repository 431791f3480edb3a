package app.ui4;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ReadingActionLambda implements Function2 {

    public final int kind;
    public ReadingActionLambda(String patientId, ReferralState state, Function0 onBack, Function0 onConsent, int unuse, int kind) {
        this.kind=kind;
        this.title = patientId;
        this.state = state;
        this.onPrimary = onBack;
        this.onSecondary = onConsent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both kinds call the add-a-reading screen (CareScreens.ReferralCard, in ReadingsContent.kt)
        // with the same arguments, so kind does not change what is shown.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                CareScreens.ReferralCard(title, state, onPrimary, onSecondary, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                CareScreens.ReferralCard(title, state, onPrimary, onSecondary, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
    public final String title;
    public final ReferralState state;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
}
