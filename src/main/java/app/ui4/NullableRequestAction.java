/*
 * Starts a NameLoader coroutine for a patient when one is present, after setting successState to
 * TRUE and errorState to null. Kind 0 passes true as NameLoader's third argument and every other
 * kind passes false; otherwise the branches are the same. A null request makes invoke do nothing
 * and leaves both states untouched.
 */
package app.ui4;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;

import app.api.Patient;

public final class NullableRequestAction implements Function0 {

    public final Patient request;
    public final CoroutineScope scope;
    public final MutableState successState;
    public final MutableState errorState;
    public final Context context;
    public final int kind;

    public NullableRequestAction(Patient request, CoroutineScope scope, MutableState successState, MutableState errorState, Context context, int kind) {
        this.kind = kind;
        this.request = request;
        this.scope = scope;
        this.successState = successState;
        this.errorState = errorState;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Patient patient = this.request;
                // Both writes come before launch, so the coroutine starts with successState TRUE
                // and errorState null.
                if (patient != null) {
                    this.successState.setValue(Boolean.TRUE);
                    this.errorState.setValue(null);
                    // errorState is passed before successState here, the reverse of the field
                    // order.
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NameLoader(patient, this.context, true, this.errorState, this.successState, null));
                }
                break;
            default:
                Patient patient2 = this.request;
                if (patient2 != null) {
                    this.successState.setValue(Boolean.TRUE);
                    this.errorState.setValue(null);
                    // Same as kind 0 except that the third NameLoader argument is false.
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NameLoader(patient2, this.context, false, this.errorState, this.successState, null));
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
