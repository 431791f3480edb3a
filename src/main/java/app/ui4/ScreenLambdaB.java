/*
 * Recompose callback that re-runs showMedicineCard with the captured medicine, book action and
 * back handler. Both branches make the same call, so every kind value gives the same result.
 */
package app.ui4;

import app.api.Medicine;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScreenLambdaB implements Function2 {
    public final int kind;
    public final Function1 $onBack;
    /**
     * $onBook takes no argument while $onBack takes one, matching the Function0 and Function1
     * types that showMedicineCard receives.
     */
    public final Function0 $onBook;
    public final Medicine $v;

    // The fourth argument is accepted but not stored
    public ScreenLambdaB(Medicine medicine, Function0 function0, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.$v = medicine;
        this.$onBook = function0;
        this.$onBack = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The change bits come from the constant 49 on every call, and the int passed in
                // is read and dropped.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
                ScreenHelpers.showMedicineCard(this.$v, this.$onBook, this.$onBack, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
                ScreenHelpers.showMedicineCard(this.$v, this.$onBook, this.$onBack, composer2, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
