package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import androidx.compose.foundation.lazy.LazyItemScope;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.collections.CollectionsKt;

import java.util.List;

// Content of one message row in the chat list
public final class ItemListContent implements Function4 {

    /**
     * Each non-mine row reads navState, state, onAction and the other fields below to build its
     * callbacks.
     */
    public final List items;
    public final String customer;
    public final Context context;
    public final MutableState selected;
    public final MutableState hovered;
    public final MutableState colorScheme;
    public final Function1 onDismiss;
    public final boolean thinking;
    public final Function0 onClick;
    public final SnapshotStateList navState;
    public final Function2 onAction;
    public final CoroutineScope icon;
    public final SpeechPlayer state;
    public final String title;

    public ItemListContent(
            List items,
            SnapshotStateList messages,
            SpeechPlayer speechPlayer,
            Function2 onHandoff,
            String topic,
            String question,
            MutableState input,
            Function0 onSent,
            CoroutineScope scope,
            boolean thinking,
            Function1 onNavigate,
            Context context,
            MutableState chatId,
            MutableState waiting) {
        this.items = items;
        this.customer = question;
        this.context = context;
        this.selected = chatId;
        this.hovered = waiting;
        this.colorScheme = input;
        this.onDismiss = onNavigate;
        this.thinking = thinking;
        this.onClick = onSent;
        this.navState = messages;
        this.onAction = onHandoff;
        this.icon = scope;
        this.state = speechPlayer;
        this.title = topic;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        LazyItemScope itemScope = (LazyItemScope) p1;
        int index = ((Number) p2).intValue();
        Composer composer = (Composer) p3;
        int changed = ((Number) p4).intValue();
        // Bits 2 and 4 record whether itemScope changed; they are filled in only when the caller
        // left them unset.
        if ((changed & 6) == 0)
            changed |= composer.changed(itemScope) ? 4 : 2;
        // Bits 16 and 32 do the same for index, so the key checks below can reuse them.
        if ((changed & 48) == 0)
            changed |= composer.changed(index) ? 32 : 16;
        // The body may be skipped only when the masked flags equal 146, meaning both inputs were
        // reported unchanged.
        if (composer.shouldExecute((changed & 147) != 146, changed & 1)) {
            // Every index passed in must be in range and hold an AiMessage, or this throws.
            AiMessage message = (AiMessage) items.get(index);
            // Each startReplaceGroup is closed by a matching endReplaceGroup() on every path, including the null
            // toggle branch.
            composer.startReplaceGroup(-1557579430);
            // The user's own messages render as a titled block and get none of the callbacks
            // below.
            if (message.getMine()) {
                composer.startReplaceGroup(-1297170870);
                AssistantChatKt.titledBlock(message.getText(), null, composer, 0, 2);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1557531381);
                // True when this row is the one navState marks as selected.
                boolean latest = index == CollectionsKt.getLastIndex(navState);
                SpeechPlayer speechPlayer = this.state;
                Integer integer = (Integer) speechPlayer.getUtteranceId().getValue();
                // A null utterance id means nothing is being spoken, so no row is marked.
                boolean speaking = integer != null && integer.intValue() == index;
                boolean playerReady = ((Boolean) speechPlayer.isReady().getValue()).booleanValue();
                Function0 toggleSpeech;
                // While the player is not ready, chatPane gets a null toggle.
                if (!playerReady) {
                    composer.startReplaceGroup(-1557380381);
                    composer.endReplaceGroup();
                    toggleSpeech = null;
                } else {
                    composer.startReplaceGroup(-1557413395);
                    // The toggle is rebuilt when the player, the index or the message changes; the
                    // index term reuses bits 16 and 32.
                    boolean changed3 = composer.changedInstance(speechPlayer)
                            | ((changed & 112 ^ 48) > 32 && composer.changed(index) || (changed & 48) == 32)
                            | composer.changedInstance(message);
                    Object rememberedValue = composer.rememberedValue();
                    // Composer.Empty means nothing is remembered yet, so the first composition always
                    // builds the action.
                    if (changed3 || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new SpeakToggleAction(speechPlayer, index, message);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceGroup();
                    toggleSpeech = (Function0) rememberedValue;
                }
                // Any change in these captured values rebuilds the send action.
                boolean changed4 = composer.changed(onAction)
                        | composer.changed(title)
                        | composer.changed(customer)
                        | composer.changed(navState)
                        | composer.changed(colorScheme)
                        | composer.changed(onClick)
                        | composer.changedInstance(icon)
                        | composer.changed(thinking);
                Object rememberedValue2 = composer.rememberedValue();
                if (changed4 || rememberedValue2 == Composer.Companion.getEmpty()) {
                    rememberedValue2 = new AiPaneSendAction(
                            onAction, title, customer, navState, onClick,
                            icon, selected, colorScheme, hovered, thinking,
                            1
                    );
                    composer.updateRememberedValue(rememberedValue2);
                }
                Function1 onSuggestion = (Function1) rememberedValue2;
                boolean changed5 = composer.changed(onAction) | composer.changed(title) | composer.changed(customer);
                Function1 onNavigate = this.onDismiss;
                boolean changed6 = changed5 | composer.changed(onNavigate);
                Object rememberedValue3 = composer.rememberedValue();
                if (changed6 || rememberedValue3 == Composer.Companion.getEmpty()) {
                    rememberedValue3 = new CareTeamRouter(onAction, title, customer, onNavigate);
                    composer.updateRememberedValue(rememberedValue3);
                }
                Function1 onTarget = (Function1) rememberedValue3;
                // The select action captures the index too, so it is rebuilt when the row moves.
                boolean changed7 = composer.changedInstance(message)
                        | composer.changed(navState)
                        | ((changed & 112 ^ 48) > 32 && composer.changed(index) || (changed & 48) == 32)
                        | composer.changedInstance(icon);
                Object rememberedValue4 = composer.rememberedValue();
                if (changed7 || rememberedValue4 == Composer.Companion.getEmpty()) {
                    rememberedValue4 = new ItemSelectAction(message, navState, index, icon);
                    composer.updateRememberedValue(rememberedValue4);
                }
                Function1 onVote = (Function1) rememberedValue4;
                Context context = this.context;
                boolean changed8 = composer.changedInstance(context)
                        | composer.changedInstance(message);
                Object rememberedValue5 = composer.rememberedValue();
                if (changed8 || rememberedValue5 == Composer.Companion.getEmpty()) {
                    rememberedValue5 = new ShareMessageAction(context, message);
                    composer.updateRememberedValue(rememberedValue5);
                }
                Function0 onShare = (Function0) rememberedValue5;
                AssistantChatKt.chatPane(
                        message, latest, onSuggestion, onTarget, onVote,
                        speaking, toggleSpeech, onShare, composer, 0);
                composer.endReplaceGroup();
            }
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
