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

/**
 * Draws the translated save button for the reading form and keeps its click action across passes.
 */
public final class ReadingFormAction implements Function2 {
    public ReadingFormAction(boolean enabled, CoroutineScope scope, MutableState day,
                             MutableIntState minutes, String patientId, MutableState systolic, MutableState diastolic,
                             MutableState pulse, MutableState arm, MutableState position, MutableState notes,
                             ReferralState state, MutableState saving, MutableState error, MutableState result) {
        this.enabled = enabled;
        this.navigator = scope;
        this.unitsState = day;
        this.counter = minutes;
        this.title = patientId;
        this.nameState = systolic;
        this.notesState = diastolic;
        this.dateState = pulse;
        this.timeState = arm;
        this.valueState = position;
        this.colorState = notes;
        this.screenState = state;
        this.isSavingState = saving;
        this.draftState = error;
        this.historyState = result;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // When this check fails, the rest of the group is skipped and no button is emitted on this
        // pass.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            String translate = Translations2.translate("Save reading");

            MutableState isSaving = isSavingState;
            // Goes to actionButton as its fifth argument, next to the enabled flag.
            boolean saving = (Boolean) isSaving.getValue();

            boolean canSave = false;
            MutableState systolic = this.nameState;
            MutableState diastolic = this.notesState;
            // The button can be pressed only when enabled is set and isBlank returns false for
            // both the systolic and the diastolic text.
            if (enabled) {
                if (!StringsKt.isBlank((String) systolic.getValue())
                        && !StringsKt.isBlank((String) diastolic.getValue())
                ) {
                    canSave = true;
                }
            }

            // The non-short-circuit | makes every changed call run on each pass, in the same
            // order. A new input to LaunchStateAction belongs in this chain. Otherwise changing
            // only that input keeps the old action.
            boolean changedScope = composer.changedInstance(navigator);
            MutableState day = this.unitsState;
            boolean changedDay = changedScope | composer.changed(day);
            MutableIntState minutes = this.counter;
            boolean changedMinutes = changedDay | composer.changed(minutes);
            boolean changedPatientId = changedMinutes | composer.changed(title);
            boolean changedSystolic = changedPatientId | composer.changed(systolic);
            boolean changedDiastolic = changedSystolic | composer.changed(diastolic);
            MutableState pulse = this.dateState;
            boolean changedPulse = changedDiastolic | composer.changed(pulse);
            MutableState arm = this.timeState;
            boolean changedArm = changedPulse | composer.changed(arm);
            MutableState position = this.valueState;
            boolean changedPosition = changedArm | composer.changed(position);
            MutableState notes = this.colorState;
            boolean changedNotes = changedPosition | composer.changed(notes);
            ReferralState referralState = this.screenState;
            boolean changedReferralState = changedNotes | composer.changedInstance(referralState)
                    | composer.changed(isSaving) | composer.changed(draftState) | composer.changed(historyState);
            Object onSave = composer.rememberedValue();
            // Also built on first use, while the remembered slot still holds Composer.Empty; otherwise
            // the stored action is reused.
            if (changedReferralState || onSave == Composer.Companion.getEmpty()) {
                LaunchStateAction action = new LaunchStateAction(navigator, isSaving, draftState, referralState, day, minutes, title, systolic, diastolic, pulse, arm, position, notes, historyState);
                composer.updateRememberedValue(action);
                onSave = action;
            }
            UiComponentsKt.actionButton(translate, (Function0) onSave, null, canSave, saving, composer, 0, 4);
        }
        return Unit.INSTANCE;
    }

    public final boolean enabled;
    public final CoroutineScope navigator;
    public final MutableState unitsState;
    public final MutableIntState counter;
    public final String title;
    public final MutableState nameState;
    public final MutableState notesState;
    public final MutableState dateState;
    public final MutableState timeState;
    public final MutableState valueState;
    public final MutableState colorState;
    public final ReferralState screenState;
    public final MutableState isSavingState;
    public final MutableState draftState;
    public final MutableState historyState;
}
