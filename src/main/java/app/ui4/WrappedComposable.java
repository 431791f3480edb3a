/*
 * Composable lambda that draws a time picker for a captured TimePickerState, or skips its group
 * when the composer allows.
 */
package app.ui4;

import app.ui4.JavaComposables;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WrappedComposable implements Function2 {
    public final int kind;
    public final TimePickerState timePickerState;

    /**
     * The field is typed TimePickerState; the constructor took the implementation type (R8 narrowed it).
     */
    public WrappedComposable(TimePickerState timePickerState, int kind) {
        this.kind = kind;
        this.timePickerState = timePickerState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // All three branches are identical, so kind never changes what is drawn; kinds of 2 and
        // above, and negative kinds, reach the default branch.
        switch (this.kind) {
            case 0:
                // The first argument is false only when the low two bits are 2. For changed 0, 1
                // or 3 it is true.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Each run passes the same captured state object to timePicker.
                    JavaComposables.timePicker(this.timePickerState, composer, 0);
                } else {
                    // When skipped, the composer keeps the previously drawn picker and timePicker
                    // is not called.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    JavaComposables.timePicker(this.timePickerState, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    JavaComposables.timePicker(this.timePickerState, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
