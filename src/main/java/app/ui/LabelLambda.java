package app.ui;

import f1.Composer;
import k7.Function2;
import r1.Modifier;
import x6.Unit;

/**
 * Re-invokes IconBox.painterIcon with the captured values.
 */
public final class LabelLambda implements Function2 {
    public final d2.b_2 key;
    public final String text;
    public final Modifier modifier;
    public final long count;
    public final int changed;

    public LabelLambda(d2.b_2 key, String text, Modifier modifier, long count, int changed) {
        this.key = key;
        this.text = text;
        this.modifier = modifier;
        this.count = count;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // Bit 0 is forced on before f1.b_2.A, so changed 2 becomes 3.
        int updatedChanged = f1.b_2.A(this.changed | 1);
        IconBox.painterIcon(this.key, this.text, this.modifier, this.count, composer, updatedChanged);
        return Unit.a;
    }
}
