package app.ui4;

import androidx.compose.runtime.MutableState;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import securestore.SecureStorage;

/**
 * The "Fingerprint or face unlock" switch of the security settings. It was branch 0 of the
 * R8-merged BiometricUnlockHandler, whose other branch is a drawing step of the library; it stands
 * apart so that it builds without that one (README).
 */
public final class FingerprintUnlockToggle implements Function1 {
    public final Object activity;
    public final boolean enabled;
    public final Object storage;
    public final Object flagState;

    public FingerprintUnlockToggle(boolean enabled, FragmentActivity activity, SecureStorage storage, MutableState flagState) {
        this.enabled = enabled;
        this.activity = activity;
        this.storage = storage;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke(Object obj) {
                FragmentActivity host = (FragmentActivity) activity;
                SecureStorage storage = (SecureStorage) this.storage;
                MutableState flagState = (MutableState) this.flagState;
                boolean flag = (Boolean) obj;
                // Nothing happens while disabled. Turning on goes through a fingerprint prompt
                // first. Turning off clears the state and the storage at once, without a prompt.
                if(enabled) {
                 if(flag) {
                     // Declining the prompt does nothing; a match turns it on (DeferredAction kind 14:
                     // the flag is set before storage is written).
                     Function0 declined = () -> Unit.INSTANCE;
                     Function0 confirmed = () -> {
                         flagState.setValue(true);
                         storage.setBiometricEnabled(true);
                         return Unit.INSTANCE; };
                     AppScreens.showBiometricPrompt(host, "Confirm fingerprint unlock", declined, confirmed);
                 } else {
                     flagState.setValue(false);
                     storage.setBiometricEnabled(false);
                 }
                }
                return Unit.INSTANCE;
    }
}
