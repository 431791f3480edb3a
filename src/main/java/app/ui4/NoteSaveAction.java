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
        this.tag = patientId;
        this.titleState = saving;
        this.valueState = savedProfile;
        this.unitState = saved;
        this.noteState = bloodType;
        this.dateState = allergies;
        this.timeState = conditions;
        this.tagState = medications;
        this.photoState = emergencyContact;
        this.savedState = error;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // When this check fails, the group is skipped and no button is drawn.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            MutableState saving = this.titleState;
            // saving holds a Boolean, and its value goes to actionButton's
            // fifth argument.
            boolean busy = (Boolean) saving.getValue();
            MutableState savedProfile = this.valueState;
            HealthProfile profile = (HealthProfile) savedProfile.getValue();
            // Saving is enabled only while savedProfile holds a HealthProfile.
            boolean canSave = profile != null ? true : false;
            // The action is rebuilt only when scope or tag changes, or on first use while the slot
            // holds Composer.Empty. The state holders are captured once.
            boolean changedScope = composer.changedInstance(scope);
            boolean changedTag = changedScope | composer.changed(tag);
            Object onSave = composer.rememberedValue();
            if (changedTag || onSave ==
                    Composer.Companion.getEmpty()) {
                // ResetStateAction takes its states in a different order than this constructor.
                ResetStateAction action = new ResetStateAction(saving, unitState, noteState, dateState, timeState, tagState, photoState, savedProfile, savedState, tag, scope);
                composer.updateRememberedValue(action);
                onSave = action;
            }
            UiComponentsKt.actionButton("Save", (Function0) onSave, null, canSave, busy, composer, 6, 4);
        }
        return Unit.INSTANCE;
    }

    public final CoroutineScope scope;
    public final String tag;
    public final MutableState titleState;
    public final MutableState valueState;
    public final MutableState unitState;
    public final MutableState noteState;
    public final MutableState dateState;
    public final MutableState timeState;
    public final MutableState tagState;
    public final MutableState photoState;
    public final MutableState savedState;
}
