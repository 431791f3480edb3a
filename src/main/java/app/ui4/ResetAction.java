/*
 * Callback with two reset flows over shared screen states. Kind 0 delegates to
 * AppScreens.launchLoad with an ApiTaskCoroutine built on $status, $code and $busy. Every other
 * kind clears those states itself and then launches a LoadScreenCoroutine on the view model's
 * scope.
 */
package app.ui4;

import kotlin.Unit;
import coroutines.BookingViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ResetAction implements Function0 {
    public final MutableState $busy;
    public final MutableState $code;
    public final BookingViewModel $io;
    public final MutableState $onBack;
    public final MutableState $onContinue;
    public final MutableState $status;
    public final int kind;

    /**
     * The arguments are status, code and busy, then the scope, then the two screen states. Order
     * matters because every state slot has the same MutableState type.
     */
    public ResetAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, BookingViewModel bookingViewModel, MutableState mutableState4, MutableState mutableState5, int i) {
        this.kind = i;
        this.$status = mutableState;
        this.$code = mutableState2;
        this.$busy = mutableState3;
        this.$io = bookingViewModel;
        this.$onBack = mutableState4;
        this.$onContinue = mutableState5;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppScreens.launchLoad(this.$io, this.$onBack, this.$onContinue, new ApiTaskCoroutine(this.$status, this.$code, this.$busy, null));
                break;
            default:
                MutableState mutableState = this.$status;
                MutableState mutableState2 = this.$code;
                MutableState mutableState3 = this.$busy;
                mutableState.setValue(null);
                mutableState2.setValue(null);
                // $busy is reset to an empty string rather than null like the other two, so it
                // holds text here.
                mutableState3.setValue("");
                BuildersKt.launch(this.$io, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadScreenCoroutine(this.$onBack, this.$onContinue, null, 0));
                break;
        }
        return Unit.INSTANCE;
    }
}
