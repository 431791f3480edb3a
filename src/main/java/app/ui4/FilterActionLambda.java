/*
 * Acts as a two-argument composable callback that redraws the check-up dialog. The recomposer
 * hands it a Composer and an Integer, and it calls WellnessScreens.checkupDialog with the four
 * captured values. The flags it derives from a constant are passed last, after the composer.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.api.ChecklistDef;
import app.api.Checkup;

public final class FilterActionLambda implements Function2 {

    public final int kind;

    /**
     * Stores the dialog's inputs so that each recomposition can repeat the call with the same
     * definition, record and callbacks.
     */
    public FilterActionLambda(ChecklistDef checkup, Checkup record, Function0 onDismiss, Function1 onSaved, int unuse, int kind) {
        this.kind=kind;
        this.checkup = checkup;
        this.record = record;
        this.onDismiss = onDismiss;
        this.onSaved = onSaved;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both kinds pass the same fixed value 3457 and the same arguments, so kind does not
        // change what the check-up's dialog (checkupDialog) shows.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // obj2 is only cast and null-checked: a non-Integer throws ClassCastException and
                // null throws NullPointerException before the dialog is drawn. Its value does not
                // reach the dialog.
                int changed = RecomposeScopeImplKt.updateChangedFlags(3457);
                WellnessScreens.checkupDialog(checkup, record, onDismiss, onSaved, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(3457);
                WellnessScreens.checkupDialog(checkup, record, onDismiss, onSaved, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
    /**
     * Held as given, so the dialog sees the same ChecklistDef and Checkup objects on every redraw.
     */
    public final ChecklistDef checkup;
    public final Checkup record;
    public final Function0 onDismiss;
    public final Function1 onSaved;
}
