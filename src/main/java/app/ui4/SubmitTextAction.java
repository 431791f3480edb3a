package app.ui4;

public final class SubmitTextAction implements k7.a_2 {
    public final f1.b1_2 valueState;
    public final k7.e_2 content;
    public final String label;
    public final String hint;
    public final p1.r_2 options;
    public final k7.a_2 onSubmit;
    public final u7.v_2 formState;
    public final f1.b1_2 state1;
    public final f1.b1_2 state2;
    public final boolean enabled;
    public SubmitTextAction(f1.b1_2 valueState, k7.e_2 content, String label, String hint, p1.r_2 options, k7.a_2 onSubmit, u7.v_2 formState, f1.b1_2 state1, f1.b1_2 state2, boolean enabled) {
        this.valueState = valueState;
        this.content = content;
        this.label = label;
        this.hint = hint;
        this.options = options;
        this.onSubmit = onSubmit;
        this.formState = formState;
        this.state1 = state1;
        this.state2 = state2;
        this.enabled = enabled;
    }

    /**
     * The text is read when invoked, not when constructed, so the latest value is sent.
     */
    @Override
    public Object invoke() {
        f1.b1_2 state = this.valueState;
        String text = (String)state.getValue();
        // The state is passed between state1 and state2, which is not the field order. Keep this
        // order if the signature changes.
        AssistantChatKt.sendUserMessage(this.content, this.label, this.hint, this.options, this.onSubmit, this.formState, this.state1, state, this.state2, this.enabled, text);
        return x6.o_2.a;
    }
}
