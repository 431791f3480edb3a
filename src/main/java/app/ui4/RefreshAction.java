/*
 * Callback that launches a ResumeAction coroutine for the referral state on the view model's
 * scope. Kind 0 launches variant 0 only. Every other kind launches variant 1 and then calls
 * invokeCallbacks.
 */
package app.ui4;

import kotlin.Unit;
import coroutines.BookingViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class RefreshAction implements Function0 {
    public final ReferralState $state;
    public final BookingViewModel $uiScope;
    public final int kind;

    public RefreshAction(BookingViewModel bookingViewModel, ReferralState referralState, int i) {
        this.kind = i;
        this.$uiScope = bookingViewModel;
        this.$state = referralState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BuildersKt.launch(this.$uiScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumeAction(this.$state, null, 0));
                break;
            default:
                ReferralState s = this.$state;
                BuildersKt.launch(this.$uiScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumeAction(s, null, 1));
                // launch returns without waiting for the coroutine, so these callbacks run before
                // its work is known to have finished.
                s.invokeCallbacks();
                break;
        }
        return Unit.INSTANCE;
    }
}
