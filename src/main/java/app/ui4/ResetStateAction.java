package app.ui4;

public final class ResetStateAction implements kotlin.jvm.functions.Function0 {

    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState stateG;
    public final androidx.compose.runtime.MutableState stateH;
    public final String key;
    public final androidx.compose.runtime.MutableState stateJ;
    public final androidx.compose.runtime.MutableState stateK;
    public final androidx.compose.runtime.MutableState stateL;
    public final androidx.compose.runtime.MutableState stateM;
    public final androidx.compose.runtime.MutableState stateN;
    public final androidx.compose.runtime.MutableState stateO;
    public final androidx.compose.runtime.MutableState stateP;

    /**
     * key and scope come last in the parameter list but are stored first. Callers must follow this
     * parameter order.
     */
    public ResetStateAction(androidx.compose.runtime.MutableState stateG, androidx.compose.runtime.MutableState stateH, androidx.compose.runtime.MutableState stateJ, androidx.compose.runtime.MutableState stateK, androidx.compose.runtime.MutableState stateL, androidx.compose.runtime.MutableState stateM, androidx.compose.runtime.MutableState stateN, androidx.compose.runtime.MutableState stateO, androidx.compose.runtime.MutableState stateP, String key, kotlinx.coroutines.CoroutineScope scope) {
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
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SubmitPasswordCoroutine(this.key, this.stateJ, this.stateK, this.stateL, this.stateM, this.stateN, this.stateO, this.stateH, this.stateP, this.stateG, null));
        return kotlin.Unit.INSTANCE;
    }
}
