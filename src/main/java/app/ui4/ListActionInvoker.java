/*
 * Wraps a list of items and an action as a two-argument composable lambda that shows either
 * suggestions or tips. Modes 0 and 1 honor the incoming changed flags and remember a wrapper built
 * around the action, keyed on that action. The default mode ignores the flags and passes the
 * action through unwrapped. The constructor used decides the mode: the three-argument one always
 * gives mode 2, and the one with a marker byte stores the given mode.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import p1.ActionCallback;

import java.util.List;

public final class ListActionInvoker implements Function2 {

    // 0 = AvailableSuggestions, 1 = tipList with remembered callback, otherwise tipList directly
    public final int mode;
    public final List items;
    public final Function1 action;

    public ListActionInvoker(List items, Function1 action, int phase) {
        this.mode = 2;
        this.items = items;
        this.action = action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0:
                Composer composer = (Composer) p1;
                int intValue = ((Integer) p2).intValue();
                Function1 listener = this.action;
                // The body is skipped only when the low two bits read exactly 2, meaning the
                // caller reports no change and no forced run. For example, flags 3 still make the
                // body run.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    boolean changed = composer.changed(listener);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        // The wrapper is rebuilt only when the listener reports a change, so
                        // AvailableSuggestions receives the same instance across recompositions.
                        rememberedValue = new NavigateAction(listener, 6);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    CareScreens.AvailableSuggestions(items, (Function0) rememberedValue, composer, 0);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p1;
                int intValue2 = ((Integer) p2).intValue();
                Function1 listener2 = this.action;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    boolean changed2 = composer2.changed(listener2);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        // This uses the same remembering as mode 0, but the wrapper handed to
                        // tipList is a Function1.
                        rememberedValue2 = new ActionCallback(listener2, 6);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    TipCards.tipList(items, (Function1) rememberedValue2, composer2, 0);
                    return Unit.INSTANCE;
                }
                composer2.skipToGroupEnd();
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) p1;
                ((Integer) p2).getClass();
                // Unlike mode 1, the raw action is passed, and the flags come from updateChangedFlags(1)
                // rather than the incoming int.
                TipCards.tipList(items, this.action, composer3,
                        RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    public ListActionInvoker(List items, Function1 action, int mode, byte marker) {
        this.mode = mode;
        this.items = items;
        this.action = action;
    }
}
