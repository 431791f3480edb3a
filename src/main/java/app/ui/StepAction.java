package app.ui;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StepAction implements Function2 {
    public final Modifier target;
    public final Shape state;
    public final ActionButtonListener listener;
    public final ActionButtonCache cache;
    public final BorderStroke options;
    public final ComposableLambda loader;
    public final int mode;
    public final int limit;

    public StepAction(Modifier target, Shape state, ActionButtonListener listener, ActionButtonCache cache, BorderStroke options, ComposableLambda loader, int mode, int limit) {
        this.target = target;
        this.state = state;
        this.listener = listener;
        this.cache = cache;
        this.options = options;
        this.loader = loader;
        this.mode = mode;
        this.limit = limit;
    }

    // Re-invokes the composable with the captured arguments
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer or this cast throws ClassCastException; obj2 is ignored.
        Composer s_ = (Composer) obj;
        // The lowest bit is always set before updateChangedFlags, so an even mode changes: 4 becomes 5.
        int A = RecomposeScopeImplKt.updateChangedFlags(this.mode | 1);
        ActionButtonKt.d(this.target, this.state, this.listener, this.cache, this.options, this.loader, s_, A, this.limit);
        return Unit.INSTANCE;
    }
}
