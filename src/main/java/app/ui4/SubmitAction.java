/*
 * Callback with two submit flows in a coroutine scope, where the constructor chosen fixes the
 * kind. Kind 0 trims the text held in $onBack, sets $busy to true and launches a patient load with
 * the captured text, the trimmed value and the states. Kind 1 sets $onBack to false and launches a
 * different coroutine with the text and the remaining states.
 */
package app.ui4;

import app.patient.PatientLoadCoroutine;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

public final class SubmitAction implements Function0 {
    public final MutableState $busy;
    public final CoroutineScope $io;
    public final MutableState $onBack;
    public final MutableState $onContinue;
    public final MutableState $status;
    public final String $text;
    public final int kind;

    /**
     * Both constructors take the same parameter types, so the String's position alone selects the
     * kind: third here gives kind 1, fourth in the other constructor gives kind 0.
     */
    public SubmitAction(CoroutineScope bookingViewModel, MutableState mutableState, String str, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.kind = 1;
        this.$io = bookingViewModel;
        this.$onBack = mutableState;
        this.$text = str;
        this.$busy = mutableState2;
        this.$status = mutableState3;
        this.$onContinue = mutableState4;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // $onBack must hold a String in this kind, whereas kind 1 stores a Boolean in it.
                // For example, "  abc  " is passed on as "abc".
                String value = (String) this.$onBack.getValue();
                String displayed = StringsKt.trim(value).toString();
                this.$busy.setValue(Boolean.TRUE);
                BuildersKt.launch(this.$io, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PatientLoadCoroutine(this.$text, displayed, this.$onBack, this.$status, this.$onContinue, this.$busy, null, 3));
                return Unit.INSTANCE;
            default:
                this.$onBack.setValue(Boolean.FALSE);
                BuildersKt.launch(this.$io, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new androidx.lifecycle.k0_2(this.$text, this.$busy, this.$status, this.$onContinue, null, 10));
                return Unit.INSTANCE;
        }
    }

    public SubmitAction(CoroutineScope bookingViewModel, MutableState mutableState, MutableState mutableState2, String str, MutableState mutableState3, MutableState mutableState4) {
        this.kind = 0;
        this.$io = bookingViewModel;
        this.$onBack = mutableState;
        this.$busy = mutableState2;
        this.$text = str;
        this.$status = mutableState3;
        this.$onContinue = mutableState4;
    }
}
