/*
 * Launches one coroutine in the captured scope that runs a b1.p4_2 built from the captured
 * LazyListState. Kind 0 passes 0 as that constructor's last argument, and every other kind passes
 * 1. The returned Job is dropped, so invoke returns Unit at once and cannot cancel or await the
 * work.
 */
package app.ui;

import androidx.compose.foundation.lazy.LazyListState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchTask implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final LazyListState repository;

    public LaunchTask(CoroutineScope scope, LazyListState repository, int i) {
        this.kind = i;
        this.scope = scope;
        this.repository = repository;
    }

    @Override
    public final Object invoke() {
        b1.p4_2 launchedTask;
        switch (this.kind) {
            case 0:
                launchedTask = new b1.p4_2(this.repository, null, 0);
                // EmptyCoroutineContext adds nothing to the scope's context, and
                // CoroutineStart.DEFAULT schedules the coroutine right away instead of waiting for
                // a start call.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, launchedTask);
                break;
            default:
                launchedTask = new b1.p4_2(this.repository, null, 1);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, launchedTask);
                break;
        }
        return Unit.INSTANCE;
    }
}
