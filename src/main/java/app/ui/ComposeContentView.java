/*
 * An Android view that hosts Compose content. Content draws whatever Function2 the content state
 * holds, which starts as ViewDefaults.Empty, and it registers itself to be restarted on
 * recomposition. The view reports shouldCreateComposition, which is false until set, as its choice
 * on creating a composition when attached.
 */
package app.ui;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.platform.AbstractComposeView;
import kotlin.jvm.functions.Function2;

public final class ComposeContentView extends AbstractComposeView {
    /**
     * Under structural equality, assigning a value equal to the current one does not trigger
     * recomposition.
     */
    public final MutableState content;
    public boolean shouldCreateComposition;

    @Override
    public final void Content(Composer composer, int flags) {
        composer.startRestartGroup(576708319);
        // Bit 2 or bit 1 is added depending on composer.changedInstance(this). Content is invoked only when S
        // returns true.
        int val2 = (composer.changedInstance(this) ? 4 : 2) | flags;
        if (composer.shouldExecute((val2 & 3) != 2, val2 & 1)) {
            ((Function2) this.content.getValue()).invoke(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda reruns Content with the original flags, not the adjusted val2.
            scope.updateScope(new ComposableFunction(flags, 2, this));
        }
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

    public ComposeContentView(Context context) {
        super(context);
        this.content = SnapshotStateKt.mutableStateOf(ViewDefaults.Empty, SnapshotStateKt.structuralEqualityPolicy());
    }
}
