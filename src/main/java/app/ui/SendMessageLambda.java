package app.ui;

import app.api.CheckInForm;
import app.ui4.SendMessageAction;
import app.ui4.UiComponentsKt;
import f1.Composer;
import f1.MutableState;
import k7.Function0;
import k7.Function2;
import r1.Modifier;
import x6.Unit;

/**
 * Two composable lambdas sharing one class: {@link #id} 0 draws a button,
 * 1 draws the "send to care team" action.
 */
public final class SendMessageLambda implements Function2 {
    /**
     * Set by the constructor: 0 from the button one, 1 from the scope one. invoke treats every
     * non-zero id like 1.
     */
    public final int id;
    /**
     * Each field holds a different type per id, so the casts in invoke must match the constructor
     * that set id.
     */
    public final Object onClickOrScope;
    public final Object contentOrTitle;
    public final Object modifierOrForm;
    public final boolean enabled;
    public final Object shapeOrSending;
    public final Object colorsOrBooked;
    public final Object elevationOrNavigation;
    public final Object interactionOrError;

    public SendMessageLambda(Function0 onClick, n1.d_2 content, Modifier modifier, boolean enabled, y1.m0_2 shape,
            ButtonColors colors, ButtonElevation elevation, x.o_2 interactionSource, int changed) {
        this.id = 0;
        this.onClickOrScope = onClick;
        this.contentOrTitle = content;
        this.modifierOrForm = modifier;
        this.enabled = enabled;
        this.shapeOrSending = shape;
        this.colorsOrBooked = colors;
        this.elevationOrNavigation = elevation;
        this.interactionOrError = interactionSource;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.id) {
            case 0: {
                Function0 onClick = (Function0) this.onClickOrScope;
                n1.d_2 content = (n1.d_2) this.contentOrTitle;
                Modifier modifier = (Modifier) this.modifierOrForm;
                y1.m0_2 shape = (y1.m0_2) this.shapeOrSending;
                ButtonColors colors = (ButtonColors) this.colorsOrBooked;
                ButtonElevation elevation = (ButtonElevation) this.elevationOrNavigation;
                x.o_2 interactionSource = (x.o_2) this.interactionOrError;
                Composer composer = (Composer) p0;
                // A fixed 49 goes to f1.b_2.A in place of any caller mask; 49 has bit 0 set.
                int updatedChanged = f1.b_2.A(49);
                AppButton.button(onClick, content, modifier, this.enabled, shape, colors, elevation,
                        interactionSource, composer, updatedChanged);
                return Unit.a;
            }
            default: {
                u7.v_2 scope = (u7.v_2) this.onClickOrScope;
                String title = (String) this.contentOrTitle;
                CheckInForm checkInState = (CheckInForm) this.modifierOrForm;
                MutableState isSending = (MutableState) this.shapeOrSending;
                MutableState isBooked = (MutableState) this.colorsOrBooked;
                p1.u_2 navigationState = (p1.u_2) this.elevationOrNavigation;
                MutableState errorState = (MutableState) this.interactionOrError;
                Composer composer = (Composer) p0;
                // Cast straight to Integer, so any other Number subtype here throws
                // ClassCastException.
                int changed = (Integer) p1;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    boolean sending = (Boolean) isSending.getValue();
                    // Only scope, title and checkInState are compared. A change in isSending,
                    // isBooked, navigationState or errorState alone keeps the cached action. The |
                    // form runs all three checks on every pass.
                    boolean invalid = composer.h(scope) | composer.f(title) | composer.h(checkInState);
                    Object action = composer.P();
                    // A new action is built when a compared input differs or the slot still holds
                    // f1.n_2.a, and is stored back with k0.
                    if (invalid || action == f1.n_2.a) {
                        action = new SendMessageAction(scope, isSending, isBooked, title, checkInState,
                                navigationState, errorState);
                        composer.k0(action);
                    }
                    UiComponentsKt.actionButton("Send to my care team", (Function0) action, null, this.enabled,
                            sending, composer, 6, 4);
                } else {
                    composer.V();
                }
                return Unit.a;
            }
        }
    }

    public SendMessageLambda(u7.v_2 scope, String title, CheckInForm checkInState, boolean enabled,
            MutableState isSending, MutableState isBooked, p1.u_2 navigationState, MutableState errorState) {
        this.id = 1;
        this.onClickOrScope = scope;
        this.contentOrTitle = title;
        this.modifierOrForm = checkInState;
        this.enabled = enabled;
        this.shapeOrSending = isSending;
        this.colorsOrBooked = isBooked;
        this.elevationOrNavigation = navigationState;
        this.interactionOrError = errorState;
    }
}
