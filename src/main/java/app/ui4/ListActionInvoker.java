package app.ui4;

import k7.Function0;
import k7.Function1;
import k7.Function2;
import p1.ActionCallback;
import x6.Unit;

import java.util.List;

public final class ListActionInvoker implements Function2 {

    // 0 = AvailableSuggestions, 1 = tipList with remembered callback, otherwise tipList directly
    public final int mode;
    public final List items;
    public final Function1 action;

    /**
     * This overload always sets mode 2, ignoring phase, so tipList receives action unwrapped.
     */
    public ListActionInvoker(List items, Function1 action, int phase) {
        this.mode = 2;
        this.items = items;
        this.action = action;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0:
                f1.s_2 composer = (f1.s_2) p1;
                int intValue = ((Integer) p2).intValue();
                Function1 listener = this.action;
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    boolean changed = composer.f(listener);
                    Object rememberedValue = composer.P();
                    // NavigateAction with tag 6 wraps the listener and is rebuilt only when the
                    // listener changes.
                    if (changed || rememberedValue == f1.n_2.a) {
                        rememberedValue = new NavigateAction(listener, 6);
                        composer.k0(rememberedValue);
                    }
                    CareScreens.AvailableSuggestions(items, (Function0) rememberedValue, composer, 0);
                    return Unit.INSTANCE;
                }
                // When skipped, nothing is drawn, but Unit is still returned.
                composer.V();
                return Unit.INSTANCE;
            case 1:
                f1.s_2 composer2 = (f1.s_2) p1;
                int intValue2 = ((Integer) p2).intValue();
                Function1 listener2 = this.action;
                if (composer2.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    boolean changed2 = composer2.f(listener2);
                    Object rememberedValue2 = composer2.P();
                    if (changed2 || rememberedValue2 == f1.n_2.a) {
                        // Same rule as mode 0, but the listener is wrapped in ActionCallback with
                        // tag 6.
                        rememberedValue2 = new ActionCallback(listener2, 6);
                        composer2.k0(rememberedValue2);
                    }
                    TipCards.tipList(items, (Function1) rememberedValue2, composer2, 0);
                    return Unit.INSTANCE;
                }
                composer2.V();
                return Unit.INSTANCE;
            default:
                f1.s_2 composer3 = (f1.s_2) p1;
                ((Integer) p2).getClass();
                // Unlike mode 1, the raw action is passed, and the flags come from f1.b_2.A(1)
                // rather than the incoming int.
                TipCards.tipList(items, this.action, composer3,
                        f1.b_2.A(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * The byte only separates this overload from the three-argument one; here mode comes from the
     * caller.
     */
    public ListActionInvoker(List items, Function1 action, int mode, byte marker) {
        this.mode = mode;
        this.items = items;
        this.action = action;
    }
}
