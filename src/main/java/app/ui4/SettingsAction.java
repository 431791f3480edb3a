package app.ui4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import navigation.Navigator;

/**
 * Kinds 0, 1, 2, 4 and 5 go back. Kinds 3, 6 and 7 open fixed routes. Any other kind opens
 * "editdetails".
 */
public final class SettingsAction implements Function0 {
    public final Navigator $nav;
    public final int kind;

    public SettingsAction(Navigator navigator, int i) {
        this.kind = i;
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
                Navigator.navigateTo(this.$nav, "doctor/book");
                break;
            case 4:
                this.$nav.navigateUp();
                break;
            case 5:
                this.$nav.navigateUp();
                break;
            case 6:
                Navigator.navigateTo(this.$nav, "twofactor");
                break;
            case 7:
                Navigator.navigateTo(this.$nav, "alerts");
                break;
            default:
                Navigator.navigateTo(this.$nav, "editdetails");
                break;
        }
        return Unit.INSTANCE;
    }
}
