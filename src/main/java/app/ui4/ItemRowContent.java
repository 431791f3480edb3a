package app.ui4;

import app.api.Tip;
import k7.Function0;
import k7.Function1;
import k8.DispatchAction;
import x6.Unit;

import java.util.List;

// Content of one tip card item in the list
public final class ItemRowContent implements k7.g_2 {

    public final List items;
    public final Function1 onAction;

    public ItemRowContent(List items, Function1 onAction) {
        this.items = items;
        this.onAction = onAction;
    }

    @Override
    public final Object h(Object p1, Object p2, Object p3, Object p4) {
        f0.b_2 itemScope = (f0.b_2) p1;
        int index = ((Number) p2).intValue();
        f1.s_2 composer = (f1.s_2) p3;
        int index2 = ((Number) p4).intValue();
        if ((index2 & 6) == 0)
            index2 |= composer.f(itemScope) ? 4 : 2;
        if ((index2 & 48) == 0)
            index2 |= composer.d(index) ? 32 : 16;
        if (composer.S(index2 & 1, (index2 & 147) != 146)) {
            // Every index must hold a Tip; other element types throw ClassCastException.
            Tip tip = (Tip) items.get(index);
            composer.a0(-1934427822);
            // Each card gets a fixed size value of 220 through this modifier.
            r1.r_2 modifierQ = androidx.compose.foundation.layout.d_2.q(r1.o_2.a, 220);
            // The click action captures both onAction and the tip, so a change in either rebuilds
            // it.
            boolean changed = composer.f(onAction) | composer.f(tip);
            Object obj = tip;
            Object rememberedValue = composer.P();
            if (changed || rememberedValue == f1.n_2.a) {
                // DispatchAction tag 2 receives onAction and the tip as its two values.
                Object obj2 = new DispatchAction(
                        2,
                        onAction,
                        obj
                );
                composer.k0(obj2);
                rememberedValue = obj2;
            }
            Function0 function0 = (Function0) rememberedValue;
            // 48 is passed as fixed flags for the modifier argument supplied here.
            TipCards.tipCard(tip, modifierQ, function0, composer, 48);
            composer.p(false);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
