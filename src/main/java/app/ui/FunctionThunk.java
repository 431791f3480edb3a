package app.ui;

/**
 * Wraps a no-argument function and uses kind to choose what invoke returns from it. Every kind
 * passed in must match a case below.
 */
public final class FunctionThunk implements k7.a_2 {
    public final k7.a_2 delegate;
    public final int kind;

    public FunctionThunk(k7.a_2 function0, int i) {
        this.kind = i;
        this.delegate = function0;
    }

    @Override // k7.a_2
    public final Object invoke() {
        // Kinds 0 and 1 return TRUE, kind 2 clamps the result to [0, 1], and kind 3 hands the
        // delegate on without calling it. Every other kind returns x6.o_2.a.
        switch (this.kind) {
            case 0:
                ((k7.a_2) this.delegate).invoke();
                return Boolean.TRUE;
            case 1:
                ((k7.a_2) this.delegate).invoke();
                return Boolean.TRUE;
            case 2:
                // Clamp examples: -0.2 becomes 0, 1.5 becomes 1 and 0.4 stays 0.4. NaN fails both
                // tests and is returned as is.
                float floatValue = ((Number) ((k7.a_2) this.delegate).invoke()).floatValue();
                if (floatValue < 0.0f) {
                    floatValue = 0.0f;
                }
                if (floatValue > 1.0f) {
                    return Float.valueOf(1.0f);
                }
                return Float.valueOf(floatValue);
            case 3:
                return new i0.b_2(0, 0.0f, (k7.a_2) this.delegate);
            case 4:
                ((k7.a_2) this.delegate).invoke();
                return x6.o_2.a;
            default:
                ((k7.a_2) this.delegate).invoke();
                return x6.o_2.a;
        }
    }
}
