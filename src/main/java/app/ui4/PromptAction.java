package app.ui4;

import app.api.Translations2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.fragment.app.FragmentActivity;

// Shows a biometric prompt for unlocking or for confirming fingerprint unlock
public final class PromptAction implements Function0

{

    // 0 = unlock, otherwise confirm fingerprint unlock
    public final int mode;
    public final FragmentActivity host;
    public final AuthViewModel viewModel;

    public PromptAction(FragmentActivity host, AuthViewModel viewModel, int mode) {
        this.mode = mode;
        this.host = host;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // The translated title is looked up at each call, not when the action is built.
                String unlockTitle = Translations2.translate("Unlock MED21");
                AuthViewModel viewModel = this.viewModel;
                // In unlock mode the prompt receives a reference to viewModel.usePassword alongside
                // SettingsActions tag 4.
                Function0 onOther = () -> {
                        viewModel.usePassword();
                        return Unit.INSTANCE; };
                SettingsActions onSucceeded = new SettingsActions(viewModel, 4);
                AppScreens.showBiometricPrompt(this.host,
                        unlockTitle, onOther, onSucceeded);
                return Unit.INSTANCE;
            }
            default: {
                String translationConfirm = Translations2.translate("Confirm fingerprint unlock");
                // Confirm mode uses SettingsActions tag 3 and, in place of the usePassword reference,
                // an action that does nothing: declining leaves the setting as it was.
                SettingsActions onSucceeded = new SettingsActions(viewModel, 3);
                Function0 onOther = () -> Unit.INSTANCE;
                AppScreens.showBiometricPrompt(this.host, translationConfirm, onOther, onSucceeded);
                return Unit.INSTANCE;
            }
        }
    }
}
