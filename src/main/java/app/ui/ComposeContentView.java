package app.ui;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.jvm.functions.Function2;

public final class ComposeContentView extends r2.a_2 {
    public final f1.k1_2 content;
    public boolean shouldCreateComposition;

    @Override
    public final void a(int flags, Composer composer) {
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
        // scope may be null, in which case no ComposableFunction is stored.
        if (scope != null) {
            scope.updateScope(new ComposableFunction(flags, 2, this));
        }
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

    public ComposeContentView(Context context) {
        super(context);
        // Starts as ViewDefaults.Empty until replaced.
        this.content = f1.b_2.t(ViewDefaults.Empty);
    }
}
