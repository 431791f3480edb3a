/*
 * Captures the arguments and both changed masks of one AppTextField.layout call, and repeats that
 * call when invoked. invoke takes the composer from p0 and ignores p1. It sends the two masks
 * through updateChangedFlags, then calls layout with the stored values in constructor order.
 */
package app.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenLambda3 implements Function2 {
    /**
     * Seven Function2 fields sit among the captured values. They are passed by position, so
     * swapping any two compiles but feeds each to the wrong parameter.
     */
    public final Function2 onSuccess;
    public final Function3 drawable;
    public final Function2 error;
    public final Function2 errorRes;
    public final Function2 link;
    public final Function2 enabled;
    public final Function2 leading;
    public final boolean isLoading;
    public final FieldLayoutState scrollState;
    public final c1.p1_2 pagerState;
    public final Function1 nodeId;
    public final ComposableLambda content;
    public final Function2 child;
    public final PaddingValues data;
    /**
     * layout takes two masks; dirty goes first and changed1 second, matching its parameter order.
     */
    public final int dirty;
    public final int changed1;

    public ScreenLambda3(Function2 onSuccess, Function3 drawable, Function2 error, Function2 errorRes,
            Function2 link, Function2 enabled, Function2 leading, boolean isLoading, FieldLayoutState scrollState,
            c1.p1_2 pagerState, Function1 nodeId, ComposableLambda content, Function2 child, PaddingValues data, int dirty,
            int changed1) {
        this.onSuccess = onSuccess;
        this.drawable = drawable;
        this.error = error;
        this.errorRes = errorRes;
        this.link = link;
        this.enabled = enabled;
        this.leading = leading;
        this.isLoading = isLoading;
        this.scrollState = scrollState;
        this.pagerState = pagerState;
        this.nodeId = nodeId;
        this.content = content;
        this.child = child;
        this.data = data;
        this.dirty = dirty;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // A p0 that is not a Composer fails here with ClassCastException.
        Composer composer = (Composer) p0;
        // Only the first mask gets bit 0 forced, so dirty 6 becomes 7, while changed1 goes through
        // updateChangedFlags as it is.
        int updatedDirty = RecomposeScopeImplKt.updateChangedFlags(this.dirty | 1);
        int updatedDirty1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The constructor's argument order, the field order and this call's argument order all
        // match layout's parameters; changing one means changing all three.
        AppTextField.layout(this.onSuccess, this.drawable, this.error, this.errorRes, this.link, this.enabled,
                this.leading, this.isLoading, this.scrollState, this.pagerState, this.nodeId, this.content,
                this.child, this.data, composer, updatedDirty, updatedDirty1);
        return Unit.INSTANCE;
    }
}
