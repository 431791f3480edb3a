package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0 wraps content and action in a ConditionalHeader. Any other kind uses content as the
 * colour and action as the content.
 */
public final class ConditionalContent implements Function2 {
    public final long duration;
    public final Object content;
    public final x6.c_2 action;

    @Override
    public final Object invoke(Object headerArgs, Object footerArgs) {
        switch (this.kind) {
            case 0:
                f1.s_2 composer = (f1.s_2) headerArgs;
                int modifier = ((Number) footerArgs).intValue();
                // Only the low two bits of the flags decide whether anything is emitted. Otherwise
                // V is called.
                if (composer.S(modifier & 1, (modifier & 3) != 2)) {
                    AppColors2 theme = (AppColors2) composer.j(ThemeColors2.themeLocal);
                    // Read from the current theme on every call.
                    b3.o0_2 indicatorColor = theme.m;
                    // For kind 0, content must be a d0.w0_2 and action a k7.f_2.
                    n1.d_2 body = n1.i_2.d(417635459, new ConditionalHeader(1, (d0.w0_2) this.content, (k7.f_2) this.action), composer);
                    c1.k0_2.d(this.duration, indicatorColor, body, composer, 384);
                } else {
                    composer.V();
                }
                Object returns2 = Unit.INSTANCE;
                return returns2;
            default:
                f1.s_2 composer2 = (f1.s_2) headerArgs;
                int modifier3 = ((Number) footerArgs).intValue();
                if (composer2.S(modifier3 & 1, (modifier3 & 3) != 2)) {
                    // For other kinds, content must be a b3.o0_2 and action a Function2.
                    b3.o0_2 indicatorColor2 = (b3.o0_2) this.content;
                    Function2 icons = (Function2) this.action;
                    c1.q1_2.b(this.duration, indicatorColor2, icons, composer2, 0);
                } else {
                    composer2.V();
                }
                Object returns = Unit.INSTANCE;
                return returns;
        }
    }

    public final int kind;

    public ConditionalContent(long duration, Object content, x6.c_2 action, int kind) {
        this.kind = kind;
        this.duration = duration;
        this.content = content;
        this.action = action;
    }
}
