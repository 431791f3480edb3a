/*
 * Renders a check-in option's label as plain text through JavaComposables.plainText, as a Compose
 * content lambda taking a Composer and changed flags. Case 0 and the default branch do exactly the
 * same thing, so the value of kind does not change the output.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.api.CheckInOption;
import app.ui4.JavaComposables;

public final class BodyComposable implements Function2 {

    public final CheckInOption body;
    public final int kind;

    public BodyComposable(CheckInOption body, int kind) {
        this.kind = kind;
        this.body = body;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p0;
                int changed = ((Integer) p1).intValue();
                // The body runs only when shouldExecute allows it. The first argument is true
                // unless the low two bits of changed equal 2: changed 6 gives 2, which lets the
                // composer skip, while changed 7 gives 3.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    JavaComposables.plainText(this.body.getLabel(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p0;
                int changed2 = ((Integer) p1).intValue();
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    JavaComposables.plainText(this.body.getLabel(), composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
