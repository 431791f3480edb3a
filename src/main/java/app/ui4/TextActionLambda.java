package app.ui4;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Casts its two arguments to a composer and an Integer, then draws the choice row, passing the
 * fields through in a fixed order.
 */
public final class TextActionLambda implements Function2 {

    public TextActionLambda(String label, boolean selected, boolean skipped, int changed, int defaults) {
        this.label = label;
        this.selected = selected;
        this.skipped = skipped;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The lowest bit is always set, whatever changed value the caller passed. The composer goes fourth
        // and defaults last in the call below.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        OnboardingScreensKt.showChoiceRow(label, selected, skipped, composer, changed, defaults);
        return Unit.INSTANCE;
    }

    public final String label;
    public final boolean selected;
    public final boolean skipped;
    public final int changed;
    public final int defaults;
}
