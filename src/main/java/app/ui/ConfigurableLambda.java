/*
 * Captures date-picker state and, when invoked with four arguments, reads an int mode from the
 * second and emits one composable inside a replace group on the composer given as the third. The
 * first and fourth arguments are unused. Mode 0 calls b1.j5_2.c with the displayed time and both
 * callbacks. Mode 1 calls b1.h3_2.a, which takes the focus requester but neither displayedTime nor
 * onDisplayedChange. Any other mode opens and closes an empty group.
 */
package app.ui;

import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.SelectableDates;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.IntRange;

public final class ConfigurableLambda implements Function4 {
    public final Long selection;
    public final long displayedTime;
    public final Function1 onSelect;
    public final Function1 onDisplayedChange;
    public final c1.d0_2 calendar;
    public final IntRange range;
    public final DatePickerFormatter formatter;
    public final SelectableDates selectableDates;
    public final DatePickerColors colors;
    public final FocusRequester focus;

    public ConfigurableLambda(Long l, long j, Function1 function1, Function1 function12, c1.d0_2 d0_2Var, IntRange d_2Var, DatePickerFormatter q3_2Var, SelectableDates l_2, DatePickerColors j3_2Var, FocusRequester o_2Var) {
        this.selection = l;
        this.displayedTime = j;
        this.onSelect = function1;
        this.onDisplayedChange = function12;
        this.calendar = d0_2Var;
        this.range = d_2Var;
        this.formatter = q3_2Var;
        this.selectableDates = l_2;
        this.colors = j3_2Var;
        this.focus = o_2Var;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The cast throws ClassCastException if the second argument is not a b1.z5_2, and only its
        // field a is read.
        int mode = ((b1.z5_2) obj2).a;
        Composer composer = (Composer) obj3;
        if (mode == 0) {
            // Each branch has its own group key, so when the mode changes between recompositions
            // the composer replaces the old branch's group instead of reusing it.
            composer.startReplaceGroup(1567031954);
            b1.j5_2.c(this.selection, this.displayedTime, this.onSelect, this.onDisplayedChange, this.calendar, this.range, this.formatter, this.selectableDates, this.colors, composer, 0);
            composer.endReplaceGroup();
        } else if (mode == 1) {
            composer.startReplaceGroup(1567050592);
            b1.h3_2.a(this.selection, this.onSelect, this.calendar, this.range, this.formatter, this.selectableDates, this.colors, this.focus, composer, 0);
            composer.endReplaceGroup();
        } else {
            // An empty group still keeps group starts and ends balanced for unknown modes, and
            // nothing is emitted.
            composer.startReplaceGroup(1334373351);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
