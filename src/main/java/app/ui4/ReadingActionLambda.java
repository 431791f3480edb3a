/*
 * Composable lambda that redraws the referral card for one patient. Each time the recomposer calls
 * it, it passes the captured patient id, ReferralState and back and consent callbacks through to
 * CareScreens.ReferralCard.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ReadingActionLambda implements Function2 {

    public final int kind;
    /**
     * Captures the card's inputs so that each recomposition repeats the same call. kind is kept as
     * given.
     */
    public ReadingActionLambda(String patientId, ReferralState state, Function0 onBack, Function0 onConsent, int unuse, int kind) {
        this.kind=kind;
        this.patientId = patientId;
        this.state = state;
        this.onBack = onBack;
        this.onConsent = onConsent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both kinds call the add-a-reading screen (CareScreens.ReferralCard, in ReadingsContent.kt)
        // with the same arguments, so kind does not change what is shown.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The outgoing flags are always updateChangedFlags(1). obj2 only has to be a
                // non-null Integer, or the cast or getClass throws.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                // patientId and state are passed through as held, so the card receives the same
                // ReferralState object on every recomposition.
                CareScreens.ReferralCard(patientId, state, onBack, onConsent, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                CareScreens.ReferralCard(patientId, state, onBack, onConsent, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
    public final String patientId;
    public final ReferralState state;
    public final Function0 onBack;
    public final Function0 onConsent;
}
