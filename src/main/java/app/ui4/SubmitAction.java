package app.ui4;

import app.patient.PatientLoadCoroutine;
import core.Unit;
import coroutines.BookingViewModel;
import coroutines.CoroutineBuilders;
import functions.Function0;
import runtime.MutableState;
import text.StringExtensions;

/**
 * The constructor decides the kind. The one with the String third gives kind 1; the one with the
 * String fourth gives kind 0. In kind 0, onBack holds text; in kind 1, it holds a Boolean.
 */
public final class SubmitAction implements Function0 {
    public final MutableState $busy;
    public final BookingViewModel $io;
    public final MutableState $onBack;
    public final MutableState $onContinue;
    public final MutableState $status;
    public final String $text;
    public final int kind;

    public SubmitAction(BookingViewModel bookingViewModel, MutableState mutableState, String str, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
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
                String value = (String) this.$onBack.getValue();
                // The entered text is trimmed before it is sent. Busy becomes true before the
                // coroutine is launched.
                String displayed = StringExtensions.trim(value).toString();
                this.$busy.setValue(Boolean.TRUE);
                CoroutineBuilders.launch(this.$io, null, new PatientLoadCoroutine(this.$text, displayed, this.$onBack, this.$status, this.$onContinue, this.$busy, null, 3), 3);
                return Unit.INSTANCE;
            default:
                // Kind 1 uses onBack as a flag and sets it to false before launching.
                this.$onBack.setValue(Boolean.FALSE);
                CoroutineBuilders.launch(this.$io, null, new androidx.lifecycle.k0_2(this.$text, this.$busy, this.$status, this.$onContinue, null, 10), 3);
                return Unit.INSTANCE;
        }
    }

    public SubmitAction(BookingViewModel bookingViewModel, MutableState mutableState, MutableState mutableState2, String str, MutableState mutableState3, MutableState mutableState4) {
        this.kind = 0;
        this.$io = bookingViewModel;
        this.$onBack = mutableState;
        this.$busy = mutableState2;
        this.$text = str;
        this.$status = mutableState3;
        this.$onContinue = mutableState4;
    }
}
