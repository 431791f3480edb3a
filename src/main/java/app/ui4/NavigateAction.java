/*
 * Callback that sends a navigation target to $go, chosen by kind from 27 numbered cases plus a
 * default. Most targets are route strings, some with a chat tab query. Several kinds share a
 * target, so changing one route may need the same change at its duplicate kinds. For example, kind
 * 18 sends chat?tab=1, the same as kind 2.
 */
package app.ui4;

import app.navigation.Tab;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


public final class NavigateAction implements Function0 {
    public final Function1 $go;
    public final int kind;

    public NavigateAction(Function1 go, int kind) {
        this.kind = kind;
        this.$go = go;
    }

    @Override
    public final Object invoke() {
        // Kinds 5 and 12 pass Tab.Care and kind 9 passes Tab.Readings instead of
        // strings. Any kind above 26 passes null, so $go must accept both.
        switch (this.kind) {
            case 0:
                // Kinds 0 and 22 both go to centres.
                this.$go.invoke("centres");
                break;
            case 1:
                // Kinds 1 and 7 both open the chat route with tab=0.
                this.$go.invoke("chat?tab=0");
                break;
            case 2:
                // Kinds 2, 8, 18 and 21 all open the chat route with tab=1.
                this.$go.invoke("chat?tab=1");
                break;
            case 3:
                this.$go.invoke("learn");
                break;
            case 4:
                // Kinds 4, 11 and 25 all go to reminders.
                this.$go.invoke("reminders");
                break;
            case 5:
                this.$go.invoke(Tab.Care);
                break;
            case 6:
                // Kinds 6 and 16 both go to programmes.
                this.$go.invoke("programmes");
                break;
            case 7:
                this.$go.invoke("chat?tab=0");
                break;
            case 8:
                this.$go.invoke("chat?tab=1");
                break;
            case 9:
                this.$go.invoke(Tab.Readings);
                break;
            case 10:
                this.$go.invoke("consent");
                break;
            case 11:
                this.$go.invoke("reminders");
                break;
            case 12:
                this.$go.invoke(Tab.Care);
                break;
            case 13:
                this.$go.invoke("questions");
                break;
            case 14:
                this.$go.invoke("upload");
                break;
            case 15:
                this.$go.invoke("passport");
                break;
            case 16:
                this.$go.invoke("programmes");
                break;
            case 17:
                this.$go.invoke("doctor");
                break;
            case 18:
                this.$go.invoke("chat?tab=1");
                break;
            case 19:
                this.$go.invoke("add");
                break;
            case 20:
                // Kinds 20 and 26 both go to medicines.
                this.$go.invoke("medicines");
                break;
            case 21:
                this.$go.invoke("chat?tab=1");
                break;
            case 22:
                this.$go.invoke("centres");
                break;
            case 23:
                this.$go.invoke("security");
                break;
            case 24:
                this.$go.invoke("help");
                break;
            case 25:
                this.$go.invoke("reminders");
                break;
            case 26:
                this.$go.invoke("medicines");
                break;
            default:
                this.$go.invoke(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
