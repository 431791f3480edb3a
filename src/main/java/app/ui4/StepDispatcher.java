package app.ui4;

/**
 * Every mode renders CareScreens.SuggestedSection with the same four fields. Modes differ only in
 * how the last int argument is obtained.
 */
public final class StepDispatcher implements k7.e_2 {

    public final ReferralState stateHolder;
    public final AuthViewModel host;
    public final k7.a_2 onDone;
    public final k7.c_2 onResult;
    public final int mode;

    public StepDispatcher(ReferralState state, AuthViewModel viewModel, k7.a_2 onDone, k7.c_2 onResult, int n, int n2) {
        // Only the second int selects the mode; the first int is dropped. The four-argument
        // constructor sets mode 2, which has no case and so takes the default branch.
        mode = n2;
        this.stateHolder = state;
        this.host = viewModel;
        this.onDone = onDone;
        this.onResult = onResult;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            default: {
                f1.s_2 composer = (f1.s_2)composerArg;
                int changed = (Integer)changedArg;
                // The second argument is false only when the low two bits of changed equal 2. For
                // example, 6 gives false and 7 gives true.
                if (!(composer.S(changed & 1, (changed & 3) != 2))) {
                    composer.V();
                } else {
                    CareScreens.SuggestedSection(stateHolder, host, onDone, onResult, composer, 0);
                }
                return x6.o_2.a;
            }
            case 1: {
                f1.s_2 composer = (f1.s_2)composerArg;
                // Modes 0 and 1 ignore changedArg and always pass f1.b_2.A(1).
                int changed = f1.b_2.A(1);
                CareScreens.SuggestedSection(stateHolder, host, onDone, onResult, composer, changed);
                return x6.o_2.a;
            }
            case 0: {
                f1.s_2 composer = (f1.s_2)composerArg;
                int changed = f1.b_2.A(1);
                CareScreens.SuggestedSection(stateHolder, host, onDone, onResult, composer, changed);
                return x6.o_2.a;
            }
        }
    }

    public StepDispatcher(ReferralState state, AuthViewModel viewModel, k7.a_2 onDone, k7.c_2 onResult) {
        mode = 2;
        this.stateHolder = state;
        this.host = viewModel;
        this.onDone = onDone;
        this.onResult = onResult;
    }
}
