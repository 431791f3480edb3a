/*
 * One class serves two composable lambdas, chosen by which constructor ran. The first constructor
 * sets id 0, and invoke then repeats an AppButton.button call. The second sets id 1, and invoke
 * then draws UiComponentsKt.actionButton with a remembered SendMessageAction as its click handler.
 * Both kinds share the same eight fields, each holding a different type per id, so every read
 * casts the field back to the type its id stored. In id 1, the action is rebuilt only when the
 * scope, title or form changes, and isSending's current value goes to the button on each run.
 */
package app.ui;

import app.api.CheckInForm;
import app.ui4.SendMessageAction;
import app.ui4.UiComponentsKt;
import androidx.compose.foundation.BorderStroke;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Two composable lambdas sharing one class: {@link #id} 0 draws a button,
 * 1 draws the "send to care team" action.
 */
public final class SendMessageLambda implements Function2 {
    public final int id;
    /**
     * Each shared field holds the value named before "Or" for id 0 and the one after it for id 1.
     * Casting to the other id's type fails with ClassCastException.
     */
    public final Object onClickOrScope;
    public final Object contentOrTitle;
    public final Object modifierOrForm;
    public final boolean enabled;
    public final Object shapeOrSending;
    public final Object colorsOrBooked;
    public final Object elevationOrNavigation;
    public final Object interactionOrError;

    /**
     * The changed argument is accepted but not stored.
     */
    public SendMessageLambda(Function0 onClick, ComposableLambda content, Modifier modifier, boolean enabled, Shape shape,
            ButtonColors colors, ButtonElevation elevation, BorderStroke interactionSource, int changed) {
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
        // Only ids 0 and 1 are ever set, so the default branch handles id 1.
        switch (this.id) {
            case 0: {
                Function0 onClick = (Function0) this.onClickOrScope;
                ComposableLambda content = (ComposableLambda) this.contentOrTitle;
                Modifier modifier = (Modifier) this.modifierOrForm;
                Shape shape = (Shape) this.shapeOrSending;
                ButtonColors colors = (ButtonColors) this.colorsOrBooked;
                ButtonElevation elevation = (ButtonElevation) this.elevationOrNavigation;
                BorderStroke interactionSource = (BorderStroke) this.interactionOrError;
                Composer composer = (Composer) p0;
                // A fixed 49 goes to updateChangedFlags in place of any caller mask; 49 has bit 0 set.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(49);
                // The id 0 branch ignores p1 and repeats the button call with the stored values
                // each time.
                AppButton.button(onClick, content, modifier, this.enabled, shape, colors, elevation,
                        interactionSource, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineScope scope = (CoroutineScope) this.onClickOrScope;
                String title = (String) this.contentOrTitle;
                CheckInForm checkInState = (CheckInForm) this.modifierOrForm;
                MutableState isSending = (MutableState) this.shapeOrSending;
                MutableState isBooked = (MutableState) this.colorsOrBooked;
                SnapshotStateMap navigationState = (SnapshotStateMap) this.elevationOrNavigation;
                MutableState errorState = (MutableState) this.interactionOrError;
                Composer composer = (Composer) p0;
                int changed = (Integer) p1;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    boolean sending = (Boolean) isSending.getValue();
                    // The bitwise | makes all three comparisons run on every pass, so the composer
                    // records each current input; || would stop at the first true and leave the
                    // later inputs unrecorded. Only these three are compared. The two flag states,
                    // the error state and the navigation map are captured when the action is built
                    // and not checked afterwards.
                    boolean invalid = composer.changedInstance(scope) | composer.changed(title) | composer.changedInstance(checkInState);
                    Object action = composer.rememberedValue();
                    // A new action is built when a compared input differs or the slot still holds
                    // Composer.Empty, and is stored back with updateRememberedValue.
                    if (invalid || action == Composer.Companion.getEmpty()) {
                        action = new SendMessageAction(scope, isSending, isBooked, title, checkInState,
                                navigationState, errorState);
                        composer.updateRememberedValue(action);
                    }
                    // sending is read from isSending during this run. So a change to that state
                    // recomposes this group, and the button receives the new value.
                    UiComponentsKt.actionButton("Send to my care team", (Function0) action, null, this.enabled,
                            sending, composer, 6, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets id 1. Its argument order differs from the field order: enabled comes fourth here and
     * has its own field, and isSending goes into shapeOrSending.
     */
    public SendMessageLambda(CoroutineScope scope, String title, CheckInForm checkInState, boolean enabled,
            MutableState isSending, MutableState isBooked, SnapshotStateMap navigationState, MutableState errorState) {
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
