/*
 * Callback that starts sign-in through the view model's runTask, but only when an activity is
 * available. With a null activity it does nothing and still returns Unit.
 */
package app.ui4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.app.Activity;

import app.ui.GoogleSignInTask;

/**
 * Launches the Google sign-in task (GoogleSignInTask) on the view model with the activity. Both kinds behave the same.
 */
public final class FinishAction implements Function0 {
    public final Activity $activity;
    public final AuthViewModel $vm;
    public final int kind;

    public FinishAction(Activity activity, AuthViewModel vm, int kind) {
        this.kind = kind;
        this.$activity = activity;
        this.$vm = vm;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Activity activity = this.$activity;
                // A null activity skips runTask entirely, so no task is created.
                if (activity != null) {
                    AuthViewModel vm = this.$vm;
                    // The same view model is passed both as the runner and into the task.
                    vm.runTask(new GoogleSignInTask(vm, activity));
                    break;
                }
                break;
            default:
                Activity activity2 = this.$activity;
                if (activity2 != null) {
                    AuthViewModel vm2 = this.$vm;
                    vm2.runTask(new GoogleSignInTask(vm2, activity2));
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
