package app.ui4

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.MutableState
import app.api.QuestionnaireInfo
import app.coroutines.BookingViewModel
import app.ui.ic
import app.ui.jc
import app.ui.kb
import app.ui.wa

class BookingFormSections : (f1.s_2, Int) -> kotlin.Unit {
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
    // This form reuses the fields under other names: questionnaire holds onLabelChange, vm
    // secondText, answers onSecondTextChange, content thirdText, status onThirdTextChange and
    // saving extraText. Case 0 of invoke casts them back from the same slots, so both places must
    // change together.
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
    // caseIndex 1 draws the note row. Any other value draws the save button.
    this.caseIndex = caseIndex
    this.vm = vm
    this.label = label
    this.content = content
    this.saving = saving
    this.questionnaire = questionnaire
    this.answers = answers
    this.status = status
  }

  override operator fun invoke(composer: f1.s_2, `$changed`: Int) {
    when (caseIndex) {
      0 -> {
        val onLabelChange = questionnaire as (String) -> Unit
        val secondText = vm as String
        val onSecondTextChange = answers as (String) -> Unit
        val thirdText = content as String
        val onThirdTextChange = status as (String) -> Unit
        val extraText = saving as String
        val flags = f1.b_2.A(1772593)
        BookingScreens.editableFields(label, onLabelChange, secondText, onSecondTextChange, thirdText, onThirdTextChange, extraText, composer, flags)
      }
      1 -> {
        val scope = vm as BookingViewModel
        val noteState = content as MutableState<Any?>
        val savingState = saving as MutableState<Boolean>
        val questionnaireState = questionnaire as MutableState<QuestionnaireInfo?>
        val answersState = answers as MutableState<Map<String, String>>
        val statusState = status as MutableState<*>
        if (composer.S(`$changed` and 1, (`$changed` and 3) != 2)) {
          val alignment = r1.c_2.q
          val rowPolicy = d0.b1_2.a(d0.h_2.g(8), alignment, composer, 54)
          val keyHashLong = composer.T
          // Folds the 64-bit key into an Int by xor of its two halves: 0x0000000100000002 gives 3.
          val keyHash = (keyHashLong xor (keyHashLong ushr 32)).toInt()
          val locals = composer.l()
          val modifier = r1.o_2.a
          val materialized = r1.a_2.c(composer, modifier)
          val factory = q2.i_2.b
          // emit the row layout node
          composer.d0()
          if (composer.S) {
            composer.k(factory)
          } else {
            composer.n0()
          }
          f1.b_2.x(composer, rowPolicy, q2.i_2.f)
          f1.b_2.x(composer, locals, q2.i_2.e)
          val setKeyHash = q2.i_2.g
          if (composer.S || composer.P() != keyHash) {
            o2.z_2.D(keyHash, composer, keyHash, setKeyHash)
          }
          f1.b_2.x(composer, materialized, q2.i_2.d)
          val value = noteState.value as String
          val shape = (composer.j(jc.a) as ic).b
          // inlined weight validation
          if (!(1.0f > 0.0)) {
            e0.a_2.a("invalid weight; must be greater than zero")
          }
          val element = LayoutWeightElement(1.0f, true)
          // The callback is created only when onChange equals empty. It caps the note at 2000
          // characters through case 3 of TextInputCallback.
          var onChange = composer.P()
          val empty = f1.n_2.a
          if (onChange == empty) {
            onChange = TextInputCallback(noteState, 3)
            composer.k0(onChange)
          }
          wa.b(value, onChange as (Any?) -> Unit, element, false, false, null, null, BookingScreens.noteFieldLabel, null, null, null, null,
            null, null, null, false, 4, 0, shape, null, composer, 12582960, 100663296, 6029176)
          // Send is enabled only for a non-blank note and while no save is running.
          val enabled = !(noteState.value as String).isBlank() && !savingState.value
          val buttonModifier = androidx.compose.foundation.layout.d_2.m(modifier, 52)
          val scopeChanged = composer.h(scope)
          val labelText = label
          val changedAny = scopeChanged or composer.f(labelText)
          var onClick = composer.P()
          // The send action is rebuilt when scope or label changes, so it does not keep an old
          // view model or label.
          if (changedAny || onClick == empty) {
            val action = SubmitTextAction(scope, noteState, savingState, labelText, questionnaireState, answersState, statusState)
            composer.k0(action)
            onClick = action
          }
          kb.e(onClick as () -> Unit, buttonModifier, enabled, null, null, BookingScreens.sendButtonLabel, composer, 1572912, 56)
          composer.p(true)
        } else {
          composer.V()
        }
      }
      else -> {
        val scope = vm as BookingViewModel
        val onSaved = content as () -> Unit
        val savingState = saving as MutableState<Boolean>
        val questionnaireState = questionnaire as MutableState<QuestionnaireInfo?>
        val answersState = answers as MutableState<Map<String, String>>
        val statusState = status as MutableState<*>
        if (composer.S(`$changed` and 1, (`$changed` and 3) != 2)) {
          val busy = savingState.value
          // Saving needs a loaded questionnaire and at least one answer.
          val canSave = questionnaireState.value != null && answersState.value.isNotEmpty()
          val scopeChanged = composer.h(scope)
          val labelText = label
          // onSaved is compared as well, because the save action captures it.
          val changedAny = scopeChanged or composer.f(labelText) or composer.f(onSaved)
          var onClick = composer.P()
          if (changedAny || onClick == f1.n_2.a) {
            onClick = SaveAnswersAction(scope, questionnaireState, savingState, onSaved, labelText, answersState, statusState, 0)
            composer.k0(onClick)
          }
          DisplayFormats.save("Save my answers", onClick as () -> Unit, null, canSave, busy, composer, 6, 4)
        } else {
          composer.V()
        }
      }
    }
  }
}
