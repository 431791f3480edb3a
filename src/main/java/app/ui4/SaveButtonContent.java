package app.ui4;

import app.api.Patient;

public final class SaveButtonContent implements k7.e_2 {
    public final u7.v_2 formState;
    public final Patient validator;
    public final k7.a_2 onSave;
    public final f1.b1_2 state1;
    public final f1.b1_2 state2;
    public final f1.b1_2 state3;
    public final f1.b1_2 state4;
    public final f1.b1_2 state5;
    public final f1.b1_2 state6;
    public final f1.b1_2 state7;
    public SaveButtonContent(u7.v_2 formState, Patient patient, k7.a_2 onSave, f1.b1_2 state1, f1.b1_2 state2, f1.b1_2 state3, f1.b1_2 state4, f1.b1_2 state5, f1.b1_2 state6, f1.b1_2 state7) {
        this.formState = formState;
        this.validator = patient;
        this.onSave = onSave;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
        this.state6 = state6;
        this.state7 = state7;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        boolean saveEnabled;
        f1.s_2 composer = (f1.s_2)composerArg;
        Integer n = (Integer)changedArg;
        // When the guard fails, the method returns without building a click handler or drawing the
        // button.
        if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {
            composer.V();
            return x6.o_2.a;
        }
        boolean busy = (Boolean)this.state1.getValue();
        // Saving needs state2 true and state1 false. Since state1 is also passed as busy, the
        // button is always disabled while busy.
        if ((Boolean)this.state2.getValue() && !((Boolean)this.state1.getValue()).booleanValue()) {
            saveEnabled = true;
        } else {
            saveEnabled = false;
        }

        // The non-short-circuit | makes all three calls every time.
        boolean invalid = composer.h(this.formState) | composer.h(this.validator) | composer.f(this.onSave);
        Object onClick = composer.P();
        // A new DataLoadAction is created only when a check is true or P() returned f1.n_2.a.
        // Otherwise the earlier object from P() is used.
        if (invalid || onClick == f1.n_2.a) {
            onClick = new DataLoadAction(formState, state1, this.state3, this.state4, validator, onSave, this.state5, this.state6, this.state7);
            composer.k0(onClick);
        }

        UiComponentsKt.actionButton("Save changes", (k7.a_2)onClick, null, saveEnabled, busy, composer, 0x6, 0x4);
        return x6.o_2.a;
    }
}
