/*
 * A Function0 that, when invoked, reads the stored Consultation's id, passes it to callback and
 * returns Unit.
 */
package app.ui4;

import app.api.Consultation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Passes the consultation id to the callback
public final class ClickAction implements Function0
{

    public final int mode;
    public final Function1 callback;
    public final Consultation holder;

    public ClickAction(Function1 callback, Consultation holder, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so mode does not change the outcome; a null holder or
        // callback makes invoke throw.
        switch (mode) {
            default: {
                String consultationId = holder.getId();
                callback.invoke(consultationId);
                return Unit.INSTANCE;
            }
            case 1: {
                String consultationId = this.holder.getId();
                this.callback.invoke(consultationId);
                return Unit.INSTANCE;
            }
        }
    }
}
