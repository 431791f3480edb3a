package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Each call launches a new b1.p4_2 in scope. Kind 0 builds it with 0 and every other kind builds
 * it with 1.
 */
public final class LaunchTask implements Function0 {
    public final int kind;
    public final u7.v_2 scope;
    public final f0.u_2 repository;

    public LaunchTask(u7.v_2 scope, f0.u_2 repository, int i) {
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
                u7.x_2.q(this.scope, null, launchedTask, 3);
                break;
            default:
                launchedTask = new b1.p4_2(this.repository, null, 1);
                u7.x_2.q(this.scope, null, launchedTask, 3);
                break;
        }
        return Unit.INSTANCE;
    }
}
