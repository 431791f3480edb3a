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
    public ReadingFormAction(boolean enabled, CoroutineScope navigator, MutableState unitsState,
                             MutableIntState counter, String title, MutableState nameState, MutableState notesState,
                             MutableState dateState, MutableState timeState, MutableState valueState, MutableState colorState,
                             ReferralState screenState, MutableState isSavingState, MutableState draftState, MutableState historyState) {
        this.enabled = enabled;
        this.navigator = navigator;
        this.unitsState = unitsState;
        this.counter = counter;
        this.title = title;
        this.nameState = nameState;
        this.notesState = notesState;
        this.dateState = dateState;
        this.timeState = timeState;
        this.valueState = valueState;
        this.colorState = colorState;
        this.screenState = screenState;
        this.isSavingState = isSavingState;
        this.draftState = draftState;
        this.historyState = historyState;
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
            MutableState nameState = this.nameState;
            MutableState notesState = this.notesState;
            // The button can be pressed only when enabled is set and isBlank returns false for
            // both the name and the notes text.
            if (enabled) {
                if (!StringsKt.isBlank((String) nameState.getValue())
                        && !StringsKt.isBlank((String) notesState.getValue())
                ) {
                    canSave = true;
                }
            }

            // The non-short-circuit | makes every changed call run on each pass, in the same
            // order. A new input to LaunchStateAction belongs in this chain. Otherwise changing
            // only that input keeps the old action.
            boolean changedNavigator = composer.changedInstance(navigator);
            MutableState units = this.unitsState;
            boolean changedUnits = changedNavigator | composer.changed(units);
            MutableIntState counter = this.counter;
            boolean changedCounter = changedUnits | composer.changed(counter);
            boolean changedTitle = changedCounter | composer.changed(title);
            boolean changedName = changedTitle | composer.changed(nameState);
            boolean changedNotes = changedName | composer.changed(notesState);
            MutableState date = this.dateState;
            boolean changedDate = changedNotes | composer.changed(date);
            MutableState time = this.timeState;
            boolean changedTime = changedDate | composer.changed(time);
            MutableState value = this.valueState;
            boolean changedValue = changedTime | composer.changed(value);
            MutableState color = this.colorState;
            boolean changedColor = changedValue | composer.changed(color);
            ReferralState referralState = this.screenState;
            boolean changedReferralState = changedColor | composer.changedInstance(referralState)
                    | composer.changed(isSaving) | composer.changed(draftState) | composer.changed(historyState);
            Object onSave = composer.rememberedValue();
            // Also built on first use, while the remembered slot still holds Composer.Empty; otherwise
            // the stored action is reused.
            if (changedReferralState || onSave == Composer.Companion.getEmpty()) {
                LaunchStateAction action = new LaunchStateAction(navigator, isSaving, draftState, referralState, units, counter, title, nameState, notesState, date, time, value, color, historyState);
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
