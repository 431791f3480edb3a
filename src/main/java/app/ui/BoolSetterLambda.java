/*
 * Writes a boolean into the selected semantics property of whatever receiver it is invoked on, and
 * always returns Unit.
 */
package app.ui;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BoolSetterLambda implements Function1 {
    /**
     * Set once by the constructor, so every call on one instance writes the same value.
     */
    public final boolean value;

    public BoolSetterLambda(boolean value) {
        this.value = value;
    }

    /**
     * p0 must be a SemanticsPropertyReceiver; value is fixed per instance.
     */
    @Override
    public final Object invoke(Object p0) {
        SemanticsPropertiesKt.setSelected((SemanticsPropertyReceiver) p0, this.value);
        return Unit.INSTANCE;
    }
}
