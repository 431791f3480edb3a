/*
 * Callback that records a consent decision for a patient by calling launchConsentUpdate with the
 * captured view model, states and ids. Kind 0 or 1 records a grant, and every other kind records a
 * decline.
 */
package app.ui4;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.coroutines.BookingViewModel;

public final class DecisionAction implements Function0 {
    public final BookingViewModel $viewModel;
    public final Function0 $onChanged;
    public final MutableState $busy;
    public final MutableState $note;
    public final String $purpose;
    public final String $patientId;
    public final int kind;

    /**
     * The constructor takes purpose first, but launchConsentUpdate takes patientId before purpose.
     * Both are Strings, so swapping them at a call site would not be caught by the compiler.
     */
    public DecisionAction(String purpose, BookingViewModel viewModel, MutableState busy, MutableState note, Function0 onChanged, String patientId, int kind) {
        this.kind = kind;
        this.$purpose = purpose;
        this.$viewModel = viewModel;
        this.$busy = busy;
        this.$note = note;
        this.$onChanged = onChanged;
        this.$patientId = patientId;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 are identical. Every branch passes the same captured purpose, patientId and states
        // to launchConsentUpdate.
        switch (this.kind) {
            case 0:
                OnboardingScreensKt.launchConsentUpdate(this.$viewModel, this.$busy, this.$note, this.$onChanged, this.$patientId, this.$purpose, "granted");
                break;
            case 1:
                OnboardingScreensKt.launchConsentUpdate(this.$viewModel, this.$busy, this.$note, this.$onChanged, this.$patientId, this.$purpose, "granted");
                break;
            // The default covers kind 2 and any other value.
            default:
                OnboardingScreensKt.launchConsentUpdate(this.$viewModel, this.$busy, this.$note, this.$onChanged, this.$patientId, this.$purpose, "declined");
                break;
        }
        return Unit.INSTANCE;
    }
}
