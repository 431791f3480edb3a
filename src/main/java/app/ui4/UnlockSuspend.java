package app.ui4;

import app.api.Translations2;
import c.MethodReference;
import k7.Function2;
import x6.Unit;

// Dismisses the status when disabled, otherwise shows the unlock prompt once resumed
public final class UnlockSuspend extends d7.j_2 implements Function2 {

    /**
     * When false, the status is dismissed and no prompt is shown.
     */
    public final boolean enabled;
    public final AuthViewModel host;
    public final w4.p_2 lifecycleOwner;

    public UnlockSuspend(boolean enabled, AuthViewModel host, w4.p_2 lifecycleOwner,
            b7.c_2 continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.host = host;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final b7.c_2 i(b7.c_2 continuation, Object obj) {
        // The copy keeps all captured values; the scope argument is not used.
        return new UnlockSuspend(this.enabled, this.host, this.lifecycleOwner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        u7.v_2 scope = (u7.v_2) obj;
        b7.c_2 continuation = (b7.c_2) obj2;
        UnlockSuspend task = (UnlockSuspend) i(continuation, scope);
        Unit unit = Unit.INSTANCE;
        task.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        c7.a_2 coroutineSingletons = c7.a_2.COROUTINE_SUSPENDED;
        r7.j_2.E(obj);
        // When disabled, the body ends right after dismissing the status and never checks the
        // lifecycle.
        if (!this.enabled) {
            this.host.dismissStatus();
            return Unit.INSTANCE;
        }
        w4.p_2 lifecycleOwner = this.lifecycleOwner;
        // The prompt is shown only when the lifecycle state read through f.c is at least RESUMED;
        // otherwise this run ends with no prompt and no retry.
        if (lifecycleOwner.f.c.compareTo(androidx.lifecycle.p_2.RESUMED) >= 0) {
            String unlockTitle = Translations2.translate("Unlock MED21");
            AuthViewModel host = this.host;
            // Same prompt as PromptAction mode 0: the usePassword reference and SettingsActions
            // tag 4.
            AppScreens.showBiometricPrompt(lifecycleOwner, unlockTitle, new MethodReference(0, host,
                    AuthViewModel.class, "usePassword", "usePassword()V", 0, 20),
                    new SettingsActions(host, 4));
        }
        return Unit.INSTANCE;
    }
}
