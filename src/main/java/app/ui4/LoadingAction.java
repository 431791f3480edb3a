/*
 * Callback that starts one of four loading flows, chosen by kind. Kinds 0 and 1 set $done to true
 * and launch an AppointmentLoader, and kind 1 also clears $status first. Kind 2 hands off to
 * AppScreens.launchLoad without touching any state itself. Other kinds pass $done to
 * ScreenHelpers.setFlag, clear $status and launch a coroutine. The same fields fill different
 * argument slots in each kind.
 */
package app.ui4;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import coroutines.BookingViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LoadingAction implements Function0 {
    public final int kind;
    public final MutableState $done;
    public final MutableState $status;
    public final BookingViewModel $io;
    public final MutableState $onBack;
    public final MutableState $onContinue;

    /**
     * This overload always builds kind 2, the launchLoad path. Its argument order differs from the
     * other constructor's.
     */
    public LoadingAction(MutableState mutableState, MutableState mutableState2, BookingViewModel bookingViewModel, MutableState mutableState3, MutableState mutableState4) {
        this.kind = 2;
        this.$done = mutableState;
        this.$status = mutableState2;
        this.$io = bookingViewModel;
        this.$onBack = mutableState3;
        this.$onContinue = mutableState4;
    }

    public LoadingAction(BookingViewModel bookingViewModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, int i) {
        this.kind = i;
        this.$io = bookingViewModel;
        this.$done = mutableState;
        this.$status = mutableState2;
        this.$onBack = mutableState3;
        this.$onContinue = mutableState4;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.$done.setValue(Boolean.TRUE);
                // The flag is set before launch, so it is already true when the coroutine begins.
                BuildersKt.launch(this.$io, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppointmentLoader(this.$status, this.$onBack, this.$onContinue, this.$done, null, 1));
                return Unit.INSTANCE;
            case 1:
                this.$done.setValue(Boolean.TRUE);
                this.$status.setValue(null);
                // Kind 1 passes the states in a different order and with a different trailing
                // variant number than kind 0.
                BuildersKt.launch(this.$io, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppointmentLoader(this.$onBack, this.$onContinue, this.$status, this.$done, null, 0));
                return Unit.INSTANCE;
            case 2:
                AppScreens.launchLoad(this.$io, this.$onBack, this.$onContinue, new MessageLoader(this.$done, this.$status, null, 1));
                return Unit.INSTANCE;
            default:
                ScreenHelpers.setFlag(this.$done, true);
                // Clearing $status before launch means the coroutine starts with a null status.
                this.$status.setValue(null);
                BuildersKt.launch(this.$io, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new androidx.lifecycle.i0_2(this.$onBack, this.$onContinue, this.$status, this.$done, null, 15));
                return Unit.INSTANCE;
        }
    }
}
