package app.ui4;

import app.ui.kb;
import app.ui.qe;

public final class ComposableBlock implements k7.e_2 {

    public final String label;
    public final k7.a_2 content;
    public final int kind;

    /**
     * The constructor overload picks kind: (String, a_2) gives 4, (a_2, String) gives 3, and (a_2,
     * String, int) gives 2. The extra int in the two longer forms is ignored.
     */
    public ComposableBlock(String label, k7.a_2 content) {
        this.kind = 4;
        this.label = label;
        this.content = content;
    }

    /**
     * Only this form sets kind directly. Any value other than 0 to 3 falls to the default branch,
     * just like 4.
     */
    public ComposableBlock(String label, k7.a_2 content, int unused, int kind) {
        this.kind = kind;
        this.label = label;
        this.content = content;
    }

    public ComposableBlock(k7.a_2 content, String label) {
        this.kind = 3;
        this.content = content;
        this.label = label;
    }

    public ComposableBlock(k7.a_2 content, String label, int unused) {
        this.kind = 2;
        this.content = content;
        this.label = label;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 pass f1.b_2.A(1) and ignore p1.
                AppScreens.patientProfileScreen(f1.b_2.A(1), (f1.s_2) p0, this.label, this.content);
                break;
            case 1:
                AssistantChatKt.replyComposer(f1.b_2.A(1), (f1.s_2) p0, this.label, this.content);
                break;
            case 2:
                AppScreens.ReportScreen(f1.b_2.A(1), (f1.s_2) p0, this.label, this.content);
                break;
            case 3:
                f1.s_2 composer = (f1.s_2) p0;
                int intValue = ((Integer) p1).intValue();
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // The label is handed to CallButtonContent, and content becomes the action
                    // passed to kb.o.
                    kb.o(this.content, null, false, null, null, null, n1.i_2.d(310786713, new CallButtonContent(this.label, 0), composer), composer, 805306368, 510);
                    break;
                } else {
                    composer.V();
                    break;
                }
            default:
                f1.s_2 composer2 = (f1.s_2) p0;
                int intValue2 = ((Integer) p1).intValue();
                if (composer2.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    float f = qe.a;
                    b1.w_2.b(n1.i_2.d(-458825286, new TitleContent(this.label, 19), composer2), null, n1.i_2.d(1140323772, new CareScreenContent2(this.content, 19), composer2), null, 0.0f, null, qe.a(((b1.l2_2) composer2.j(b1.m2_2.a)).p, composer2), composer2, 390, 186);
                    break;
                } else {
                    composer2.V();
                    break;
                }
        }
        return x6.o_2.a;
    }
}
