/*
 * Stores the arguments of one composable call and replays it when invoked with a Composer. Kind 0
 * calls ActionButtonKt.l, kind 1 calls ActionButtonKt.f and any other kind calls ScreenLayoutKt.b.
 * The fields are shared across kinds with different types, so the first constructor (kinds 0 and
 * 1) and the second (kind 2) fill them with different objects, and each branch casts them back.
 * Every branch passes the stored flags with bit 1 set through updateChangedFlags, plus count, and
 * returns Unit.
 */
package app.ui;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DispatchLambda2 implements Function2 {
    /**
     * source is a Function0 for kinds 0 and 1 and a TitleSlot for kind 2. dataState, owner,
     * content, extra and payload also change type with kind.
     */
    public final Object source;
    public final Modifier modifier;
    public final Object dataState;
    public final Object owner;
    public final Object content;
    public final Object extra;
    public final boolean enabled;
    public final Object payload;
    public final int flags;
    public final int count;

    @Override
    public final Object invoke(Object receiver, Object flags1) {
        // kind is fixed by the constructor. An object from the first constructor with a kind other
        // than 0 or 1 reaches the default branch, whose casts expect the second constructor's
        // types.
        switch (this.kind) {
            case 0:
                Function0 onClick = (Function0) this.source;
                Modifier mod = this.modifier;
                Shape state = (Shape) this.dataState;
                AuthApi svc = (AuthApi) this.owner;
                BorderStroke unt = (BorderStroke) this.content;
                PaddingValues callbacks = (PaddingValues) this.extra;
                Function3 callback = (Function3) this.payload;
                Composer composer = (Composer) receiver;
                ((Integer) flags1).intValue();
                // flags1 is only unboxed, so a null throws NullPointerException. Bit 1 is set
                // before updateChangedFlags, so stored flags of 6 go in as 7.
                int cf = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionButtonKt.l(onClick, mod, this.enabled, state, svc, unt, callbacks, callback, composer, cf, this.count); break;
            case 1:
                Function0 onClick2 = (Function0) this.source;
                Modifier mod2 = this.modifier;
                Shape state2 = (Shape) this.dataState;
                AuthApi svc2 = (AuthApi) this.owner;
                // content is cast to ScreenItems here but to BorderStroke in case 0, so the object given
                // to the constructor must match its kind.
                ScreenItems items = (ScreenItems) this.content;
                PaddingValues callbacks2 = (PaddingValues) this.extra;
                ComposableLambda lambda = (ComposableLambda) this.payload;
                Composer composer2 = (Composer) receiver;
                ((Integer) flags1).intValue();
                int cf2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActionButtonKt.f(onClick2, mod2, this.enabled, state2, svc2, items, callbacks2, lambda, composer2, cf2, this.count); break;
            default:
                TitleSlot slot = (TitleSlot) this.source;
                Modifier mod3 = this.modifier;
                FooterSlot footer = (FooterSlot) this.dataState;
                SpacingConfig caption = (SpacingConfig) this.owner;
                Function2 topBar = (Function2) this.content;
                Function2 bottomBar = (Function2) this.extra;
                // For kind 2, payload holds the FocusRequester passed as bodyPadding to the second
                // constructor.
                FocusRequester insets = (FocusRequester) this.payload;
                Composer c2 = (Composer) receiver;
                ((Integer) flags1).intValue();
                int cf3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ScreenLayoutKt.b(slot, mod3, footer, caption, topBar, bottomBar, this.enabled, insets, c2, cf3, this.count); break;
        }
        Object u = Unit.INSTANCE;
        return u;
    }

    /**
     * content is typed Object so that both the case 0 and case 1 types fit. When kind is 1,
     * payload must also be an ComposableLambda.
     */
    public DispatchLambda2(Function0 source, Modifier modifier, boolean enabled, Shape dataState, AuthApi owner, Object content, PaddingValues extra, Function3 payload, int flags, int count, int kind) {
        this.source = source;
        this.modifier = modifier;
        this.enabled = enabled;
        this.dataState = dataState;
        this.owner = owner;
        this.content = content;
        this.extra = extra;
        this.payload = payload;
        this.flags = flags;
        this.count = count;
        this.kind = kind;
    }

    public final int kind;

    /**
     * This constructor always sets kind to 2. Here enabled is the seventh parameter but in the
     * other constructor it is the third, so arguments cannot be moved between them position for
     * position.
     */
    public DispatchLambda2(TitleSlot slot, Modifier modifier, FooterSlot footer, SpacingConfig caption, Function2 topBar, Function2 bottomBar, boolean enabled, FocusRequester bodyPadding, int flags, int count) {
        this.kind = 2;
        this.source = slot;
        this.modifier = modifier;
        this.dataState = footer;
        this.owner = caption;
        this.content = topBar;
        this.extra = bottomBar;
        this.enabled = enabled;
        this.payload = bodyPadding;
        this.flags = flags;
        this.count = count;
    }
}
