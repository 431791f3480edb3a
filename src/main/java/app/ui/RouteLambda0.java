package app.ui;

import app.navigation.Tab;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument action that passes one fixed value to callback. kind chooses the value: a
 * StepEvent, a Boolean, a Tab or a route string.
 */
public final class RouteLambda0 implements Function0 {
    public final Function1 callback;

    @Override
    public final Object invoke() {
        // Several kinds send the same value. Kinds 6, 7, 11, 16 and 28 all send "programmes", 12
        // and 18 send "medicines", and 17 and 23 send "centres".
        switch (this.kind) {
            case 0:
                // Kind 0 sends StepEvent(1) and kind 1 sends StepEvent(0).
                StepEvent route0 = new StepEvent(1);
                this.callback.invoke(route0); break;
            case 1:
                StepEvent route1 = new StepEvent(0);
                this.callback.invoke(route1); break;
            case 2:
                // Kinds 2 and 5 both send false. Kind 4 sends true.
                Boolean down = Boolean.valueOf(false);
                this.callback.invoke(down); break;
            case 3:
                this.callback.invoke("care_team"); break;
            case 4:
                Boolean up = Boolean.valueOf(true);
                this.callback.invoke(up); break;
            case 5:
                Boolean orBy = Boolean.valueOf(false);
                this.callback.invoke(orBy); break;
            case 6:
                this.callback.invoke("programmes"); break;
            case 7:
                this.callback.invoke("programmes"); break;
            case 8:
                String chatRoute = "details";
                this.callback.invoke(chatRoute); break;
            case 9:
                String chatRoute2 = "healthprofile";
                this.callback.invoke(chatRoute2); break;
            case 10:
                this.callback.invoke("timeline"); break;
            case 11:
                this.callback.invoke("programmes"); break;
            case 12:
                this.callback.invoke("medicines"); break;
            case 13:
                this.callback.invoke("devices"); break;
            case 14:
                String parts = "consent";
                this.callback.invoke(parts); break;
            case 15:
                String swap = "insurance";
                this.callback.invoke(swap); break;
            case 16:
                String aiComponents2 = "programmes";
                this.callback.invoke(aiComponents2); break;
            case 17:
                String components = "centres";
                this.callback.invoke(components); break;
            case 18:
                String menu = "medicines";
                this.callback.invoke(menu); break;
            case 19:
                String userPrefs = "settings";
                this.callback.invoke(userPrefs); break;
            case 20:
                String navigationLayout = "security";
                this.callback.invoke(navigationLayout); break;
            case 21:
                String serializer2 = "help";
                this.callback.invoke(serializer2); break;
            case 22:
                Tab tab = Tab.Care;
                this.callback.invoke(tab); break;
            case 23:
                String structuredEditor = "centres";
                this.callback.invoke(structuredEditor); break;
            case 24:
                // The tab query is part of the route string, so kinds 24 and 25 differ only in tab
                // 0 versus tab 1.
                String content = "chat?tab=0";
                this.callback.invoke(content); break;
            case 25:
                String number = "chat?tab=1";
                this.callback.invoke(number); break;
            case 26:
                String next = "passport";
                this.callback.invoke(next); break;
            case 27:
                String serializer = "upload";
                this.callback.invoke(serializer); break;
            case 28:
                String label = "programmes";
                this.callback.invoke(label); break;
            // Any kind outside 0 to 28, negative ones included, sends "learn".
            default:
                String text = "learn";
                this.callback.invoke(text); break;
        }
        Object u = Unit.INSTANCE;
        return u;
    }

    /**
     * callback must accept whatever type the chosen kind sends. Nothing here checks that.
     */
    public RouteLambda0(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    public final int kind;
}
