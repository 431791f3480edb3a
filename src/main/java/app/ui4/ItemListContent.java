/*
 * Renders row index of a lazy chat list. The AiMessage at that index in items is drawn as a plain
 * titled block when it is marked mine; any other message is drawn by chatPane with six callbacks.
 * Each callback is built once and kept in the composer's remembered slots, and it is rebuilt only
 * when a value it depends on reports a change, so recompositions reuse the same instances. The
 * remembered slots are read in a fixed order inside nested replace groups, and that order must be
 * the same on every composition.
 */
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
     * Each non-mine row reads messages, speechPlayer, onHandoff and the other fields below to build its
     * callbacks.
     */
    public final List items;
    public final String question;
    public final Context context;
    public final MutableState chatId;
    public final MutableState waiting;
    public final MutableState input;
    public final Function1 onNavigate;
    public final boolean thinking;
    public final Function0 onSent;
    public final SnapshotStateList messages;
    public final Function2 onHandoff;
    public final CoroutineScope scope;
    public final SpeechPlayer speechPlayer;
    public final String topic;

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
        this.question = question;
        this.context = context;
        this.chatId = chatId;
        this.waiting = waiting;
        this.input = input;
        this.onNavigate = onNavigate;
        this.thinking = thinking;
        this.onSent = onSent;
        this.messages = messages;
        this.onHandoff = onHandoff;
        this.scope = scope;
        this.speechPlayer = speechPlayer;
        this.topic = topic;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        LazyItemScope itemScope = (LazyItemScope) p1;
        int index = ((Number) p2).intValue();
        Composer composer = (Composer) p3;
        int changed = ((Number) p4).intValue();
        // Bits 6 hold the itemScope change state and bits 48 the index state. When the caller left
        // them at 0, they are filled from the composer: 4 or 32 for changed, 2 or 16 for same.
        if ((changed & 6) == 0)
            changed |= composer.changed(itemScope) ? 4 : 2;
        if ((changed & 48) == 0)
            changed |= composer.changed(index) ? 32 : 16;
        // The body is skipped only when changed & 147 is exactly 146, meaning both arguments are
        // reported same and bit 1 is clear. For example, changed 0 with both arguments reported
        // changed becomes 36, and 36 & 147 is 0, so the row composes.
        if (composer.shouldExecute((changed & 147) != 146, changed & 1)) {
            // items.get throws if index is outside items, and the cast requires an AiMessage at
            // that position.
            AiMessage message = (AiMessage) items.get(index);
            // Each startReplaceGroup is closed by a matching endReplaceGroup() on every path, including the null
            // toggle branch.
            composer.startReplaceGroup(-1557579430);
            if (message.getMine()) {
                composer.startReplaceGroup(-1297170870);
                AssistantChatKt.titledBlock(message.getText(), null, composer, 0, 2);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1557531381);
                // True when this row is the one messages marks as selected.
                boolean latest = index == CollectionsKt.getLastIndex(messages);
                SpeechPlayer speechPlayer = this.speechPlayer;
                Integer integer = (Integer) speechPlayer.getUtteranceId().getValue();
                // The row counts as speaking when the player's utterance id equals this index; a
                // null id means no row is speaking.
                boolean speaking = integer != null && integer.intValue() == index;
                boolean playerReady = ((Boolean) speechPlayer.isReady().getValue()).booleanValue();
                Function0 toggleSpeech;
                // Without a ready player no toggle is built and chatPane receives null. The two
                // branches use separate groups, so switching readiness replaces that group instead
                // of shifting the remembered slots read after it.
                if (!playerReady) {
                    composer.startReplaceGroup(-1557380381);
                    composer.endReplaceGroup();
                    toggleSpeech = null;
                } else {
                    composer.startReplaceGroup(-1557413395);
                    // The middle term decides whether index changed. Bits 16 alone give 16 ^ 48 =
                    // 32, which is not above 32, so the index counts as unchanged; bits 32 alone
                    // match the second test; any value with bit 64 set exceeds 32 and asks the
                    // composer again.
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
                // Using | rather than || makes every changed call run, so each value still records
                // its slot after an earlier one has reported true.
                boolean changed4 = composer.changed(onHandoff)
                        | composer.changed(topic)
                        | composer.changed(question)
                        | composer.changed(messages)
                        | composer.changed(input)
                        | composer.changed(onSent)
                        | composer.changedInstance(scope)
                        | composer.changed(thinking);
                Object rememberedValue2 = composer.rememberedValue();
                if (changed4 || rememberedValue2 == Composer.Companion.getEmpty()) {
                    rememberedValue2 = new AiPaneSendAction(
                            onHandoff, topic, question, messages, onSent,
                            scope, chatId, input, waiting, thinking,
                            1
                    );
                    composer.updateRememberedValue(rememberedValue2);
                }
                Function1 onSuggestion = (Function1) rememberedValue2;
                // The router is rebuilt only when onHandoff, topic, question or onNavigate
                // changes; changes to the other send inputs leave it in place.
                boolean changed5 = composer.changed(onHandoff) | composer.changed(topic) | composer.changed(question);
                Function1 onNavigate = this.onNavigate;
                boolean changed6 = changed5 | composer.changed(onNavigate);
                Object rememberedValue3 = composer.rememberedValue();
                if (changed6 || rememberedValue3 == Composer.Companion.getEmpty()) {
                    rememberedValue3 = new CareTeamRouter(onHandoff, topic, question, onNavigate);
                    composer.updateRememberedValue(rememberedValue3);
                }
                Function1 onTarget = (Function1) rememberedValue3;
                // The vote action is keyed on the message object, messages, index and scope, and
                // it uses the same index test as the speech toggle.
                boolean changed7 = composer.changedInstance(message)
                        | composer.changed(messages)
                        | ((changed & 112 ^ 48) > 32 && composer.changed(index) || (changed & 48) == 32)
                        | composer.changedInstance(scope);
                Object rememberedValue4 = composer.rememberedValue();
                if (changed7 || rememberedValue4 == Composer.Companion.getEmpty()) {
                    rememberedValue4 = new ItemSelectAction(message, messages, index, scope);
                    composer.updateRememberedValue(rememberedValue4);
                }
                Function1 onVote = (Function1) rememberedValue4;
                Context context = this.context;
                // The share action is keyed only on context and message, so it survives changes to
                // the chat inputs.
                boolean changed8 = composer.changedInstance(context)
                        | composer.changedInstance(message);
                Object rememberedValue5 = composer.rememberedValue();
                if (changed8 || rememberedValue5 == Composer.Companion.getEmpty()) {
                    rememberedValue5 = new ShareMessageAction(context, message);
                    composer.updateRememberedValue(rememberedValue5);
                }
                Function0 onShare = (Function0) rememberedValue5;
                // chatPane receives 0 as its flags, so it checks its own arguments instead of
                // relying on this row's flags.
                AssistantChatKt.chatPane(
                        message, latest, onSuggestion, onTarget, onVote,
                        speaking, toggleSpeech, onShare, composer, 0);
                composer.endReplaceGroup();
            }
            // Closes the outer group opened before the mine check; this happens on both branches.
            composer.endReplaceGroup();
        } else {
            // When the row is skipped, the composer moves past its group and all remembered
            // callbacks stay as they were.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
