/*
 * Composable content lambda that renders a button bound to callback, with kind choosing the
 * variant. Kind 0 shows the button only while the phase in stateHolder is Choose, Found or
 * Pairing. Any other kind always shows the button, with content built from stateHolder. Both
 * variants skip their body when the composer reports nothing changed.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.material3.ButtonKt;
import kotlin.collections.CollectionsKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposeStepAction implements Function2 {
    public final Function0 callback;
    public final int kind;
    public final MutableState stateHolder;

    public ComposeStepAction(Function0 function0, MutableState mutableState, int i) {
        this.kind = i;
        this.callback = function0;
        this.stateHolder = mutableState;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                Composer p02 = (Composer) p0;
                int changed = ((Integer) p1).intValue();
                // When shouldExecute declines, skipToGroupEnd keeps the content emitted before
                // instead of rebuilding it.
                if (!p02.shouldExecute((changed & 3) != 2, changed & 1)) {
                    p02.skipToGroupEnd();
                } else if (CollectionsKt.listOf(new StepPhase[]{StepPhase.Choose, StepPhase.Found, StepPhase.Pairing}).contains((StepPhase) this.stateHolder.getValue())) {
                    p02.startReplaceGroup(-1712957225);
                    ButtonKt.Button(this.callback, null, false, null, null, null, AppScreens.cachedLambda8, p02, 805306368, 510);
                    p02.endReplaceGroup();
                } else {
                    p02.startReplaceGroup(-1587579173);
                    p02.endReplaceGroup();
                }
                return Unit.INSTANCE;
            default:
                Composer composer = (Composer) p0;
                int flags = ((Integer) p1).intValue();
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // rememberComposableLambda keeps the button content lambda across
                    // recompositions while supplying the current stateHolder.
                    ButtonKt.Button(this.callback, null, false, null, null, null, ComposableLambdaKt.rememberComposableLambda(-979558082, true, new FormContent(this.stateHolder, 4), composer, 54), composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
