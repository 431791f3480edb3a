package app.ui4;

import app.api.CheckInOption;
import app.ui.fd;

public final class BodyComposable implements k7.e_2 {

    public final CheckInOption body;
    public final int kind;

    public BodyComposable(CheckInOption body, int kind) {
        this.kind = kind;
        this.body = body;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Both branches render body.label with identical arguments, so every kind produces the
        // same output.
        switch (this.kind) {
            case 0:
                f1.s_2 composer = (f1.s_2) p0;
                int intValue = ((Integer) p1).intValue();
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    fd.b(this.body.label, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
            default:
                f1.s_2 composer2 = (f1.s_2) p0;
                int intValue2 = ((Integer) p1).intValue();
                if (composer2.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    fd.b(this.body.label, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    composer2.V();
                }
                return x6.o_2.a;
        }
    }
}
