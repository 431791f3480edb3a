/*
 * Wraps a label and a Function0 into one Compose lambda whose kind picks which composable runs.
 * The constructor chosen fixes the kind: (label, content) gives 4, (content, label) gives 3 and
 * (content, label, int) gives 2. The four-argument form takes kind directly and ignores its third
 * argument. Kinds 0 to 2 forward to screen functions, kind 3 draws a text button, and every other
 * kind falls to the default branch.
 */
package app.ui4;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui.qe;

public final class ComposableBlock implements Function2 {

    public final String label;
    public final Function0 content;
    public final int kind;

    public ComposableBlock(String label, Function0 content) {
        this.kind = 4;
        this.label = label;
        this.content = content;
    }

    public ComposableBlock(String label, Function0 content, int unused, int kind) {
        this.kind = kind;
        this.label = label;
        this.content = content;
    }

    public ComposableBlock(Function0 content, String label) {
        this.kind = 3;
        this.content = content;
        this.label = label;
    }

    public ComposableBlock(Function0 content, String label, int unused) {
        this.kind = 2;
        this.content = content;
        this.label = label;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            // Kinds 0, 1 and 2 ignore p1 and pass updateChangedFlags(1) as the changed flags, so
            // the called screen gets fixed flags instead of the caller's.
            case 0:
                AppScreens.patientProfileScreen(RecomposeScopeImplKt.updateChangedFlags(1), (Composer) p0, this.label, this.content);
                break;
            case 1:
                AssistantChatKt.replyComposer(RecomposeScopeImplKt.updateChangedFlags(1), (Composer) p0, this.label, this.content);
                break;
            case 2:
                AppScreens.ReportScreen(RecomposeScopeImplKt.updateChangedFlags(1), (Composer) p0, this.label, this.content);
                break;
            case 3:
                Composer composer = (Composer) p0;
                int intValue = ((Integer) p1).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // content becomes the button's onClick. The button's inner content is a
                    // remembered CallButtonContent built from label with kind 0.
                    ButtonKt.TextButton(this.content, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(310786713, true, new CallButtonContent(this.label, 0), composer, 54), composer, 805306368, 510);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                Composer composer2 = (Composer) p0;
                int intValue2 = ((Integer) p1).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    // Kind 4 and any kind outside 0 to 3 land here. label feeds TitleContent and
                    // content feeds CareScreenContent2; both are remembered lambdas passed to
                    // b1.w_2.b.
                    float f = qe.a;
                    b1.w_2.b(ComposableLambdaKt.rememberComposableLambda(-458825286, true, new TitleContent(this.label, 19), composer2, 54), null, ComposableLambdaKt.rememberComposableLambda(1140323772, true, new CareScreenContent2(this.content, 19), composer2, 54), null, 0.0f, null, qe.a(((b1.l2_2) composer2.j(b1.m2_2.a)).p, composer2), composer2, 390, 186);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
