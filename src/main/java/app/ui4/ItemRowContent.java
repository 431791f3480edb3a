/*
 * Renders one tip card of a lazy row. It fetches the Tip at index from items, fixes the card width
 * at 220, and passes a click action built from onAction and that tip. The action is remembered and
 * rebuilt only when onAction or the tip reports a change, so unchanged rows reuse it across
 * recompositions.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import app.api.Tip;
import k8.DispatchAction;

import java.util.List;

// Content of one tip card item in the list
public final class ItemRowContent implements Function4 {

    public final List items;
    public final Function1 onAction;

    public ItemRowContent(List items, Function1 onAction) {
        this.items = items;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        LazyItemScope itemScope = (LazyItemScope) p1;
        int index = ((Number) p2).intValue();
        Composer composer = (Composer) p3;
        int index2 = ((Number) p4).intValue();
        // index2 holds the changed flags, not an index. Its itemScope and index bits are filled
        // from the composer when they are zero, and the body is skipped only when index2 & 147
        // equals 146.
        if ((index2 & 6) == 0)
            index2 |= composer.changed(itemScope) ? 4 : 2;
        if ((index2 & 48) == 0)
            index2 |= composer.changed(index) ? 32 : 16;
        if (composer.shouldExecute((index2 & 147) != 146, index2 & 1)) {
            Tip tip = (Tip) items.get(index);
            composer.startReplaceGroup(-1934427822);
            Modifier modifierQ = SizeKt.width(Modifier.Companion, 220);
            boolean changed = composer.changed(onAction) | composer.changed(tip);
            Object obj = tip;
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                Object obj2 = new DispatchAction(
                        2,
                        onAction,
                        obj
                );
                composer.updateRememberedValue(obj2);
                rememberedValue = obj2;
            }
            Function0 function0 = (Function0) rememberedValue;
            // Flags of 48 mark the second argument, the constant-width modifier, as static.
            TipCards.tipCard(tip, modifierQ, function0, composer, 48);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
