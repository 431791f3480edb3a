package app.ui4;

import app.api.NewUserDetails;

/**
 * Captures every argument of FormScreens.FormContent except the last three, which arrive at call
 * time in b.
 */
public final class ScreenRenderer implements k7.f_2 {
    public final f1.h1_2 listState;
    public final NewUserDetails dataSource;
    public final AuthViewModel callbacks;
    public final f1.b1_2 nameState;
    public final f1.b1_2 phoneState;
    public final f1.b1_2 emailState;
    public final boolean enabled;
    public final f1.b1_2 addressState;
    public final f1.b1_2 cityState;
    public final f1.b1_2 zipState;
    public final f1.b1_2 countryState;
    public final f1.b1_2 noteState;
    public final f1.b1_2 titleState;
    public final f1.b1_2 tagState;
    public final f1.b1_2 dateState;
    public final f1.b1_2 timeState;
    public final f1.b1_2 linkState;
    public final f1.b1_2 imageState;
    public final f1.b1_2 colorState;
    public final f1.b1_2 sizeState;
    public final f1.b1_2 weightState;
    public final u7.v_2 scopeHolder;
    public final f1.b1_2 flagState;
    public final boolean expandedFlag;
    public final boolean visibleFlag;
    public final f1.b1_2 draftState;
    public final f1.b1_2 pinnedState;
    public final f1.b1_2 selectedState;
    public final f1.b1_2 hoverState;
    public final f1.b1_2 focusState;
    public final f1.b1_2 pressState;
    public final f1.b1_2 dragState;
    public final f1.b1_2 scrollState;
    public final f1.b1_2 resizeState;
    public final f1.b1_2 cropState;
    public final f1.b1_2 rotateState;
    public final f1.b1_2 zoomState;
    public final f1.b1_2 animState;
    public final f1.b1_2 gestureState;
    public final f1.b1_2 inputState;
    public final f1.b1_2 outputState;

    /**
     * Most parameters share the type f1.b1_2, so swapping two of them still compiles. Keep this
     * order matched to the field assignments and to the FormContent call below.
     */
    public ScreenRenderer(f1.h1_2 listState, NewUserDetails dataSource, AuthViewModel callbacks, f1.b1_2 nameState, f1.b1_2 phoneState, f1.b1_2 emailState, boolean enabled, f1.b1_2 addressState, f1.b1_2 cityState, f1.b1_2 zipState, f1.b1_2 countryState, f1.b1_2 noteState, f1.b1_2 titleState, f1.b1_2 tagState, f1.b1_2 dateState, f1.b1_2 timeState, f1.b1_2 linkState, f1.b1_2 imageState, f1.b1_2 colorState, f1.b1_2 sizeState, f1.b1_2 weightState, u7.v_2 scopeHolder, f1.b1_2 flagState, boolean expandedFlag, boolean visibleFlag, f1.b1_2 draftState, f1.b1_2 pinnedState, f1.b1_2 selectedState, f1.b1_2 hoverState, f1.b1_2 focusState, f1.b1_2 pressState, f1.b1_2 dragState, f1.b1_2 scrollState, f1.b1_2 resizeState, f1.b1_2 cropState, f1.b1_2 rotateState, f1.b1_2 zoomState, f1.b1_2 animState, f1.b1_2 gestureState, f1.b1_2 inputState, f1.b1_2 outputState) {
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
    public final Object b(Object p0, Object p1, Object p2) {
        // The field order here must match FormContent's parameter order exactly, since a mismatch
        // between same-typed states is invisible to the compiler. p0 must be a d0.r_2 and p1 an
        // f1.s_2. p2 must be a non-null Integer, because unboxing null throws.
        FormScreens.FormContent(this.listState, this.dataSource, this.callbacks, this.nameState, this.phoneState, this.emailState, this.enabled, this.addressState, this.cityState, this.zipState, this.countryState, this.noteState, this.titleState, this.tagState, this.dateState, this.timeState, this.linkState, this.imageState, this.colorState, this.sizeState, this.weightState, this.scopeHolder, this.flagState, this.expandedFlag, this.visibleFlag, this.draftState, this.pinnedState, this.selectedState, this.hoverState, this.focusState, this.pressState, this.dragState, this.scrollState, this.resizeState, this.cropState, this.rotateState, this.zoomState, this.animState, this.gestureState, this.inputState, this.outputState, (d0.r_2) p0, (f1.s_2) p1, ((Integer) p2).intValue());
        return x6.o_2.a;
    }
}
