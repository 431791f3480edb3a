/*
 * Composable lambda for the Save button of a reading form. Each run translates the label and reads
 * the saving flag. It enables the button only when enabled is set and both pressure fields hold
 * text. It remembers a LaunchStateAction as the click handler and rebuilds it whenever any of its
 * fourteen inputs changes, so the handler works on the current holders. The scope, form states,
 * ReferralState and the saving, error and result states are shared with that action.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.api.Translations2;
import kotlin.Unit;
import androidx.compose.runtime.MutableIntState;
import kotlin.text.StringsKt;

public final class ReadingFormAction implements Function2 {
    public ReadingFormAction(boolean enabled, CoroutineScope scope, MutableState day,
                             MutableIntState minutes, String patientId, MutableState systolic, MutableState diastolic,
                             MutableState pulse, MutableState arm, MutableState position, MutableState notes,
                             ReferralState state, MutableState saving, MutableState error, MutableState result) {
        this.enabled = enabled;
        this.scope = scope;
        this.day = day;
        this.minutes = minutes;
        this.patientId = patientId;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
        this.arm = arm;
        this.position = position;
        this.notes = notes;
        this.state = state;
        this.isSavingState = saving;
        this.error = error;
        this.result = result;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The body may be skipped only when (changed & 3) equals 2 and the composer allows it.
        // Otherwise the button is rebuilt on every run.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            // The label is translated on every run rather than remembered.
            String translate = Translations2.translate("Save reading");

            MutableState isSaving = isSavingState;
            // isSaving must hold a Boolean. A null throws NullPointerException on unboxing.
            boolean saving = (Boolean) isSaving.getValue();

            boolean canSave = false;
            MutableState systolic = this.systolic;
            MutableState diastolic = this.diastolic;
            // The button can be pressed only when enabled is set and isBlank returns false for
            // both the systolic and the diastolic text.
            if (enabled) {
                // isBlank treats whitespace-only text as empty, so a systolic value of "  " keeps
                // the button disabled even when diastolic holds "80".
                if (!StringsKt.isBlank((String) systolic.getValue())
                        && !StringsKt.isBlank((String) diastolic.getValue())
                ) {
                    canSave = true;
                }
            }

            boolean changedScope = composer.changedInstance(scope);
            MutableState day = this.day;
            // Each | runs its composer.changed call even when an earlier input already differs, so
            // every input is compared and recorded on each pass.
            boolean changedDay = changedScope | composer.changed(day);
            MutableIntState minutes = this.minutes;
            boolean changedMinutes = changedDay | composer.changed(minutes);
            boolean changedPatientId = changedMinutes | composer.changed(patientId);
            boolean changedSystolic = changedPatientId | composer.changed(systolic);
            boolean changedDiastolic = changedSystolic | composer.changed(diastolic);
            MutableState pulse = this.pulse;
            boolean changedPulse = changedDiastolic | composer.changed(pulse);
            MutableState arm = this.arm;
            boolean changedArm = changedPulse | composer.changed(arm);
            MutableState position = this.position;
            boolean changedPosition = changedArm | composer.changed(position);
            MutableState notes = this.notes;
            boolean changedNotes = changedPosition | composer.changed(notes);
            ReferralState referralState = this.state;
            // changedInstance compares scope and referralState by reference, while
            // composer.changed compares the state holders and patientId by equals.
            boolean changedReferralState = changedNotes | composer.changedInstance(referralState)
                    | composer.changed(isSaving) | composer.changed(error) | composer.changed(result);
            Object onSave = composer.rememberedValue();
            // Also built on first use, while the remembered slot still holds Composer.Empty; otherwise
            // the stored action is reused.
            if (changedReferralState || onSave == Composer.Companion.getEmpty()) {
                // The action receives the state holders themselves, not their current values,
                // together with the scope it launches in.
                LaunchStateAction action = new LaunchStateAction(scope, isSaving, error, referralState, day, minutes, patientId, systolic, diastolic, pulse, arm, position, notes, result);
                composer.updateRememberedValue(action);
                onSave = action;
            }
            // canSave controls whether the button is enabled and saving controls the busy flag.
            // The label is the translated text, not the fixed "Save" used elsewhere.
            UiComponentsKt.actionButton(translate, (Function0) onSave, null, canSave, saving, composer, 0, 4);
        }
        return Unit.INSTANCE;
    }

    /**
     * enabled is fixed for this instance, so toggling it needs a newly built lambda.
     */
    public final boolean enabled;
    public final CoroutineScope scope;
    public final MutableState day;
    public final MutableIntState minutes;
    public final String patientId;
    public final MutableState systolic;
    public final MutableState diastolic;
    public final MutableState pulse;
    public final MutableState arm;
    public final MutableState position;
    public final MutableState notes;
    public final ReferralState state;
    public final MutableState isSavingState;
    public final MutableState error;
    public final MutableState result;
}
