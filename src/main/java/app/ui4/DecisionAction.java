package app.ui4;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.coroutines.BookingViewModel;

/**
 * Click handler that records a consent answer. Kinds 0 and 1 send "granted"; every other kind
 * sends "declined".
 */
public final class DecisionAction implements Function0 {
    public final BookingViewModel $clock;
    public final Function0 $onResult;
    public final MutableState $recording;
    public final MutableState $resume;
    public final String $step;
    public final String $tag;
    public final int kind;

    public DecisionAction(String purpose, BookingViewModel viewModel, MutableState busy, MutableState note, Function0 onChanged, String patientId, int kind) {
        this.kind = kind;
        this.$step = purpose;
        this.$clock = viewModel;
        this.$recording = busy;
        this.$resume = note;
        this.$onResult = onChanged;
        this.$tag = patientId;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 are identical. Every branch passes the same captured step, tag and states
        // to launchConsentUpdate.
        switch (this.kind) {
            case 0:
                OnboardingScreensKt.launchConsentUpdate(this.$clock, this.$recording, this.$resume, this.$onResult, this.$tag, this.$step, "granted");
                break;
            case 1:
                OnboardingScreensKt.launchConsentUpdate(this.$clock, this.$recording, this.$resume, this.$onResult, this.$tag, this.$step, "granted");
                break;
            default:
                OnboardingScreensKt.launchConsentUpdate(this.$clock, this.$recording, this.$resume, this.$onResult, this.$tag, this.$step, "declined");
                break;
        }
        return Unit.INSTANCE;
    }
}
