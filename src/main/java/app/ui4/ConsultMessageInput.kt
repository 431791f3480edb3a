@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.coroutines.BookingViewModel

/**
 * The row under a consultation's messages: the message being written and Send. [label] is the
 * consultation's id, [content] the draft, [saving] whether it is being sent, and [questionnaire],
 * [answers] and [status] what the send updates (the messages, the error, the consultation). It was
 * case 1 of the R8-merged BookingFormSections; it stands apart so that it builds without that
 * class's other cases (README).
 */
@Suppress("UNCHECKED_CAST")
class ConsultMessageInput(
  val vm: Any?,
  val label: String,
  val content: Any?,
  val saving: Any?,
  val questionnaire: Any?,
  val answers: Any?,
  val status: Any?,
) : (Composer, Int) -> Unit {

  override operator fun invoke(composer: Composer, `$changed`: Int) = composed(composer, `$changed`) {
        val viewModel = vm as BookingViewModel
        val noteState = content as MutableState<Any?>
        val savingState = saving as MutableState<Boolean>
        val questionnaireState = questionnaire as MutableState<Any?>
        val answersState = answers as MutableState<Any?>
        val statusState = status as MutableState<*>
        if (composer.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
          val alignment = Alignment.Bottom
          val modifier = Modifier
          Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = alignment) {
          val value = noteState.value as String
          val shape = MaterialTheme.shapes.small
          val element = modifier.weight(1.0f, true)
          // The callback is created only when onChange equals empty. It caps the note at 2000
          // characters through case 3 of TextInputCallback.
          var onChange = composer.rememberedValue()
          val empty = Composer.Empty
          if (onChange == empty) {
            onChange = TextInputCallback(noteState, 3)
            composer.updateRememberedValue(onChange)
          }
          OutlinedTextField(value, onChange as (String) -> Unit, modifier = element, placeholder = BookingScreens.noteFieldLabel,
            maxLines = 4, shape = shape)
          // Send is enabled only for a non-blank note and while no save is running.
          val enabled = !(noteState.value as String).isBlank() && !savingState.value
          val buttonModifier = modifier.size(52.dp)
          val viewModelChanged = composer.changedInstance(viewModel)
          val labelText = label
          val changedAny = viewModelChanged or composer.changed(labelText)
          var onClick = composer.rememberedValue()
          // The send action is rebuilt when viewModel or label changes, so it does not keep an old
          // view model or label.
          if (changedAny || onClick == empty) {
            val action = ConsultMessageSend(viewModel, noteState, savingState, labelText, questionnaireState, answersState, statusState)
            composer.updateRememberedValue(action)
            onClick = action
          }
          FilledIconButton(onClick as () -> Unit, modifier = buttonModifier, enabled = enabled, content = BookingScreens.sendButtonLabel)
          }
        } else {
          composer.skipToGroupEnd()
        }
  }
}
