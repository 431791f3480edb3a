/*
 * Composable lambda around a Patient that either replays the onboarding details section or draws
 * the emergency contact, depending on which constructor built it.
 */
package app.ui4;

import app.api.Patient;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SessionLambda implements Function2 {
    public final int kind;
    /**
     * May be null; the emergency-contact branch then passes null for both name and phone.
     */
    public final Patient session;

    /**
     * The one-argument form selects the emergency-contact kind 1.
     */
    public SessionLambda(Patient patient) {
        this.kind = 1;
        this.session = patient;
    }

    /**
     * The int is ignored; this form always selects kind 0.
     */
    public SessionLambda(Patient patient, int i) {
        this.kind = 0;
        this.session = patient;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (this.kind) {
            case 0:
                // The flags are unboxed but not read, and showDetailsSection runs on every invoke
                // without the skip test.
                num.intValue();
                OnboardingScreensKt.showDetailsSection(this.session, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                int intValue = num.intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Patient patient = this.session;
                    ComposeHelpers.emergencyContact(patient != null ? patient.emergencyName : null,
                            patient != null ? patient.emergencyPhone : null, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
