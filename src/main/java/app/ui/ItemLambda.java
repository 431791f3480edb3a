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
    public final ComposableLambda traveler;
    public final Function2 icon;
    public final Function2 header;
    public final Function2 footer;
    public final int mode;
    /**
     * onOpenTourist and onOpenTravelSteps are both long, and traveler and onOpenChat are both ComposableLambda.
     * Swapping either pair in the call below still compiles.
     */
    public final long onOpenTourist;
    public final long onOpenTravelSteps;
    public final WindowInsets onOpenFolder;
    public final ComposableLambda onOpenChat;
    public final int changed;
    public final int defaults;

    public ItemLambda(Modifier modifier, ComposableLambda topBar, Function2 bottomBar, Function2 snackbarHost, Function2 floatingActionButton, int fabPosition,
            long containerColor, long contentColor, WindowInsets contentWindowInsets, ComposableLambda content, int changed,
            int defaults) {
        this.modifier = modifier;
        this.traveler = topBar;
        this.icon = bottomBar;
        this.header = snackbarHost;
        this.footer = floatingActionButton;
        this.mode = fabPosition;
        this.onOpenTourist = containerColor;
        this.onOpenTravelSteps = contentColor;
        this.onOpenFolder = contentWindowInsets;
        this.onOpenChat = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // Bit 0 is forced on; defaults is passed on as captured.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        JavaComposables.scaffold(this.modifier, (Function2) this.traveler, this.icon, this.header, this.footer, this.mode,
                this.onOpenTourist, this.onOpenTravelSteps, this.onOpenFolder, (Function3) this.onOpenChat, composer,
                updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
