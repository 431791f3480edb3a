/*
 * Setter callback that updates one UI state and persists the same value to shared preferences.
 * Kind 0 handles the password-check interval in minutes, and any other kind handles the
 * privacy-mode flag.
 */
package app.ui4;

import android.content.SharedPreferences;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function1;
import securestore.SecureStorage;
import kotlin.Unit;

public final class PrivacySettingSetter implements Function1 {

    public final int kind;
    public PrivacySettingSetter(SecureStorage prefs, MutableState state, int kind) {
        this.kind=kind;
        this.prefs = prefs;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                // Requires an Integer. A null throws NullPointerException on unboxing, and any
                // other type throws ClassCastException.
                int minutes = (Integer) obj;
                // The state is set before the write, and apply() saves asynchronously, so the UI
                // sees the new value at once even before the preference reaches disk.
                state.setValue(minutes);
                ((SharedPreferences) prefs.source).edit().putInt("password_check_minutes", minutes).apply();
                return Unit.INSTANCE;
            }
            default: {
                // Requires a Boolean. A null throws NullPointerException on unboxing.
                boolean privacyModeFlag= (Boolean) obj;
                state.setValue(privacyModeFlag);
                ((SharedPreferences) prefs.source).edit().putBoolean("privacy_mode", privacyModeFlag).apply();
            }
            return Unit.INSTANCE;
        }
    }
    public final SecureStorage prefs;
    public final MutableState state;
}
