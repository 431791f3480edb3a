/*
 * Callback that moves the navigation controller, chosen by kind. Kinds 0, 1, 2, 4 and 5 go back
 * one level, kind 3 opens doctor/book, kind 6 opens twofactor and kind 7 opens alerts. Any other
 * kind opens editdetails.
 */
package app.ui4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.navigation.NavHostController;

public final class SettingsAction implements Function0 {
    public final NavHostController $nav;
    public final int kind;

    public SettingsAction(NavHostController navigator, int kind) {
        this.kind = kind;
        this.$nav = navigator;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.$nav.navigateUp();
                break;
            case 1:
                this.$nav.navigateUp();
                break;
            case 2:
                this.$nav.navigateUp();
                break;
            case 3:
                // Passes null navigation options and extras, so the destination opens with default
                // behaviour.
                this.$nav.navigate("doctor/book", null, null);
                break;
            case 4:
                this.$nav.navigateUp();
                break;
            case 5:
                this.$nav.navigateUp();
                break;
            case 6:
                this.$nav.navigate("twofactor", null, null);
                break;
            case 7:
                this.$nav.navigate("alerts", null, null);
                break;
            default:
                this.$nav.navigate("editdetails", null, null);
                break;
        }
        return Unit.INSTANCE;
    }
}
