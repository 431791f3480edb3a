/*
 * Coroutine body that, depending on enabled, either dismisses the auth status or offers the
 * biometric unlock prompt. invoke copies itself through create and runs invokeSuspend directly
 * with Unit, so all work happens before invoke returns and nothing suspends. When the prompt is
 * shown, the other option calls viewModel.usePassword, and success goes to SettingsActions with
 * tag 4.
 */
package app.ui4;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import app.api.Translations2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

// Dismisses the status when disabled, otherwise shows the unlock prompt once resumed
public final class UnlockSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean enabled;
    public final AuthViewModel viewModel;
    public final FragmentActivity lifecycleOwner;

    public UnlockSuspend(boolean enabled, AuthViewModel viewModel, FragmentActivity lifecycleOwner,
            Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create copies all three fields, so every start sees the same enabled value and target
        // objects.
        return new UnlockSuspend(this.enabled, this.viewModel, this.lifecycleOwner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        UnlockSuspend task = (UnlockSuspend) create(scope, continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before either branch runs.
        ResultKt.throwOnFailure(obj);
        if (!this.enabled) {
            this.viewModel.dismissStatus();
            return Unit.INSTANCE;
        }
        FragmentActivity lifecycleOwner = this.lifecycleOwner;
        // The prompt is shown only when the lifecycle state read through getLifecycle().getCurrentState() is at least RESUMED;
        // otherwise this run ends with no prompt and no retry.
        if (lifecycleOwner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
            String unlockTitle = Translations2.translate("Unlock MED21");
            AuthViewModel viewModel = this.viewModel;
            // The lambda captures viewModel through a local, so the fallback calls usePassword on
            // the same view model that receives the success action.
            AppScreens.showBiometricPrompt(lifecycleOwner, unlockTitle, () -> {
                    viewModel.usePassword();
                    return Unit.INSTANCE; },
                    new SettingsActions(viewModel, 4));
        }
        return Unit.INSTANCE;
    }
}
