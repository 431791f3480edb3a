/*
 * Starts a document upload in the background when invoked. It first marks loading true and clears
 * error, then launches in scope a DocumentUploadJob that receives the message, onDone, every
 * captured state and both status states. invoke returns right after launching, so any outcome of
 * the upload arrives later through the states and callback handed to the job.
 */
package app.ui4;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;


/**
 * Starts a DocumentUploadJob (SubmitReportJob's upload) that gets every captured state and the message.
 */
public final class LaunchUnlockAction implements Function0 {

    public final CoroutineScope scope;
    public final MutableState loading;
    public final MutableState error;
    public final String message;
    public final Function0 onDone;
    public final MutableState pendingState;
    public final Context context;
    public final MutableState dayState;
    public final MutableState title;
    public final MutableState timeState;
    public final MutableState uriState;
    public final MutableState docState;

    public LaunchUnlockAction(Context context, MutableState loading, MutableState error,
            MutableState pendingState, MutableState dayState, MutableState title,
            MutableState timeState, MutableState uriState, MutableState docState,
            String message, Function0 onDone, CoroutineScope scope) {
        this.scope = scope;
        this.loading = loading;
        this.error = error;
        this.message = message;
        this.onDone = onDone;
        this.pendingState = pendingState;
        this.context = context;
        this.dayState = dayState;
        this.title = title;
        this.timeState = timeState;
        this.uriState = uriState;
        this.docState = docState;
    }

    @Override
    public final Object invoke() {
        // Setting loading before the launch lets the UI show progress before the job's first step
        // runs, and clearing error drops a message left by an earlier attempt.
        this.loading.setValue(Boolean.TRUE);
        this.error.setValue(null);
        DocumentUploadJob submitReportJob = new DocumentUploadJob(
                this.message, this.onDone, this.pendingState,
                this.context, this.dayState, this.title,
                this.timeState, this.uriState, this.docState,
                this.error, this.loading);
        // The job is handed to launch with scope and the default context and start.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, submitReportJob);
        // The Job returned by launch is not kept, so this action cannot cancel the upload;
        // cancelling scope does.
        return Unit.INSTANCE;
    }
}
