/*
 * A composable body that, by kind, forwards duration, content and action to one of two
 * composables. Kind 0 reads the value provided for ThemeColors2.themeLocal, wraps content and
 * action in a remembered ConditionalHeader lambda and calls c1.k0_2.d. Other kinds pass content
 * and action straight to c1.q1_2.b. Both branches skip to the group end when shouldExecute returns
 * false.
 */
package app.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ConditionalContent implements Function2 {
    public final long duration;
    /**
     * content is typed Object and action kotlin.Function because each kind needs different types.
     * The casts below check them only when their branch runs.
     */
    public final Object content;
    public final kotlin.Function action;

    @Override
    public final Object invoke(Object headerArgs, Object footerArgs) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) headerArgs;
                int modifier = ((Number) footerArgs).intValue();
                // A modifier of 2 gives (2 & 3) == 2, so the first argument is false. Modifiers of
                // 0 or 3 make it true.
                if (composer.shouldExecute((modifier & 3) != 2, modifier & 1)) {
                    AppColors2 theme = (AppColors2) composer.consume(ThemeColors2.themeLocal);
                    // theme.m is the TextStyle passed as the second argument to c1.k0_2.d.
                    TextStyle indicatorColor = theme.m;
                    // For kind 0, content must be a PaddingValues and action a Function3.
                    ComposableLambda body = ComposableLambdaKt.rememberComposableLambda(417635459, true, new ConditionalHeader(1, (PaddingValues) this.content, (Function3) this.action), composer, 54);
                    c1.k0_2.d(this.duration, indicatorColor, body, composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                Object returns2 = Unit.INSTANCE;
                return returns2;
            default:
                Composer composer2 = (Composer) headerArgs;
                int modifier3 = ((Number) footerArgs).intValue();
                if (composer2.shouldExecute((modifier3 & 3) != 2, modifier3 & 1)) {
                    // For other kinds, content must be a TextStyle and action a Function2.
                    TextStyle indicatorColor2 = (TextStyle) this.content;
                    Function2 icons = (Function2) this.action;
                    c1.q1_2.b(this.duration, indicatorColor2, icons, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                Object returns = Unit.INSTANCE;
                return returns;
        }
    }

    public final int kind;

    public ConditionalContent(long duration, Object content, kotlin.Function action, int kind) {
        this.kind = kind;
        this.duration = duration;
        this.content = content;
        this.action = action;
    }
}
