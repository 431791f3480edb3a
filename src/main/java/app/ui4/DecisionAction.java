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

    public DecisionAction(String str, BookingViewModel bookingViewModel, MutableState mutableState, MutableState mutableState2, Function0 function0, String str2, int i) {
        this.kind = i;
        this.$step = str;
        this.$clock = bookingViewModel;
        this.$recording = mutableState;
        this.$resume = mutableState2;
        this.$onResult = function0;
        this.$tag = str2;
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
