package app.ui4;

import app.api.Patient;

public final class SaveButtonContent implements kotlin.jvm.functions.Function2 {
    public final kotlinx.coroutines.CoroutineScope formState;
    public final Patient validator;
    public final kotlin.jvm.functions.Function0 onSave;
    public final androidx.compose.runtime.MutableState state1;
    public final androidx.compose.runtime.MutableState state2;
    public final androidx.compose.runtime.MutableState state3;
    public final androidx.compose.runtime.MutableState state4;
    public final androidx.compose.runtime.MutableState state5;
    public final androidx.compose.runtime.MutableState state6;
    public final androidx.compose.runtime.MutableState state7;
    public SaveButtonContent(kotlinx.coroutines.CoroutineScope formState, Patient patient, kotlin.jvm.functions.Function0 onSave, androidx.compose.runtime.MutableState state1, androidx.compose.runtime.MutableState state2, androidx.compose.runtime.MutableState state3, androidx.compose.runtime.MutableState state4, androidx.compose.runtime.MutableState state5, androidx.compose.runtime.MutableState state6, androidx.compose.runtime.MutableState state7) {
        this.formState = formState;
        this.validator = patient;
        this.onSave = onSave;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
        this.state6 = state6;
        this.state7 = state7;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        boolean saveEnabled;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)composerArg;
        Integer n = (Integer)changedArg;
        // When the guard fails, the method returns without building a click handler or drawing the
        // button.
        if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        boolean busy = (Boolean)this.state1.getValue();
        // Saving needs state2 true and state1 false. Since state1 is also passed as busy, the
        // button is always disabled while busy.
        if ((Boolean)this.state2.getValue() && !((Boolean)this.state1.getValue()).booleanValue()) {
            saveEnabled = true;
        } else {
            saveEnabled = false;
        }

        // The non-short-circuit | makes all three calls every time.
        boolean invalid = composer.changedInstance(this.formState) | composer.changedInstance(this.validator) | composer.changed(this.onSave);
        Object onClick = composer.rememberedValue();
        // A new DataLoadAction is created only when a check is true or rememberedValue() returned Composer.Empty.
        // Otherwise the earlier object from P() is used.
        if (invalid || onClick == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            onClick = new DataLoadAction(formState, state1, this.state3, this.state4, validator, onSave, this.state5, this.state6, this.state7);
            composer.updateRememberedValue(onClick);
        }

        UiComponentsKt.actionButton("Save changes", (kotlin.jvm.functions.Function0)onClick, null, saveEnabled, busy, composer, 0x6, 0x4);
        return kotlin.Unit.INSTANCE;
    }
}
