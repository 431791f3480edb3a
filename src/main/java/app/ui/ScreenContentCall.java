/*
 * One class serves three composable replays, and the constructor that runs fixes the kind. The
 * Long constructor gives kind 0, the NavHostController one gives kind 1 and the List one gives
 * kind 2. The eight Object fields are shared slots whose meaning depends on the kind, and each
 * branch of invoke casts them to the types it needs. A slot filled for one kind and read under
 * another would fail with ClassCastException. Kinds 0 and 1 forward the slots to b1.h3_2.a and
 * i2.c_2.e. Kind 2 shows a save action button whose click handler is remembered across
 * recompositions.
 */
package app.ui;

import app.ui4.StateAction;
import app.ui4.UiComponentsKt;

import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.SelectableDates;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.navigation.NavHostController;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CoroutineScope;

public final class ScreenContentCall implements Function2 {
    public final Object _it$3;
    public final Object _it$4;
    public final Object _it$5;
    public final Object block;
    public final Object content;
    public final Object end;
    public final Object metaAlignment;
    public final Object title;
    public final int kind;

    /**
     * The kind 2 slots are: title the captured list, block the scope, content the string, _it$3
     * the callback, _it$4 a boolean state, _it$5 the current list state, and end and metaAlignment
     * two more states.
     */
    public ScreenContentCall(List list, CoroutineScope scope, String str, Function0 function0, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.kind = 2;
        this.title = list;
        this.block = scope;
        this.content = str;
        this._it$3 = function0;
        this._it$4 = mutableState;
        this._it$5 = mutableState2;
        this.end = mutableState3;
        this.metaAlignment = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Number) obj2).intValue();
                // Kind 0 passes updateChangedFlags(1) and never uses a captured flag. The constructor's int
                // argument is not stored.
                b1.h3_2.a((Long) this.title, (Function1) this.block, (c1.d0_2) this.content, (IntRange) this._it$3, (DatePickerFormatter) this._it$4, (SelectableDates) this._it$5, (DatePickerColors) this.end, (FocusRequester) this.metaAlignment, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                ((Number) obj2).intValue();
                // This branch reads the slots in a different order from kind 0: content as the
                // Modifier, _it$3 as the Alignment, and the remaining Function1 slots in field
                // order. The fixed mask 115015729 goes through updateChangedFlags.
                i2.c_2.e((NavHostController) this.title, (Modifier) this.content, (Alignment) this._it$3, (Function1) this.block, (Function1) this._it$4, (Function1) this._it$5, (Function1) this.end, (Function1) this.metaAlignment, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(115015729));
                break;
            default:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When composer.shouldExecute returns false, skipToGroupEnd is called and no button is produced.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    boolean booleanValue = ((Boolean) ((MutableState) this._it$4).getValue()).booleanValue();
                    // modified is true when y6.m_2.y0 of the current list is not equal to
                    // y6.m_2.y0 of the captured list. It is passed as actionButton's fourth
                    // argument.
                    boolean modified = !y6.m_2.y0((List) ((MutableState) this._it$5).getValue()).equals(y6.m_2.y0((List) this.title));
                    // The bitwise | makes every changed call run, so the composer records all
                    // three values on each pass. With || a true first check would leave the others
                    // unrecorded for the next comparison.
                    boolean invalid = composer.changedInstance((CoroutineScope) this.block) | composer.changed((String) this.content) | composer.changed((Function0) this._it$3);
                    // The value from rememberedValue is reused unless a check above returned true or the value
                    // equals Composer.Empty. Otherwise a new StateAction is built and passed to updateRememberedValue.
                    Object cached = composer.rememberedValue();
                    if (invalid || cached == Composer.Companion.getEmpty()) {
                        // StateAction takes the slots in its own order, not field order, with a
                        // trailing 1.
                        cached = new StateAction((CoroutineScope) this.block, (MutableState) this._it$4, (MutableState) this.end, (Function0) this._it$3, (String) this.content, (MutableState) this._it$5, (MutableState) this.metaAlignment, 1);
                        composer.updateRememberedValue(cached);
                    }
                    UiComponentsKt.actionButton("Save my programmes", (Function0) cached, null, modified, booleanValue, composer, 6, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                // Kind 2 returns from inside the switch, while kinds 0 and 1 break to the shared
                // return below.
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    /**
     * The final int is accepted but not stored, like the int of the kind 0 constructor.
     */
    public ScreenContentCall(NavHostController z_2Var, Modifier modifier, Alignment e_2Var, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Function1 function16, int i) {
        this.kind = 1;
        this.title = z_2Var;
        this.content = modifier;
        this._it$3 = e_2Var;
        this.block = function12;
        this._it$4 = function13;
        this._it$5 = function14;
        this.end = function15;
        this.metaAlignment = function16;
    }

    /**
     * The kind 0 slots are: title the selection, block the callback, content the c1.d0_2 value,
     * _it$3 the range, _it$4 the formatter, _it$5 the selectable dates, end the colours and
     * metaAlignment the focus requester.
     */
    public ScreenContentCall(Long l, Function1 function1, c1.d0_2 d0_2Var, IntRange d_2Var, DatePickerFormatter q3_2Var, SelectableDates l_2, DatePickerColors j3_2Var, FocusRequester o_2Var, int i) {
        this.kind = 0;
        this.title = l;
        this.block = function1;
        this.content = d0_2Var;
        this._it$3 = d_2Var;
        this._it$4 = q3_2Var;
        this._it$5 = l_2;
        this.end = j3_2Var;
        this.metaAlignment = o_2Var;
    }
}
