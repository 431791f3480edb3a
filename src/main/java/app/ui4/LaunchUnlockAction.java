package app.ui4;

import android.content.Context;

import k7.Function0;
import x6.Unit;

/**
 * Starts a SubmitReportJob that gets every captured state and the message.
 */
public final class LaunchUnlockAction implements Function0 {

    public final u7.v_2 scope;
    public final f1.b1_2 loading;
    public final f1.b1_2 error;
    public final String message;
    public final Function0 onDone;
    public final f1.b1_2 pendingState;
    public final Context context;
    public final f1.b1_2 dayState;
    public final f1.b1_2 title;
    public final f1.b1_2 timeState;
    public final f1.b1_2 uriState;
    public final f1.b1_2 docState;

    public LaunchUnlockAction(Context context, f1.b1_2 loading, f1.b1_2 error,
            f1.b1_2 pendingState, f1.b1_2 dayState, f1.b1_2 title,
            f1.b1_2 timeState, f1.b1_2 uriState, f1.b1_2 docState,
            String message, Function0 onDone, u7.v_2 scope) {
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
        // Loading is set and the previous error cleared before the job starts; the job receives
        // both states last.
        this.loading.setValue(Boolean.TRUE);
        this.error.setValue(null);
        // The argument order differs from the constructor: message and onDone come first, then
        // error and loading near the end.
        SubmitReportJob submitReportJob = new SubmitReportJob(
                this.message, this.onDone, this.pendingState,
                this.context, this.dayState, this.title,
                this.timeState, this.uriState, this.docState,
                this.error, this.loading, null);
        // The job is handed to u7.x_2.q with scope and the fixed value 3.
        u7.x_2.q(this.scope, null, submitReportJob, 3);
        return Unit.INSTANCE;
    }
}
