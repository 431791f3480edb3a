/*
 * A no-argument action that passes one fixed value to callback, picked by kind. Kinds 0 and 1 send
 * a StepEvent, kinds 2, 4 and 5 send a Boolean, kind 22 sends Tab.Care and all others send a route
 * string.
 */
package app.ui;

import app.navigation.Tab;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RouteLambda0 implements Function0 {
    /**
     * Receives values of different types depending on kind, so it must accept the value its kind
     * passes.
     */
    public final Function1 callback;

    @Override
    public final Object invoke() {
        // Several kinds send the same route: programmes for 6, 7, 11, 16 and 28, medicines for 12
        // and 18, and centres for 17 and 23.
        switch (this.kind) {
            case 0:
                // Kind 0 sends StepEvent(1) and kind 1 sends StepEvent(0).
                this.callback.invoke(new StepEvent(1)); break;
            case 1:
                this.callback.invoke(new StepEvent(0)); break;
            case 2:
                this.callback.invoke(Boolean.valueOf(false)); break;
            case 3:
                this.callback.invoke("care_team"); break;
            case 4:
                this.callback.invoke(Boolean.valueOf(true)); break;
            case 5:
                this.callback.invoke(Boolean.valueOf(false)); break;
            case 6:
                this.callback.invoke("programmes"); break;
            case 7:
                this.callback.invoke("programmes"); break;
            case 8:
                this.callback.invoke("details"); break;
            case 9:
                this.callback.invoke("healthprofile"); break;
            case 10:
                this.callback.invoke("timeline"); break;
            case 11:
                this.callback.invoke("programmes"); break;
            case 12:
                this.callback.invoke("medicines"); break;
            case 13:
                this.callback.invoke("devices"); break;
            case 14:
                this.callback.invoke("consent"); break;
            case 15:
                this.callback.invoke("insurance"); break;
            case 16:
                this.callback.invoke("programmes"); break;
            case 17:
                this.callback.invoke("centres"); break;
            case 18:
                this.callback.invoke("medicines"); break;
            case 19:
                this.callback.invoke("settings"); break;
            case 20:
                this.callback.invoke("security"); break;
            case 21:
                this.callback.invoke("help"); break;
            case 22:
                this.callback.invoke(Tab.Care); break;
            case 23:
                this.callback.invoke("centres"); break;
            case 24:
                // Kinds 24 and 25 differ only in the tab query value, 0 or 1.
                this.callback.invoke("chat?tab=0"); break;
            case 25:
                this.callback.invoke("chat?tab=1"); break;
            case 26:
                this.callback.invoke("passport"); break;
            case 27:
                this.callback.invoke("upload"); break;
            case 28:
                this.callback.invoke("programmes"); break;
            // Every kind outside 0 to 28, negatives included, sends learn.
            default:
                this.callback.invoke("learn"); break;
        }
        return Unit.INSTANCE;
    }

    public RouteLambda0(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    public final int kind;
}
