package app.ui4;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Sets the flag and clears the pending value, then passes SaveReadingJob to launch with this
 * scope. error and flagState are also handed to SaveReadingJob as its last two state
 * arguments.
 */
public final class LaunchStateAction implements Function0 {
    public final CoroutineScope scope;
    public final MutableState flagState;
    public final MutableState error;
    public final ReferralState state;
    public final MutableState day;
    public final MutableIntState minutes;
    public final String patientId;
    public final MutableState stateM;
    public final MutableState stateN;
    public final MutableState stateO;
    public final MutableState stateP;
    public final MutableState stateQ;
    public final MutableState stateR;
    public final MutableState stateS;

    public LaunchStateAction(CoroutineScope scope, MutableState flagState, MutableState error, ReferralState state, MutableState day, MutableIntState minutes, String patientId, MutableState stateM, MutableState stateN, MutableState stateO, MutableState stateP, MutableState stateQ, MutableState stateR, MutableState stateS) {
        this.scope = scope;
        this.flagState = flagState;
        this.error = error;
        this.state = state;
        this.day = day;
        this.minutes = minutes;
        this.patientId = patientId;
        this.stateM = stateM;
        this.stateN = stateN;
        this.stateO = stateO;
        this.stateP = stateP;
        this.stateQ = stateQ;
        this.stateR = stateR;
        this.stateS = stateS;
    }

    @Override
    public final Object invoke() {
        // Both writes happen before SaveReadingJob is built, so anything it reads sees flag TRUE
        // and pending null.
        this.flagState.setValue(Boolean.TRUE);
        this.error.setValue(null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveReadingJob(this.state, this.day, this.minutes, this.patientId, this.stateM, this.stateN, this.stateO, this.stateP, this.stateQ, this.stateR, this.stateS, this.error, this.flagState));
        return Unit.INSTANCE;
    }
}
