/*
 * A singleton whose renderContent opens a Dialog using the action and options stored on the given
 * slot. The Dialog's content is a SlotContentLambda built with 1 and the same slot. renderContent
 * then registers a ScreenLambda2 restart that is given 0 and this renderer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.window.DialogProperties;
import androidx.compose.ui.window.Dialog_skikoKt;
import kotlin.jvm.functions.Function0;

public final class ThemedSlotRenderer {
    public static final ThemedSlotRenderer INSTANCE;

    static {
        ThemedSlotRenderer themedSlotRenderer = new ThemedSlotRenderer();
        INSTANCE = themedSlotRenderer;
    }

    public final void renderContent(ApiException slot, Composer composer, int changed) {
        composer.startRestartGroup(1565826668);
        // 4 is or'd into the caller's mask when changed(slot) is true, else 2.
        int dirty = (composer.changed(slot) ? 4 : 2) | changed;
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // slot.action must be a Function0 and slot.options a DialogProperties; a non-null
            // value of another type fails here with ClassCastException.
            Dialog_skikoKt.Dialog((Function0) slot.action, (DialogProperties) slot.options,
                    ComposableLambdaKt.rememberComposableLambda(1163527043, true, new SlotContentLambda(1, slot), composer, 54), composer, 384, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        // Passes the caller's changed, not dirty, so a restart compares the slot afresh.
        if (scope != null) {
            // Restarts this function when the scope is recomposed.
            scope.updateScope(new ScreenLambda2(changed, 0, this, slot));
        }
    }
}
