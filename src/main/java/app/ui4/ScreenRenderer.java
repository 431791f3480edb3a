package app.ui4;

import app.api.NewUserDetails;

/**
 * Captures every argument of FormScreens.FormContent except the last three, which arrive at call
 * time in b.
 */
public final class ScreenRenderer implements kotlin.jvm.functions.Function3 {
    public final androidx.compose.runtime.MutableIntState listState;
    public final NewUserDetails dataSource;
    public final AuthViewModel callbacks;
    public final androidx.compose.runtime.MutableState nameState;
    public final androidx.compose.runtime.MutableState phoneState;
    public final androidx.compose.runtime.MutableState emailState;
    public final boolean enabled;
    public final androidx.compose.runtime.MutableState addressState;
    public final androidx.compose.runtime.MutableState cityState;
    public final androidx.compose.runtime.MutableState zipState;
    public final androidx.compose.runtime.MutableState countryState;
    public final androidx.compose.runtime.MutableState noteState;
    public final androidx.compose.runtime.MutableState titleState;
    public final androidx.compose.runtime.MutableState tagState;
    public final androidx.compose.runtime.MutableState dateState;
    public final androidx.compose.runtime.MutableState timeState;
    public final androidx.compose.runtime.MutableState linkState;
    public final androidx.compose.runtime.MutableState imageState;
    public final androidx.compose.runtime.MutableState colorState;
    public final androidx.compose.runtime.MutableState sizeState;
    public final androidx.compose.runtime.MutableState weightState;
    public final kotlinx.coroutines.CoroutineScope scopeHolder;
    public final androidx.compose.runtime.MutableState flagState;
    public final boolean expandedFlag;
    public final boolean visibleFlag;
    public final androidx.compose.runtime.MutableState draftState;
    public final androidx.compose.runtime.MutableState pinnedState;
    public final androidx.compose.runtime.MutableState selectedState;
    public final androidx.compose.runtime.MutableState hoverState;
    public final androidx.compose.runtime.MutableState focusState;
    public final androidx.compose.runtime.MutableState pressState;
    public final androidx.compose.runtime.MutableState dragState;
    public final androidx.compose.runtime.MutableState scrollState;
    public final androidx.compose.runtime.MutableState resizeState;
    public final androidx.compose.runtime.MutableState cropState;
    public final androidx.compose.runtime.MutableState rotateState;
    public final androidx.compose.runtime.MutableState zoomState;
    public final androidx.compose.runtime.MutableState animState;
    public final androidx.compose.runtime.MutableState gestureState;
    public final androidx.compose.runtime.MutableState inputState;
    public final androidx.compose.runtime.MutableState outputState;

    /**
     * Most parameters share the type MutableState, so swapping two of them still compiles. Keep this
     * order matched to the field assignments and to the FormContent call below.
     */
    public ScreenRenderer(androidx.compose.runtime.MutableIntState listState, NewUserDetails dataSource, AuthViewModel callbacks, androidx.compose.runtime.MutableState nameState, androidx.compose.runtime.MutableState phoneState, androidx.compose.runtime.MutableState emailState, boolean enabled, androidx.compose.runtime.MutableState addressState, androidx.compose.runtime.MutableState cityState, androidx.compose.runtime.MutableState zipState, androidx.compose.runtime.MutableState countryState, androidx.compose.runtime.MutableState noteState, androidx.compose.runtime.MutableState titleState, androidx.compose.runtime.MutableState tagState, androidx.compose.runtime.MutableState dateState, androidx.compose.runtime.MutableState timeState, androidx.compose.runtime.MutableState linkState, androidx.compose.runtime.MutableState imageState, androidx.compose.runtime.MutableState colorState, androidx.compose.runtime.MutableState sizeState, androidx.compose.runtime.MutableState weightState, kotlinx.coroutines.CoroutineScope scopeHolder, androidx.compose.runtime.MutableState flagState, boolean expandedFlag, boolean visibleFlag, androidx.compose.runtime.MutableState draftState, androidx.compose.runtime.MutableState pinnedState, androidx.compose.runtime.MutableState selectedState, androidx.compose.runtime.MutableState hoverState, androidx.compose.runtime.MutableState focusState, androidx.compose.runtime.MutableState pressState, androidx.compose.runtime.MutableState dragState, androidx.compose.runtime.MutableState scrollState, androidx.compose.runtime.MutableState resizeState, androidx.compose.runtime.MutableState cropState, androidx.compose.runtime.MutableState rotateState, androidx.compose.runtime.MutableState zoomState, androidx.compose.runtime.MutableState animState, androidx.compose.runtime.MutableState gestureState, androidx.compose.runtime.MutableState inputState, androidx.compose.runtime.MutableState outputState) {
        this.listState = listState;
        this.dataSource = dataSource;
        this.callbacks = callbacks;
        this.nameState = nameState;
        this.phoneState = phoneState;
        this.emailState = emailState;
        // enabled, expandedFlag and visibleFlag are plain booleans copied once. They stay fixed
        // for this instance even if their source changes later.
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
        this.scopeHolder = scopeHolder;
        this.flagState = flagState;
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
        FormScreens.FormContent(this.listState, this.dataSource, this.callbacks, this.nameState, this.phoneState, this.emailState, this.enabled, this.addressState, this.cityState, this.zipState, this.countryState, this.noteState, this.titleState, this.tagState, this.dateState, this.timeState, this.linkState, this.imageState, this.colorState, this.sizeState, this.weightState, this.scopeHolder, this.flagState, this.expandedFlag, this.visibleFlag, this.draftState, this.pinnedState, this.selectedState, this.hoverState, this.focusState, this.pressState, this.dragState, this.scrollState, this.resizeState, this.cropState, this.rotateState, this.zoomState, this.animState, this.gestureState, this.inputState, this.outputState, (androidx.compose.foundation.layout.ColumnScope) p0, (androidx.compose.runtime.Composer) p1, ((Integer) p2).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
