package app.ui;

import android.content.Context;
import kotlin.jvm.functions.Function2;

public final class ComposeContentView extends r2.a_2 {
    public final f1.k1_2 content;
    public boolean shouldCreateComposition;

    @Override
    public final void a(int flags, f1.s_2 composer) {
        composer.b0(576708319);
        // Bit 2 or bit 1 is added depending on composer.h(this). Content is invoked only when S
        // returns true.
        int val2 = (composer.h(this) ? 4 : 2) | flags;
        if (composer.S(val2 & 1, (val2 & 3) != 2)) {
            ((Function2) this.content.getValue()).invoke(composer, 0);
        } else {
            composer.V();
        }
        f1.w1_2 scope = composer.t();
        // scope may be null, in which case no ComposableFunction is stored.
        if (scope != null) {
            scope.d = new ComposableFunction(flags, 2, this);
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
