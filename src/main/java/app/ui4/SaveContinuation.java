/*
 * Continuation frame for the App.saveData suspend function. When resumed, it stores the incoming
 * result and sets the sign bit of labelBits. It then calls App.saveData again with null arguments
 * and this frame as the continuation.
 */
package app.ui4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.compose.runtime.MutableState;

public final class SaveContinuation extends ContinuationImpl {

    public SaveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks a resumed call for the suspend state machine
        labelBits |= 0x80000000;
        return App.saveData(null, null, this);
    }

    public Object result;
    public int labelBits;
    public MutableState flagState;
    public MutableState dataState;

}
