/*
 * Captures the arguments of one JavaComposables.scaffold call and repeats that call when invoked.
 * invoke reads the composer from p0 and ignores p1. It sets bit 0 of the stored changed mask
 * before updateChangedFlags, and forwards defaults unchanged.
 */
package app.ui;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import app.ui4.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Re-invokes Scaffold with the values captured at construction.
 */
public final class ItemLambda implements Function2 {
    public final Modifier modifier;
    public final ComposableLambda topBar;
    public final Function2 bottomBar;
    public final Function2 snackbarHost;
    public final Function2 floatingActionButton;
    public final int fabPosition;
    /**
     * containerColor and contentColor are both long, and topBar and content are both ComposableLambda.
     * Swapping either pair in the call below still compiles.
     */
    public final long containerColor;
    public final long contentColor;
    public final WindowInsets contentWindowInsets;
    public final ComposableLambda content;
    /**
     * The mask from the captured call; with changed 4, scaffold receives updateChangedFlags(5).
     */
    public final int changed;
    /**
     * Forwarded untouched, unlike changed, so the repeated call sees the same defaults mask as the
     * captured one.
     */
    public final int defaults;

    public ItemLambda(Modifier modifier, ComposableLambda topBar, Function2 bottomBar, Function2 snackbarHost, Function2 floatingActionButton, int fabPosition,
            long containerColor, long contentColor, WindowInsets contentWindowInsets, ComposableLambda content, int changed,
            int defaults) {
        this.modifier = modifier;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.snackbarHost = snackbarHost;
        this.floatingActionButton = floatingActionButton;
        this.fabPosition = fabPosition;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.contentWindowInsets = contentWindowInsets;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p1 is not read; only the composer is needed.
        Composer composer = (Composer) p0;
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // topBar is cast to Function2 and content to Function3 on each call. An instance that does
        // not implement that interface fails with ClassCastException here rather than at
        // construction.
        JavaComposables.scaffold(this.modifier, (Function2) this.topBar, this.bottomBar, this.snackbarHost, this.floatingActionButton, this.fabPosition,
                this.containerColor, this.contentColor, this.contentWindowInsets, (Function3) this.content, composer,
                updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
