package app.ui4;

public final class ResetStateAction implements k7.a_2 {

    public final u7.v_2 scope;
    public final f1.b1_2 stateG;
    public final f1.b1_2 stateH;
    public final String key;
    public final f1.b1_2 stateJ;
    public final f1.b1_2 stateK;
    public final f1.b1_2 stateL;
    public final f1.b1_2 stateM;
    public final f1.b1_2 stateN;
    public final f1.b1_2 stateO;
    public final f1.b1_2 stateP;

    /**
     * key and scope come last in the parameter list but are stored first. Callers must follow this
     * parameter order.
     */
    public ResetStateAction(f1.b1_2 stateG, f1.b1_2 stateH, f1.b1_2 stateJ, f1.b1_2 stateK, f1.b1_2 stateL, f1.b1_2 stateM, f1.b1_2 stateN, f1.b1_2 stateO, f1.b1_2 stateP, String key, u7.v_2 scope) {
        this.scope = scope;
        this.stateG = stateG;
        this.stateH = stateH;
        this.key = key;
        this.stateJ = stateJ;
        this.stateK = stateK;
        this.stateL = stateL;
        this.stateM = stateM;
        this.stateN = stateN;
        this.stateO = stateO;
        this.stateP = stateP;
    }

    @Override
    public final Object invoke() {
        Boolean bool = Boolean.TRUE;
        // stateG becomes TRUE and stateH FALSE before SubmitPasswordCoroutine is built. Both are
        // passed in again near the end of its argument list.
        this.stateG.setValue(bool);
        this.stateH.setValue(Boolean.FALSE);
        u7.x_2.q(this.scope, null, new SubmitPasswordCoroutine(this.key, this.stateJ, this.stateK, this.stateL, this.stateM, this.stateN, this.stateO, this.stateH, this.stateP, this.stateG, null), 3);
        return x6.o_2.a;
    }
}
