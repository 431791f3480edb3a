/*
 * Re-runs a row composable with the text and three ints captured at construction:
 * ClinicianSection.DetailRow for kind 0, FormScreens.InfoRow for any other kind. The composer
 * argument is cast to Composer and passed on, and the changed flags are rebuilt from stateI.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {
    public final String text;
    public final int stateH;
    public final int stateI;
    public final int stateJ;
    public final int kind;

    public TextComposable(String text, int stateH, int stateI, int stateJ, int kind) {
        this.kind = kind;
        this.text = text;
        this.stateH = stateH;
        this.stateI = stateI;
        this.stateJ = stateJ;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                // stateI | 1 always sets the low bit before updateChangedFlags. For example, 4 becomes 5 and
                // 5 stays 5. The changed argument is not read.
                ClinicianSection.DetailRow(text, this.stateH, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.stateI | 1), this.stateJ);
                break;
            default:
                // Flag handling is the same as in kind 0, and stateH and stateJ go to InfoRow
                // unchanged.
                FormScreens.InfoRow(text, this.stateH, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.stateI | 1), this.stateJ);
                break;
        }
        return Unit.INSTANCE;
    }
}
