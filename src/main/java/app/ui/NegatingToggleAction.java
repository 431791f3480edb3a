/*
 * When invoked, puts a new ExpansionPanelState into the shared state, then calls the callback with
 * the inverse of the flag set at construction.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NegatingToggleAction implements Function0 {
    public final MutableState stateDelegate;
    public final Function1 onExpansionToggle;
    public final boolean isEnabled;

    public NegatingToggleAction(MutableState stateDelegate, Function1 onExpansionToggle, boolean isEnabled) {
        this.stateDelegate = stateDelegate;
        this.onExpansionToggle = onExpansionToggle;
        this.isEnabled = isEnabled;
    }

    @Override
    public final Object invoke() {
        ExpansionPanelState panelState = new ExpansionPanelState();
        this.stateDelegate.setValue(panelState);
        // isEnabled true sends false, and false sends true. The state write happens first, so a
        // callback that reads stateDelegate sees the new panel state.
        Boolean toggleAction = !this.isEnabled;
        this.onExpansionToggle.invoke(toggleAction);
        return Unit.INSTANCE;
    }
}
