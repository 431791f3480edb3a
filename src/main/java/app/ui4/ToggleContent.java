/*
 * Draws the today card inside a composable lambda. showHint is true only when enabled and not
 * checked, onToggle passes through directly, and first and second are combined into one remembered
 * PairAction. That combined callback is rebuilt only when first or second reports a change;
 * otherwise TodayCard receives the same instance across recompositions.
 */
package app.ui4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

// Content showing the today card with a remembered pair callback
public final class ToggleContent implements Function2 {

    public final boolean enabled;
    public final boolean checked;
    public final Function0 onToggle;
    public final Function1 first;
    public final Function1 second;

    public ToggleContent(boolean enabled, boolean checked, Function0 onToggle,
            Function1 first, Function1 second) {
        this.enabled = enabled;
        this.checked = checked;
        this.onToggle = onToggle;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Integer) p2).intValue();
        // The card is drawn only when shouldExecute accepts the flags; otherwise the group is skipped.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // For example, enabled true and checked false gives true, while enabled false or
            // checked true gives false.
            boolean showHint = false;
            if (this.enabled && !this.checked) {
                showHint = true;
            }
            Function1 first = this.first;
            boolean changedFirst = composer.changed(first);
            Function1 second = this.second;
            // Using | rather than || makes both changed calls run, so each value keeps its own
            // slot in the composer even when first has changed.
            boolean changedSecond = changedFirst | composer.changed(second);
            Object rememberedValue = composer.rememberedValue();
            if (changedSecond || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new PairAction(
                        first, second, 2
                );
                composer.updateRememberedValue(rememberedValue);
            }
            CareScreens.TodayCard(showHint, this.onToggle, (Function1) rememberedValue, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
