package app.ui;

import f1.Composer;
import k7.Function0;

public final class ThemedSlotRenderer {
    public static final ThemedSlotRenderer INSTANCE;

    static {
        ThemedSlotRenderer themedSlotRenderer = new ThemedSlotRenderer();
        INSTANCE = themedSlotRenderer;
    }

    public final void renderContent(ApiException slot, Composer composer, int changed) {
        composer.b0(1565826668);
        // 4 is or'd into the caller's mask when f(slot) is true, else 2.
        int dirty = (composer.f(slot) ? 4 : 2) | changed;
        if (composer.S(dirty & 1, (dirty & 3) != 2)) {
            // slot.action and slot.options are cast, so values of other types there throw
            // ClassCastException.
            i2.c_2.a((Function0) slot.action, (q3.v_2) slot.options,
                    n1.i_2.d(1163527043, new SlotContentLambda(1, slot), composer), composer, 384);
        } else {
            composer.V();
        }
        f1.w1_2 scope = composer.t();
        if (scope != null) {
            // Restarts this function when the scope is recomposed.
            scope.d = new ScreenLambda2(changed, 0, this, slot);
        }
    }
}
