package app.ui;

import app.ui4.StateAction;
import app.ui4.UiComponentsKt;

import java.util.List;

/**
 * A single class for three calls. The constructor used fixes kind, and invoke casts the Object
 * fields back to that constructor's parameter types.
 */
public final class ScreenContentCall implements k7.e_2 {
    public final Object _it$3;
    public final Object _it$4;
    public final Object _it$5;
    public final Object block;
    public final Object content;
    public final Object end;
    public final Object metaAlignment;
    public final Object title;
    public final int kind;

    public ScreenContentCall(List list, u7.v_2 scope, String str, k7.a_2 function0, f1.b1_2 mutableState, f1.b1_2 mutableState2, f1.b1_2 mutableState3, f1.b1_2 mutableState4) {
        this.kind = 2;
        this.title = list;
        this.block = scope;
        this.content = str;
        this._it$3 = function0;
        this._it$4 = mutableState;
        this._it$5 = mutableState2;
        this.end = mutableState3;
        this.metaAlignment = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Number) obj2).intValue();
                // Kind 0 passes f1.b_2.A(1) and never uses a captured flag. The constructor's int
                // argument is not stored.
                b1.h3_2.a((Long) this.title, (k7.c_2) this.block, (c1.d0_2) this.content, (p7.d_2) this._it$3, (b1.q3_2) this._it$4, (b1.l3_2) this._it$5, (b1.j3_2) this.end, (w1.o_2) this.metaAlignment, (f1.s_2) obj, f1.b_2.A(1));
                break;
            case 1:
                ((Number) obj2).intValue();
                // Kind 1 passes a fixed flag constant. Its constructor's int argument is not
                // stored either.
                i2.c_2.e((g5.z_2) this.title, (r1.r_2) this.content, (r1.e_2) this._it$3, (k7.c_2) this.block, (k7.c_2) this._it$4, (k7.c_2) this._it$5, (k7.c_2) this.end, (k7.c_2) this.metaAlignment, (f1.s_2) obj, f1.b_2.A(115015729));
                break;
            default:
                f1.s_2 composer = (f1.s_2) obj;
                int intValue = ((Number) obj2).intValue();
                // When composer.S returns false, V is called and no button is produced.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    boolean booleanValue = ((Boolean) ((f1.b1_2) this._it$4).getValue()).booleanValue();
                    // Modified is true when the current list differs from the list passed in. Both
                    // lists go through y6.m_2.y0 before they are compared.
                    boolean modified = !y6.m_2.y0((List) ((f1.b1_2) this._it$5).getValue()).equals(y6.m_2.y0((List) this.title));
                    // The bitwise | runs all three composer checks, even after one has already
                    // returned true.
                    boolean invalid = composer.h((u7.v_2) this.block) | composer.f((String) this.content) | composer.f((k7.a_2) this._it$3);
                    // The value from P is reused unless a check above returned true or the value
                    // equals f1.n_2.a. Otherwise a new StateAction is built and passed to k0.
                    Object cached = composer.P();
                    if (invalid || cached == f1.n_2.a) {
                        cached = new StateAction((u7.v_2) this.block, (f1.b1_2) this._it$4, (f1.b1_2) this.end, (k7.a_2) this._it$3, (String) this.content, (f1.b1_2) this._it$5, (f1.b1_2) this.metaAlignment, 1);
                        composer.k0(cached);
                    }
                    UiComponentsKt.actionButton("Save my programmes", (k7.a_2) cached, null, modified, booleanValue, composer, 6, 4);
                } else {
                    composer.V();
                }
                return x6.o_2.a;
        }
        return x6.o_2.a;
    }

    public ScreenContentCall(g5.z_2 z_2Var, r1.r_2 modifier, r1.e_2 e_2Var, k7.c_2 function12, k7.c_2 function13, k7.c_2 function14, k7.c_2 function15, k7.c_2 function16, int i) {
        this.kind = 1;
        this.title = z_2Var;
        this.content = modifier;
        this._it$3 = e_2Var;
        this.block = function12;
        this._it$4 = function13;
        this._it$5 = function14;
        this.end = function15;
        this.metaAlignment = function16;
    }

    public ScreenContentCall(Long l, k7.c_2 function1, c1.d0_2 d0_2Var, p7.d_2 d_2Var, b1.q3_2 q3_2Var, b1.l3_2 l_2, b1.j3_2 j3_2Var, w1.o_2 o_2Var, int i) {
        this.kind = 0;
        this.title = l;
        this.block = function1;
        this.content = d0_2Var;
        this._it$3 = d_2Var;
        this._it$4 = q3_2Var;
        this._it$5 = l_2;
        this.end = j3_2Var;
        this.metaAlignment = o_2Var;
    }
}
