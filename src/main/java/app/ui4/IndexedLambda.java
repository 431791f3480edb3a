package app.ui4;

public final class IndexedLambda implements k7.e_2 {
    public final int $$changed;
    public final int index;

    public IndexedLambda(int i, int i2) {
        this.index = i;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        f1.s_2 composer = (f1.s_2) obj;
        ((Integer) obj2).intValue();
        x6.o_2 unit = x6.o_2.a;
        // Bit 0 is always set in the value passed on. For example, $$changed 4 becomes 5 and 5
        // stays 5.
        AppScreens.BatteryBar(this.index, f1.b_2.A(this.$$changed | 1), composer);
        return unit;
    }
}
