package app.ui4;

import android.content.Context;

import k7.Function0;
import k7.Function1;
import k7.Function2;
import k8.DispatchAction;
import p1.Options;
import r0.AiIcons;
import x6.Unit;

import java.util.List;

// Content of one message row in the chat list
public final class ItemListContent implements k7.g_2 {

    /**
     * Each non-mine row reads navState, state, onAction and the other fields below to build its
     * callbacks.
     */
    public final List items;
    public final String customer;
    public final Context context;
    public final f1.b1_2 selected;
    public final f1.b1_2 hovered;
    public final f1.b1_2 colorScheme;
    public final Function1 onDismiss;
    public final boolean thinking;
    public final Function0 onClick;
    public final Options navState;
    public final Function2 onAction;
    public final u7.v_2 icon;
    public final SpeechPlayer state;
    public final String title;

    public ItemListContent(
            List items,
            Options navState,
            SpeechPlayer state,
            Function2 onAction,
            String title,
            String customer,
            f1.b1_2 colorScheme,
            Function0 onClick,
            u7.v_2 icon,
            boolean thinking,
            Function1 onDismiss,
            Context context,
            f1.b1_2 selected,
            f1.b1_2 hovered) {
        this.items = items;
        this.customer = customer;
        this.context = context;
        this.selected = selected;
        this.hovered = hovered;
        this.colorScheme = colorScheme;
        this.onDismiss = onDismiss;
        this.thinking = thinking;
        this.onClick = onClick;
        this.navState = navState;
        this.onAction = onAction;
        this.icon = icon;
        this.state = state;
        this.title = title;
    }

    @Override
    public final Object h(Object p1, Object p2, Object p3, Object p4) {
        f0.b_2 itemScope = (f0.b_2) p1;
        int index = ((Number) p2).intValue();
        f1.s_2 composer = (f1.s_2) p3;
        int index2 = ((Number) p4).intValue();
        // Bits 2 and 4 record whether itemScope changed; they are filled in only when the caller
        // left them unset.
        if ((index2 & 6) == 0)
            index2 |= composer.f(itemScope) ? 4 : 2;
        // Bits 16 and 32 do the same for index, so the key checks below can reuse them.
        if ((index2 & 48) == 0)
            index2 |= composer.d(index) ? 32 : 16;
        // The body may be skipped only when the masked flags equal 146, meaning both inputs were
        // reported unchanged.
        if (composer.S(index2 & 1, (index2 & 147) != 146)) {
            // Every index passed in must be in range and hold an AiMessage, or this throws.
            AiMessage message = (AiMessage) items.get(index);
            // Each a0 group is closed by a matching p(false) on every path, including the null
            // toggle branch.
            composer.a0(-1557579430);
            // The user's own messages render as a titled block and get none of the callbacks
            // below.
            if (message.mine) {
                composer.a0(-1297170870);
                AssistantChatKt.titledBlock(message.text, null, composer, 0, 2);
                composer.p(false);
            } else {
                composer.a0(-1557531381);
                // True when this row is the one navState marks as selected.
                boolean changed = index == AiIcons.selectedIndex(navState);
                SpeechPlayer speechPlayer = this.state;
                Integer integer = (Integer) speechPlayer.utteranceId.getValue();
                // A null utterance id means nothing is being spoken, so no row is marked.
                boolean changed2 = integer != null && integer.intValue() == index;
                boolean isSpeaking = ((Boolean) speechPlayer.ready.getValue()).booleanValue();
                Function0 toggleSpeech;
                // While the player is not ready, chatPane gets a null toggle.
                if (!isSpeaking) {
                    composer.a0(-1557380381);
                    composer.p(false);
                    toggleSpeech = null;
                } else {
                    composer.a0(-1557413395);
                    // The toggle is rebuilt when the player, the index or the message changes; the
                    // index term reuses bits 16 and 32.
                    boolean changed3 = composer.h(speechPlayer)
                            | ((index2 & 112 ^ 48) > 32 && composer.d(index) || (index2 & 48) == 32)
                            | composer.h(message);
                    Object rememberedValue = composer.P();
                    // f1.n_2.a means nothing is remembered yet, so the first composition always
                    // builds the action.
                    if (changed3 || rememberedValue == f1.n_2.a) {
                        rememberedValue = new SpeakToggleAction(speechPlayer, index, message);
                        composer.k0(rememberedValue);
                    }
                    composer.p(false);
                    toggleSpeech = (Function0) rememberedValue;
                }
                // Any change in these captured values rebuilds the send action.
                boolean changed4 = composer.f(onAction)
                        | composer.f(title)
                        | composer.f(customer)
                        | composer.f(navState)
                        | composer.f(colorScheme)
                        | composer.f(onClick)
                        | composer.h(icon)
                        | composer.g(thinking);
                Object rememberedValue2 = composer.P();
                if (changed4 || rememberedValue2 == f1.n_2.a) {
                    rememberedValue2 = new AiPaneSendAction(
                            onAction, title, customer, navState, onClick,
                            icon, selected, colorScheme, hovered, thinking,
                            1
                    );
                    composer.k0(rememberedValue2);
                }
                Function1 function1 = (Function1) rememberedValue2;
                boolean changed5 = composer.f(onAction) | composer.f(title) | composer.f(customer);
                Function1 onDismiss = this.onDismiss;
                boolean changed6 = changed5 | composer.f(onDismiss);
                Object rememberedValue3 = composer.P();
                if (changed6 || rememberedValue3 == f1.n_2.a) {
                    rememberedValue3 = new CareTeamRouter(onAction, title, customer, onDismiss);
                    composer.k0(rememberedValue3);
                }
                Function1 function12 = (Function1) rememberedValue3;
                // The select action captures the index too, so it is rebuilt when the row moves.
                boolean changed7 = composer.h(message)
                        | composer.f(navState)
                        | ((index2 & 112 ^ 48) > 32 && composer.d(index) || (index2 & 48) == 32)
                        | composer.h(icon);
                Object rememberedValue4 = composer.P();
                if (changed7 || rememberedValue4 == f1.n_2.a) {
                    rememberedValue4 = new ItemSelectAction(message, navState, index, icon);
                    composer.k0(rememberedValue4);
                }
                Function1 function13 = (Function1) rememberedValue4;
                Context context = this.context;
                boolean changed8 = composer.h(context)
                        | composer.h(message);
                Object rememberedValue5 = composer.P();
                if (changed8 || rememberedValue5 == f1.n_2.a) {
                    rememberedValue5 = new DispatchAction(
                            1, context, message
                    );
                    composer.k0(rememberedValue5);
                }
                Function0 function0 = (Function0) rememberedValue5;
                AssistantChatKt.chatPane(
                        message, changed, function1, function12, function13,
                        changed2, toggleSpeech, function0, composer, 0);
                composer.p(false);
            }
            composer.p(false);
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
