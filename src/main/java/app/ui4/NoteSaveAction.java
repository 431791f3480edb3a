package app.ui4;

import f1.Composer;
import f1.MutableState;
import k7.Function0;
import k7.Function2;
import u7.CoroutineScope;
import app.api.HealthProfile;
import x6.Unit;

public final class NoteSaveAction implements Function2 {

    public NoteSaveAction(MutableState titleState, MutableState valueState,
                          MutableState unitState, MutableState noteState, MutableState dateState,
                          MutableState timeState, MutableState tagState, MutableState photoState,
                          MutableState savedState, String tag, CoroutineScope scope) {
        this.scope = scope;
        this.tag = tag;
        this.titleState = titleState;
        this.valueState = valueState;
        this.unitState = unitState;
        this.noteState = noteState;
        this.dateState = dateState;
        this.timeState = timeState;
        this.tagState = tagState;
        this.photoState = photoState;
        this.savedState = savedState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // When this check fails, the group is skipped and no button is drawn.
        if (!composer.S(intValue & 1, (intValue & 3) != 2)) {
            composer.skipToGroupEnd();
        } else {
            MutableState titleState = this.titleState;
            // titleState holds a Boolean here, not text, and its value goes to actionButton's
            // fifth argument.
            boolean savedValue = (Boolean) titleState.getValue();
            MutableState valueState = this.valueState;
            HealthProfile value = (HealthProfile) valueState.getValue();
            // Saving is enabled only while valueState holds a HealthProfile.
            boolean z2 = value != null ? true : false;
            // The action is rebuilt only when scope or tag changes, or on first use while the slot
            // holds f1.n_2.a. The state holders are captured once.
            boolean changed = composer.changedInstance(scope);
            boolean changed2 = changed | composer.changed(tag);
            Object obj3 = composer.rememberedValue();
            if (changed2 || obj3 ==
                    f1.n_2.a) {
                // ResetStateAction takes its states in a different order than this constructor.
                ResetStateAction action = new ResetStateAction(titleState, unitState, noteState, dateState, timeState, tagState, photoState, valueState, savedState, tag, scope);
                composer.updateRememberedValue(action);
                obj3 = action;
            }
            UiComponentsKt.actionButton("Save", (Function0) obj3, null, z2, savedValue, composer, 6, 4);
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
