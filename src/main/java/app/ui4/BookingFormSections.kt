/*
 * Draws one of several booking form sections as a composable function object, with caseIndex
 * choosing the section: case 0 shows three editable text fields, case 1 hands off to
 * ConsultMessageInput, and any other case shows a button that saves questionnaire answers. Both
 * constructors fill the same untyped fields, and invoke casts them back to the types the matching
 * constructor stored, so an instance draws correctly only for the case its constructor fits.
 */
package app.ui4

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.MutableState
import app.api.QuestionnaireInfo
import app.coroutines.BookingViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.internal.throwIllegalArgumentException
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

class BookingFormSections : (Composer, Int) -> kotlin.Unit {
  /**
   * Selects the branch in invoke: the first constructor always sets 0, while the second takes the
   * value from the caller.
   */
  val caseIndex: Int
  val label: String
  val questionnaire: Any?
  val vm: Any?
  val answers: Any?
  val content: Any?
  val status: Any?
  val saving: Any?

  constructor(
    label: String,
    onLabelChange: (String) -> Unit,
    secondText: String,
    onSecondTextChange: (String) -> Unit,
    thirdText: String,
    onThirdTextChange: (String) -> Unit,
    extraText: String,
    flags: Int
  ) {
    // Text values and their change callbacks are kept in fields named for the other cases, and
    // case 0 in invoke reads them back from these same slots, so both places must change together.
    caseIndex = 0
    this.label = label
    questionnaire = onLabelChange
    vm = secondText
    answers = onSecondTextChange
    content = thirdText
    status = onThirdTextChange
    saving = extraText
  }

  constructor(
    vm: BookingViewModel,
    label: String,
    content: Any?,
    saving: MutableState<Boolean>,
    questionnaire: MutableState<QuestionnaireInfo?>,
    answers: MutableState<Map<String, String>>,
    status: MutableState<*>,
    caseIndex: Int
  ) {
    this.caseIndex = caseIndex
    this.vm = vm
    this.label = label
    this.content = content
    this.saving = saving
    this.questionnaire = questionnaire
    this.answers = answers
    this.status = status
  }

  override operator fun invoke(composer: Composer, `$changed`: Int) {
    when (caseIndex) {
      0 -> {
        val onLabelChange = questionnaire as (String) -> Unit
        val secondText = vm as String
        val onSecondTextChange = answers as (String) -> Unit
        val thirdText = content as String
        val onThirdTextChange = status as (String) -> Unit
        val extraText = saving as String
        val flags = updateChangedFlags(1772593)
        BookingScreens.editableFields(label, onLabelChange, secondText, onSecondTextChange, thirdText, onThirdTextChange, extraText, composer, flags)
      }
      // The message row of a consultation stands apart (README).
      1 -> ConsultMessageInput(vm, label, content, saving, questionnaire, answers, status).invoke(composer, `$changed`)
      else -> {
        // Each cast assumes the second constructor filled the fields; an instance built with case
        // 0's arguments would throw ClassCastException here.
        val scope = vm as BookingViewModel
        val onSaved = content as () -> Unit
        val savingState = saving as MutableState<Boolean>
        val questionnaireState = questionnaire as MutableState<QuestionnaireInfo?>
        val answersState = answers as MutableState<Map<String, String>>
        val statusState = status as MutableState<*>
        // The button is redrawn unless the low $changed bits show that nothing changed and
        // skipping is allowed; in that case the whole group is skipped.
        if (composer.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
          val busy = savingState.value
          // Saving needs a loaded questionnaire and at least one answer, so a loaded questionnaire
          // with an empty answers map leaves the button disabled.
          val canSave = questionnaireState.value != null && answersState.value.isNotEmpty()
          val scopeChanged = composer.changedInstance(scope)
          val labelText = label
          // The click handler is rebuilt only when the view model instance, label or onSaved
          // differ from the last composition; the state holders are passed as objects and are not
          // checked.
          val changedAny = scopeChanged or composer.changed(labelText) or composer.changed(onSaved)
          var onClick = composer.rememberedValue()
          // Composer.Empty means nothing has been remembered yet, so the first composition always
          // builds the action.
          if (changedAny || onClick == Composer.Empty) {
            onClick = SaveAnswersAction(scope, questionnaireState, savingState, onSaved, labelText, answersState, statusState, 0)
            composer.updateRememberedValue(onClick)
          }
          DisplayFormats.save("Save my answers", onClick as () -> Unit, null, canSave, busy, composer, 6, 4)
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
