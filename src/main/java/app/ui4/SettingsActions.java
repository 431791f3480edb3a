/*
 * Settings and session actions on an AuthViewModel, chosen by kind. Kinds 0 and 1 return a new
 * MutableState seeded with a base address or with the last username, for use as initial state. The
 * other kinds act on the view model or on preferences and return Unit.
 */
package app.ui4;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import app.api.ApiClient;
import app.api.CurrentUser;
import app.api.Translations;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class SettingsActions implements Function0 {
    public final int kind;
    public final AuthViewModel viewModel;

    public SettingsActions(AuthViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The literal is not blank, so the state starts with it rather than with the
                // fallback prefix.
                return SnapshotStateKt.mutableStateOf(StringsKt.isBlank("https://api.app.example") ? "http://" : "https://api.app.example", SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                SharedPreferences sharedPreferences = this.viewModel.appPrefs.getPrefs();
                String lastUsername = sharedPreferences.getString("last_username", "");
                // getString can return null for a stored null, so an empty string is put in its
                // place and the state always holds a non-null String.
                return SnapshotStateKt.mutableStateOf(lastUsername != null ? lastUsername : "", SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                // Kinds 2 and 5 both call setBiometric(false).
                this.viewModel.setBiometric(false);
                return Unit.INSTANCE;
            case 3:
                this.viewModel.setBiometric(true);
                return Unit.INSTANCE;
            case 4:
                AuthViewModel authViewModel = this.viewModel;
                // A cached user is reused only when ApiClient.refreshToken is also set. Otherwise
                // the stored refresh token decides: none leads to logout, and any value starts a
                // SessionRestorer task with it.
                CurrentUser currentUser = authViewModel.currentUser;
                if (currentUser == null || ApiClient.refreshToken == null) {
                    String refreshToken = authViewModel.appPrefs.getRefreshToken();
                    if (refreshToken == null) {
                        authViewModel.logout();
                    } else {
                        authViewModel.runTask(new SessionRestorer(authViewModel, refreshToken, null, 0));
                    }
                } else {
                    authViewModel.onUserLoaded(currentUser);
                }
                return Unit.INSTANCE;
            case 5:
                this.viewModel.setBiometric(false);
                return Unit.INSTANCE;
            case 6:
                // Posted to the main looper, so the runnable runs later on the main thread, not
                // inside this call.
                new Handler(Looper.getMainLooper()).post(new ViewModelRunnable(13, this.viewModel));
                return Unit.INSTANCE;
            case 7:
                ((SharedPreferences) this.viewModel.appPrefs.source).edit().putString("language", "en").apply();
                Translations.englishTranslations.setValue("en");
                return Unit.INSTANCE;
            // Every kind outside 0 to 7 switches the language to sw.
            default:
                ((SharedPreferences) this.viewModel.appPrefs.source).edit().putString("language", "sw").apply();
                Translations.englishTranslations.setValue("sw");
                return Unit.INSTANCE;
        }
    }
}
