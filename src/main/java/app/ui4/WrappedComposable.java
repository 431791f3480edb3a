package app.ui4;

import app.ui.ce;
import app.ui.ee;
import app.ui.fe;

/**
 * Every kind runs the same body, so kind never changes what is drawn.
 */
public final class WrappedComposable implements k7.e_2 {
    public final int kind;
    public final ee composable;

    /**
     * The field is typed ee, but the constructor only accepts an fe.
     */
    public WrappedComposable(fe content, int i) {
        this.kind = i;
        this.composable = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        f1.s_2 composer = (f1.s_2) obj;
        int intValue = (Integer) obj2;
        switch (this.kind) {
            case 0:
                // The second argument is false only when the low two bits are 2. For intValue 0, 1
                // or 3 it is true.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    ce.j(this.composable, null, null, 0, composer, 0);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
            case 1:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    ce.j(this.composable, null, null, 0, composer, 0);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
            default:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    ce.j(this.composable, null, null, 0, composer, 0);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
        }
    }
}
