package app.ui4;

/**
 * Sets the flag and clears the pending value, then passes AppWindowManager to u7.x_2.q with this
 * scope. pendingState and flagState are also handed to AppWindowManager as its last two state
 * arguments.
 */
public final class LaunchStateAction implements k7.a_2 {
    public final u7.v_2 scope;
    public final f1.b1_2 flagState;
    public final f1.b1_2 pendingState;
    public final ReferralState callbackHolder;
    public final f1.b1_2 loadingState;
    public final f1.h1_2 resultHolder;
    public final String sourceId;
    public final f1.b1_2 stateM;
    public final f1.b1_2 stateN;
    public final f1.b1_2 stateO;
    public final f1.b1_2 stateP;
    public final f1.b1_2 stateQ;
    public final f1.b1_2 stateR;
    public final f1.b1_2 stateS;

    public LaunchStateAction(u7.v_2 scope, f1.b1_2 flagState, f1.b1_2 pendingState, ReferralState callbackHolder, f1.b1_2 loadingState, f1.h1_2 resultHolder, String sourceId, f1.b1_2 stateM, f1.b1_2 stateN, f1.b1_2 stateO, f1.b1_2 stateP, f1.b1_2 stateQ, f1.b1_2 stateR, f1.b1_2 stateS) {
        this.scope = scope;
        this.flagState = flagState;
        this.pendingState = pendingState;
        this.callbackHolder = callbackHolder;
        this.loadingState = loadingState;
        this.resultHolder = resultHolder;
        this.sourceId = sourceId;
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
        // Both writes happen before AppWindowManager is built, so anything it reads sees flag TRUE
        // and pending null.
        this.flagState.setValue(Boolean.TRUE);
        this.pendingState.setValue(null);
        u7.x_2.q(this.scope, null, new AppWindowManager(this.callbackHolder, this.loadingState, this.resultHolder, this.sourceId, this.stateM, this.stateN, this.stateO, this.stateP, this.stateQ, this.stateR, this.stateS, this.pendingState, this.flagState, null), 3);
        return x6.o_2.a;
    }
}
