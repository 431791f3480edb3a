/*
 * Holds the form state and settings for one screen. When invoked as a column's content lambda, it
 * forwards all of them unchanged to FormScreens.FormContent, together with the ColumnScope,
 * Composer and changed flags. It has no logic of its own: the constructor stores each argument
 * once in a final field, and invoke reads them back in the same order. The MutableState fields are
 * shared references, so whatever FormContent does with them acts on the same state objects the
 * caller created.
 */
package app.ui4;

import app.api.NewUserDetails;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class ScreenRenderer implements Function3 {
    /**
     * listState is the only MutableIntState here, so the compiler would catch it being confused
     * with a MutableState parameter, but not two MutableState parameters being confused with each
     * other.
     */
    public final MutableIntState listState;
    public final NewUserDetails dataSource;
    public final AuthViewModel callbacks;
    public final MutableState nameState;
    public final MutableState phoneState;
    public final MutableState emailState;
    /**
     * enabled, expandedFlag and visibleFlag are plain booleans copied at construction. A different
     * value needs a new ScreenRenderer, not a state write.
     */
    public final boolean enabled;
    public final MutableState addressState;
    public final MutableState cityState;
    public final MutableState zipState;
    public final MutableState countryState;
    public final MutableState noteState;
    public final MutableState titleState;
    public final MutableState tagState;
    public final MutableState dateState;
    public final MutableState timeState;
    public final MutableState linkState;
    public final MutableState imageState;
    public final MutableState colorState;
    public final MutableState sizeState;
    public final MutableState weightState;
    /**
     * scopeHolder is only passed through to FormContent; this class launches nothing itself.
     */
    public final CoroutineScope scopeHolder;
    public final MutableState flagState;
    public final boolean expandedFlag;
    public final boolean visibleFlag;
    public final MutableState draftState;
    public final MutableState pinnedState;
    public final MutableState selectedState;
    public final MutableState hoverState;
    public final MutableState focusState;
    public final MutableState pressState;
    public final MutableState dragState;
    public final MutableState scrollState;
    public final MutableState resizeState;
    public final MutableState cropState;
    public final MutableState rotateState;
    public final MutableState zoomState;
    public final MutableState animState;
    public final MutableState gestureState;
    public final MutableState inputState;
    public final MutableState outputState;

    /**
     * Most parameters share the type MutableState, so swapping two of them still compiles. Keep this
     * order matched to the field assignments and to the FormContent call below.
     */
    public ScreenRenderer(MutableIntState listState, NewUserDetails dataSource, AuthViewModel callbacks, MutableState nameState, MutableState phoneState, MutableState emailState, boolean enabled, MutableState addressState, MutableState cityState, MutableState zipState, MutableState countryState, MutableState noteState, MutableState titleState, MutableState tagState, MutableState dateState, MutableState timeState, MutableState linkState, MutableState imageState, MutableState colorState, MutableState sizeState, MutableState weightState, CoroutineScope scopeHolder, MutableState flagState, boolean expandedFlag, boolean visibleFlag, MutableState draftState, MutableState pinnedState, MutableState selectedState, MutableState hoverState, MutableState focusState, MutableState pressState, MutableState dragState, MutableState scrollState, MutableState resizeState, MutableState cropState, MutableState rotateState, MutableState zoomState, MutableState animState, MutableState gestureState, MutableState inputState, MutableState outputState) {
        // Each assignment keeps the reference it is given, so the caller and this object share the
        // same state objects.
        this.listState = listState;
        this.dataSource = dataSource;
        this.callbacks = callbacks;
        this.nameState = nameState;
        this.phoneState = phoneState;
        this.emailState = emailState;
        // Misplacing a parameter whose type differs from its neighbours, such as enabled or
        // scopeHolder, fails to compile. A swap between two MutableState values does not.
        this.enabled = enabled;
        this.addressState = addressState;
        this.cityState = cityState;
        this.zipState = zipState;
        this.countryState = countryState;
        this.noteState = noteState;
        this.titleState = titleState;
        this.tagState = tagState;
        this.dateState = dateState;
        this.timeState = timeState;
        this.linkState = linkState;
        this.imageState = imageState;
        this.colorState = colorState;
        this.sizeState = sizeState;
        this.weightState = weightState;
        // scopeHolder and flagState break the run of MutableState parameters after weightState;
        // from draftState to outputState the run continues.
        this.scopeHolder = scopeHolder;
        this.flagState = flagState;
        // expandedFlag and visibleFlag are both booleans, so these two can also be swapped without
        // a compile error.
        this.expandedFlag = expandedFlag;
        this.visibleFlag = visibleFlag;
        this.draftState = draftState;
        this.pinnedState = pinnedState;
        this.selectedState = selectedState;
        this.hoverState = hoverState;
        this.focusState = focusState;
        this.pressState = pressState;
        this.dragState = dragState;
        this.scrollState = scrollState;
        this.resizeState = resizeState;
        this.cropState = cropState;
        this.rotateState = rotateState;
        this.zoomState = zoomState;
        this.animState = animState;
        this.gestureState = gestureState;
        this.inputState = inputState;
        this.outputState = outputState;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // The field order here must match FormContent's parameter order exactly, since a mismatch
        // between same-typed states is invisible to the compiler. p0 must be a ColumnScope and p1 an
        // Composer. p2 must be a non-null Integer, because unboxing null throws.
        FormScreens.FormContent(this.listState, this.dataSource, this.callbacks, this.nameState, this.phoneState, this.emailState, this.enabled, this.addressState, this.cityState, this.zipState, this.countryState, this.noteState, this.titleState, this.tagState, this.dateState, this.timeState, this.linkState, this.imageState, this.colorState, this.sizeState, this.weightState, this.scopeHolder, this.flagState, this.expandedFlag, this.visibleFlag, this.draftState, this.pinnedState, this.selectedState, this.hoverState, this.focusState, this.pressState, this.dragState, this.scrollState, this.resizeState, this.cropState, this.rotateState, this.zoomState, this.animState, this.gestureState, this.inputState, this.outputState, (ColumnScope) p0, (Composer) p1, ((Integer) p2).intValue());
        // Because arguments are evaluated before the call, a wrong type for p0 or p1 throws
        // ClassCastException before FormContent runs; otherwise invoke returns Unit.
        return Unit.INSTANCE;
    }
}
