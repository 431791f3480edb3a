package app.ui4;

import app.api.QuestionnaireInfo;
import app.code.ActionCoroutine2;
import k7.Function0;
import x6.Unit;

public final class StateAction implements Function0 {
    // 0 = submit the loaded questionnaire info, otherwise start loading
    public final int mode;
    public final u7.v_2 scope;
    /**
     * Read as QuestionnaireInfo in mode 0 but written as a Boolean in the other mode.
     */
    public final f1.b1_2 state;
    public final f1.b1_2 flag;
    public final Function0 callback;
    public final String message;
    public final f1.b1_2 repository;
    public final f1.b1_2 result;

    public StateAction(u7.v_2 scope, f1.b1_2 state, f1.b1_2 flag,
            Function0 callback, String message, f1.b1_2 repository,
            f1.b1_2 result, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.state = state;
        this.flag = flag;
        this.callback = callback;
        this.message = message;
        this.repository = repository;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                QuestionnaireInfo value = (QuestionnaireInfo) this.state.getValue();
                // With no loaded info, nothing happens and the flag stays as it was.
                if (value != null) {
                    // The flag is set before launching; the action receives it so it can reset it.
                    this.flag.setValue(Boolean.TRUE);
                    ActionCoroutine2 action = new ActionCoroutine2(
                            this.callback, this.message, value,
                            this.repository, this.result, this.flag, null, 4);
                    u7.x_2.q(this.scope, null, action, 3);
                }
                return Unit.INSTANCE;
            default:
                // Here state acts as the loading flag and flag holds the error, which is cleared
                // before loading starts.
                this.state.setValue(Boolean.TRUE);
                this.flag.setValue(null);
                // Tag 8 selects the loading variant; tag 4 above selects submitting.
                ActionCoroutine2 action2 = new ActionCoroutine2(
                        this.callback, this.message, this.repository, this.flag, this.state, this.result, null, 8);
                u7.x_2.q(this.scope, null, action2, 3);
                return Unit.INSTANCE;
        }
    }
}
