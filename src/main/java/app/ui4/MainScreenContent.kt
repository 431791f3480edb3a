/*
 * Renders a single assistant chat message when mode is 0, and the full AssistantScreen when mode
 * is 1. Each public constructor fixes the mode by its parameter order, and the mode 1 form ignores
 * its changed argument. In mode 0, a row holds the avatar, the message bubble and optional primary
 * and secondary icon buttons. Below the row come action chips, an optional care-team handoff
 * sheet, service actions and suggestion chips, each shown only when its data allows. Both modes
 * run their content inside composed with the same composer and changed flags.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.ui4

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds everything both render modes need, so a single invoke can serve either one.
 */
class MainScreenContent private constructor(
    private val mode: Int,
    private val state: AiMessage,
    private val onPersonSelected: (String) -> Unit,
    private val onAction: (AssistantAction) -> Unit,
    private val showExtras: Boolean,
    private val onPrimary: (() -> kotlin.Unit)?,
    private val onSecondary: (() -> kotlin.Unit)?,
    private val isUrgent :Boolean,
    private val onNavigate: (String) -> Unit,
) : Function2<Composer, Int, kotlin.Unit> {
    /**
     * Matches the primary parameter order and selects mode 0, the single message view.
     */
    constructor(
        state: AiMessage,
        onPersonSelected: (String) -> Unit,
        onAction: (AssistantAction) -> Unit,
        showExtras: Boolean,
        onPrimary: (() -> kotlin.Unit)?,
        onSecondary: (() -> kotlin.Unit)?,
        isUrgent: Boolean,
        onNavigate: (String) -> Unit,
    ) : this(0,state,onPersonSelected,onAction,showExtras,onPrimary,onSecondary,isUrgent,onNavigate)

    /**
     * Takes showExtras second and isUrgent before the callbacks, and selects mode 1, the full
     * screen.
     */
    constructor(
        state: AiMessage,
        showExtras :Boolean,
        onPersonSelected: (String) -> Unit,
        onAction: (AssistantAction) -> Unit,
        onNavigate: (String) -> Unit,
        isUrgent :Boolean,
        onPrimary: (() -> kotlin.Unit)?,
        onSecondary: (() -> kotlin.Unit)?,
        @Suppress("UNUSED_PARAMETER") changed: Int,
        ) : this(1,state,onPersonSelected,onAction,showExtras,onPrimary,onSecondary,isUrgent,onNavigate)

    @OptIn(ExperimentalLayoutApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        when(mode){
            0->{
                composed(composer, changed) {
                // The body runs when the low two bits of changed are anything but 2, or when the
                // composer declines to skip. For example, changed 2 lets it skip, while 0 or 1
                // forces execution.
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    val uiState = state
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        Row(verticalAlignment = Alignment.Bottom) {
                            AssistantAvatar(30)
                            Spacer(modifier = Modifier.width(8.dp))
                            // With fill false the bubble shrinks to its content instead of taking
                            // all the space, capped at 310dp. The 4dp bottom-start corner sits
                            // next to the avatar.
                            Surface(
                                modifier =
                                    Modifier
                                        .weight(1f, fill = false)
                                        .widthIn(max = 310.dp),
                                shape = RoundedCornerShape(18.dp, 18.dp, 18.dp, 4.dp),
                                color = MaterialTheme.colorScheme.surface,
                                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                            ) {
                                AssistantMessage(message = uiState)
                            }

                            Column {
                                // Each icon button appears only when its callback is non-null.
                                // isUrgent controls how the stop icon is drawn.
                                onPrimary?.let {
                                    IconButton(
                                        onClick = it,
                                        modifier = Modifier.size(36.dp),
                                    ) {
                                        StopAudioIcon(isPrimary = isUrgent)
                                    }
                                }

                                onSecondary?.let {
                                    IconButton(
                                        onClick = it,
                                        modifier = Modifier.size(36.dp),
                                    ) {
                                        MicAudioIcon()
                                    }
                                }
                            }
                        }

                        val stateAction = uiState
                        // Care-team entries are offered separately below
                        val actions = stateAction.actions.filterNot { it.target == "care_team" }
                        // If every action targets care_team, the filtered list is empty and no
                        // chip row is drawn.
                        if (actions.isNotEmpty()) {
                            FlowRow(
                                modifier = Modifier.padding(start = 38.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                CareCircleActions(
                                    actions = actions,
                                    onPersonSelected = onPersonSelected,
                                )
                            }
                        }
                        if (stateAction.handoff) {
                            // The handoff sheet routes its selection through onPersonSelected with
                            // the fixed care_team id.
                            AssistantInputSheet({ onPersonSelected("care_team") })
                        }
                        val analysis = stateAction.reply
                        // Service actions need a non-null reply whose topic is neither emergency
                        // nor small_talk.
                        if (analysis != null && analysis.topic !in listOf("emergency", "small_talk")) {
                            AssistantServiceActions(stateAction.serviceActions, onAction)
                        }
                        // Suggestions need both the caller's showExtras flag and at least one
                        // suggestion.
                        val showExtra =  showExtras && stateAction.suggestions.isNotEmpty()
                        if (showExtra) {
                            FlowRow(
                                modifier = Modifier.padding(start = 38.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                SuggestionChips(stateAction, onNavigate)
                            }
                        }
                    }
                } else {
                    // Skipping to the group end keeps the composer's group structure aligned with
                    // the previous composition.
                    composer.skipToGroupEnd()
                }
                }
            }
            else->{
                    // Any mode other than 0 delegates the whole screen to AssistantScreen with the
                    // same state and callbacks.
                    composed(composer, changed) {
                    AssistantScreen(
                        state = state,
                        showExtras = showExtras,
                        onPersonSelected = onPersonSelected,
                        onAction = onAction,
                        onNavigate = onNavigate,

                        isUrgent = isUrgent,
                        onPrimary = onPrimary,
                        onSecondary = onSecondary,
                    )
                    }
                }
            }
        }
    }
