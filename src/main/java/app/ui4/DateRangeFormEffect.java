/*
 * Renders a text button for one LocalDate as a composable lambda. It works out whether the button
 * is enabled from a disabled flag and an optional start and end bound held in state. It then
 * reuses one remembered ViewModelLaunchAction as the click handler across recompositions. The
 * handler receives the scope, data source, change callback and five of the state holders, so a
 * click acts on the same state that enablement reads. The button label is the fixed
 * AppScreens.slot204 content.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.api.ChecklistDef;
import androidx.compose.material3.ButtonKt;
import java.time.LocalDate;

public final class DateRangeFormEffect implements Function2 {
    public final LocalDate date;
    public final CoroutineScope formState;
    public final ChecklistDef dataSource;
    public final Function1 onChange;
    public final MutableState disabledState;
    public final MutableState startDate;
    public final MutableState endDate;
    public final MutableState selectedState;
    public final MutableState visibleState;
    public DateRangeFormEffect(LocalDate date, CoroutineScope formState, ChecklistDef dataSource, Function1 onChange, MutableState disabledState, MutableState startDate, MutableState endDate, MutableState selectedState, MutableState visibleState) {
        this.date = date;
        this.formState = formState;
        this.dataSource = dataSource;
        this.onChange = onChange;
        this.disabledState = disabledState;
        this.startDate = startDate;
        this.endDate = endDate;
        this.selectedState = selectedState;
        this.visibleState = visibleState;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int changed = (Integer)changedArg;
        // When the low two bits of changed are 2 and the composer allows skipping, the group is
        // skipped and neither the enablement nor the handler is recomputed.
        if (!(composer.shouldExecute((changed & 3) != 2, changed & 1))) {
            composer.skipToGroupEnd();
        } else {
            boolean enabled = (Boolean)this.disabledState.getValue();

            // enabled only while not disabled and the date lies inside the optional start/end range
            if(!enabled) {
                LocalDate valueStart = (LocalDate)this.startDate.getValue();
                // Both bounds are inclusive: a date equal to the start or end stays enabled, and a
                // null bound leaves that side open.
                if (valueStart == null || !valueStart.isAfter(this.date)) {
                    LocalDate valueEnd = (LocalDate)this.endDate.getValue();
                    enabled = valueEnd == null || !valueEnd.isBefore(this.date);
                } else {
                    enabled = false;
                }
            } else {
                // A true disabled flag turns the button off whatever the bounds are.
                enabled = false;
            }

            // The non-short-circuit | runs every check, so the composer stores all three current
            // values for the next comparison.
            boolean invalid = composer.changedInstance(this.formState) | composer.changed(this.dataSource) | composer.changed(this.onChange);
            Object onClick = composer.rememberedValue();
            // A new ViewModelLaunchAction is built only when a check above is true or rememberedValue() returned
            // Composer.Empty. Otherwise the object from rememberedValue() becomes the handler.
            if (invalid || onClick == Composer.Companion.getEmpty()) {
                ViewModelLaunchAction action = new ViewModelLaunchAction(formState, disabledState, selectedState, onChange, dataSource, startDate, visibleState, endDate);
                composer.updateRememberedValue(action);
                onClick = action;
            }

            ButtonKt.TextButton((Function0)onClick, null, enabled, null, null, null, null, null, null, AppScreens.slot204, composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }
}
