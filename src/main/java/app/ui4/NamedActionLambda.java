/*
 * Two-argument composable callback that redraws the learn section for one topic and its open
 * callback whenever the recomposer invokes it with a Composer and an Integer.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


public final class NamedActionLambda implements Function2 {

    public final int kind;
    /**
     * Captures what learnSection needs so that the same call can be replayed on every
     * recomposition.
     */
    public NamedActionLambda(String topic, Function1 onOpen, int unuse, int kind) {
        this.kind=kind;
        this.topic = topic;
        this.onOpen = onOpen;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The flags passed on come from updateChangedFlags(1), not from obj2, which is only cast
        // and null-checked.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Both kinds open learnSection with the same topic and callback, so kind does not change the
        // result.
        switch (kind) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                WellnessScreens.learnSection(topic, onOpen, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                WellnessScreens.learnSection(topic, onOpen, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
    public final String topic;
    public final Function1 onOpen;
}
