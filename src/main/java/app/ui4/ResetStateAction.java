/*
 * Sets stateG to TRUE and stateH to FALSE, then launches SubmitPasswordCoroutine in scope with key
 * and the state objects, returning without waiting for it. The constructor takes all the states
 * first and key and scope last, which differs from the field order. Every state parameter has the
 * same type, so swapped arguments still compile.
 */
package app.ui4;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ResetStateAction implements Function0 {

    public final CoroutineScope scope;
    public final MutableState stateG;
    public final MutableState stateH;
    public final String key;
    public final MutableState stateJ;
    public final MutableState stateK;
    public final MutableState stateL;
    public final MutableState stateM;
    public final MutableState stateN;
    public final MutableState stateO;
    public final MutableState stateP;

    public ResetStateAction(MutableState stateG, MutableState stateH, MutableState stateJ, MutableState stateK, MutableState stateL, MutableState stateM, MutableState stateN, MutableState stateO, MutableState stateP, String key, CoroutineScope scope) {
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
        // Both writes happen before the launch, so the coroutine begins with stateG TRUE and
        // stateH FALSE.
        this.stateG.setValue(bool);
        this.stateH.setValue(Boolean.FALSE);
        // stateH is passed right after stateO, and stateG right after stateP, near the end of the
        // argument list.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitPasswordCoroutine(this.key, this.stateJ, this.stateK, this.stateL, this.stateM, this.stateN, this.stateO, this.stateH, this.stateP, this.stateG, null));
        return Unit.INSTANCE;
    }
}
