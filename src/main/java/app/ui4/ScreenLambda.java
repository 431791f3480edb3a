/*
 * Recompose callback that re-runs a patient card composable with the captured patient, session and
 * action. Kind 0 draws the full card with showPatientCard, and any other kind draws the compact
 * one.
 */
package app.ui4;

import app.api.Patient;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import session.Session;

public final class ScreenLambda implements Function2 {
    public final int kind;
    /**
     * $p, $model and $onAction go to both card functions in the same order.
     */
    public final Session $model;
    public final Function0 $onAction;
    public final Patient $p;

    // The fourth argument is accepted but not stored
    public ScreenLambda(Patient patient, Session session, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.$p = patient;
        this.$model = session;
        this.$onAction = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The change bits are always rebuilt from the constant 1, so the int passed in is
                // read and discarded.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ScreenHelpers.showPatientCard(this.$p, this.$model, this.$onAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ScreenHelpers.showPatientCardCompact(this.$p, this.$model, this.$onAction, composer2, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
