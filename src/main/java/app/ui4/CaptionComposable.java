package app.ui4;

import app.api.Translations2;
import app.ui.fd;

public final class CaptionComposable implements k7.e_2 {

    public final CaptionItem caption;
    public final int kind;

    public CaptionComposable(CaptionItem caption, int kind) {
        this.kind = kind;
        this.caption = caption;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                f1.s_2 composer = (f1.s_2) p0;
                int intValue = ((Integer) p1).intValue();
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Kind 0 shows caption.icon. Any other kind shows the translated caption.title
                    // instead.
                    b1.q7_2.b(this.caption.icon, null, null, 0L, composer, 48, 12);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
            default:
                f1.s_2 composer2 = (f1.s_2) p0;
                int intValue2 = ((Integer) p1).intValue();
                if (composer2.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // The title goes through Translations2.translate before display. The raw
                    // caption.title is never shown directly.
                    fd.b(Translations2.translate(this.caption.title), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    composer2.V();
                }
                return x6.o_2.a;
        }
    }
}
