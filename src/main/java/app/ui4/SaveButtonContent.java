/*
 * Draws a "Save changes" action button for a Patient. It reads two Boolean states to decide
 * whether the button is busy and whether it is enabled. It keeps one DataLoadAction as the click
 * handler across recompositions while the scope, patient and onSave callback stay the same. The
 * handler gets the scope, patient, callback and six of the seven state holders. state2 is only
 * read here and is not passed on.
 */
package app.ui4;

import app.api.Patient;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveButtonContent implements Function2 {
    public final CoroutineScope formState;
    public final Patient validator;
    public final Function0 onSave;
    public final MutableState state1;
    public final MutableState state2;
    public final MutableState state3;
    public final MutableState state4;
    public final MutableState state5;
    public final MutableState state6;
    public final MutableState state7;
    public SaveButtonContent(CoroutineScope formState, Patient patient, Function0 onSave, MutableState state1, MutableState state2, MutableState state3, MutableState state4, MutableState state5, MutableState state6, MutableState state7) {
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
        Composer composer = (Composer)composerArg;
        Integer n = (Integer)changedArg;
        // When the skip guard fails, it returns before any state is read or any handler is
        // remembered.
        if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        boolean busy = (Boolean)this.state1.getValue();
        // Enabled only while state2 is true and state1 is false. For example, true and false
        // enables the button, true and true disables it and shows it busy, and false with either
        // value disables it.
        if ((Boolean)this.state2.getValue() && !((Boolean)this.state1.getValue()).booleanValue()) {
            saveEnabled = true;
        } else {
            saveEnabled = false;
        }

        // Every check runs, so each compared value is stored for the next pass.
        boolean invalid = composer.changedInstance(this.formState) | composer.changedInstance(this.validator) | composer.changed(this.onSave);
        Object onClick = composer.rememberedValue();
        // A new DataLoadAction is created only when a check is true or rememberedValue() returned Composer.Empty.
        // Otherwise the earlier object from P() is used.
        if (invalid || onClick == Composer.Companion.getEmpty()) {
            onClick = new DataLoadAction(formState, state1, this.state3, this.state4, validator, onSave, this.state5, this.state6, this.state7);
            composer.updateRememberedValue(onClick);
        }

        // state1 feeds both the busy flag and the negated part of saveEnabled, so a busy button is
        // never enabled.
        UiComponentsKt.actionButton("Save changes", (Function0)onClick, null, saveEnabled, busy, composer, 0x6, 0x4);
        return Unit.INSTANCE;
    }
}
