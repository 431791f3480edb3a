/*
 * Renders the Save button of a health-profile form as a composable lambda. Each run reads the
 * saving flag and the saved profile to decide whether the button is busy and whether it is
 * enabled. It keeps a remembered ResetStateAction as the click handler across recompositions and
 * hands both to UiComponentsKt.actionButton. The state holders, patient id and scope are shared
 * with that action, so whatever it writes shows up in later runs of this lambda.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.api.HealthProfile;

public final class NoteSaveAction implements Function2 {

    public NoteSaveAction(MutableState saving, MutableState savedProfile,
                          MutableState saved, MutableState bloodType, MutableState allergies,
                          MutableState conditions, MutableState medications, MutableState emergencyContact,
                          MutableState error, String patientId, CoroutineScope scope) {
        this.scope = scope;
        this.patientId = patientId;
        this.saving = saving;
        this.savedProfile = savedProfile;
        this.saved = saved;
        this.bloodType = bloodType;
        this.allergies = allergies;
        this.conditions = conditions;
        this.medications = medications;
        this.emergencyContact = emergencyContact;
        this.error = error;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The body may be skipped only when (changed & 3) equals 2 and the composer allows it, so
        // 2 can skip while 0 or 3 always run. skipToGroupEnd keeps the composer's groups in step
        // when it skips.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            MutableState saving = this.saving;
            // saving holds a Boolean, and its value goes to actionButton's
            // fifth argument.
            boolean busy = (Boolean) saving.getValue();
            MutableState savedProfile = this.savedProfile;
            // The cast accepts a HealthProfile or null. Any other stored type throws
            // ClassCastException.
            HealthProfile profile = (HealthProfile) savedProfile.getValue();
            // Saving is enabled only while savedProfile holds a HealthProfile.
            boolean canSave = profile != null ? true : false;
            // The action is rebuilt only when scope or patientId changes, or on first use while the slot
            // holds Composer.Empty. The state holders are captured once.
            boolean changedScope = composer.changedInstance(scope);
            // The | operator does not short-circuit, so composer.changed runs and records
            // patientId even when the scope has already changed.
            boolean changedTag = changedScope | composer.changed(patientId);
            Object onSave = composer.rememberedValue();
            if (changedTag || onSave ==
                    Composer.Companion.getEmpty()) {
                // The arguments are passed in a different order from this class's constructor:
                // saved comes before the four text states and emergencyContact, and savedProfile
                // and error come last.
                ResetStateAction action = new ResetStateAction(saving, saved, bloodType, allergies, conditions, medications, emergencyContact, savedProfile, error, patientId, scope);
                composer.updateRememberedValue(action);
                onSave = action;
            }
            // A null profile disables the button even while a remembered action stays in the slot.
            UiComponentsKt.actionButton("Save", (Function0) onSave, null, canSave, busy, composer, 6, 4);
        }
        return Unit.INSTANCE;
    }

    public final CoroutineScope scope;
    public final String patientId;
    public final MutableState saving;
    public final MutableState savedProfile;
    public final MutableState saved;
    public final MutableState bloodType;
    public final MutableState allergies;
    public final MutableState conditions;
    public final MutableState medications;
    public final MutableState emergencyContact;
    public final MutableState error;
}
