package app.ui4;

/**
 * The mode picks one of three rules. Mode 0 clears the flag and then always runs the callback.
 * Mode 1 runs it only while the value is Choose, Found or Done. Any other mode runs it only when
 * the flag is true.
 */
public final class ConditionalAction implements k7.a_2 {
    public final int mode;
    public final k7.a_2 action;
    public final f1.b1_2 flag;
    public ConditionalAction(k7.a_2 action, f1.b1_2 flag, int n) {
        mode = n;
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        int n = this.mode;
        Object unit = x6.o_2.a;
        f1.b1_2 state = this.flag;
        k7.a_2 callback = this.action;
        switch (n) {
            default: {
                if ((Boolean)state.getValue()) {
                    callback.invoke();
                }
                return (Object)unit;
            }
            case 1: {
                if (r0.i_2.J(new StepPhase[]{StepPhase.Choose, StepPhase.Found, StepPhase.Done}).contains(state.getValue())) {
                    callback.invoke();
                }
                return (Object)unit;
            }
            case 0: {
                // The flag is cleared before the callback runs, so the callback already sees it as
                // false.
                state.setValue(Boolean.FALSE);
                callback.invoke();
                return (Object)unit;
            }
        }
    }
}
