/*
 * Bundles many small UI callbacks into one zero-argument function object. The kind chosen at
 * construction selects a branch, and that branch casts the four untyped arguments to the types it
 * needs. Most branches run for effect and return Unit, either launching coroutines on a given
 * scope or writing into MutableState holders, while kind 2 returns the object it builds. Arguments
 * must come in the order and types the branch expects, and a mismatch throws ClassCastException
 * only when invoke runs, not at construction. Kinds outside 0 to 13 all fall into the last branch.
 */
package app.ui

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.api.CheckInOption
import app.api.CheckInQuestion
import app.api.Conversation
import app.api.DocumentRepository
import app.api.Question
import app.api.ScoreCalculator
import app.api.Suggestion
import app.api.WellnessStore
import app.ui4.AppScreens
import app.ui4.AuthViewModel
import app.screens.DownloadErrorHandler
import app.ui4.SupportConversationCoroutine
import app.ui.h9
import app.ui.i9
import app.ui.qc
import app.ui.u_2
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import org.json.JSONObject

class UiActionTask(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val extensions = firstArg as qc
            val minValue = secondArg as FiniteAnimationSpec<Float>
            val maxValue = thirdArg as FiniteAnimationSpec<Float>
            val isDisabled = fourthArg as FiniteAnimationSpec<Float>
            // The three specs are written into fields d, e and b of the first argument, in
            // argument order, and nothing is read back.
            extensions.d = minValue
            extensions.e = maxValue
            extensions.b = isDisabled
            Unit
        }

        1 -> {
            val extensions = firstArg as qc
            val viewModel = secondArg as CoroutineScope
            val isAtEdge = thirdArg as Animatable<Float, AnimationVector1D>
            val isBottomSheetOpen = fourthArg as () -> Any?
            val sheet = extensions.c
            // Step down to the partially expanded state when one exists, otherwise hide.
            if (sheet.g.getValue() as SheetValue == SheetValue.Expanded && sheet.d().a
                    .containsKey(SheetValue.PartiallyExpanded)
            ) {
                // Both blocks are launched independently on the same scope, so neither waits for
                // the other to finish.
                viewModel.launch(block = h9(isAtEdge, null, 0) as suspend CoroutineScope.() -> Unit)
                viewModel.launch(block = i9(extensions, null, 0) as suspend CoroutineScope.() -> Unit)
            } else {
                // The completion handler is attached to the launched job, so it runs once that
                // coroutine ends, whether normally, by failure or by cancellation.
                viewModel.launch(block = i9(extensions, null, 1) as suspend CoroutineScope.() -> Unit).invokeOnCompletion(u_2(isBottomSheetOpen, 1))
            }
            Unit
        }

        // Unlike most kinds, this one returns the newly built object instead of Unit, so the
        // caller receives it as the result of invoke.
        2 -> {
            val onAction = firstArg as () -> Any?
            val onActionPerformed = secondArg as () -> Any?
            val value = thirdArg as SheetValue
            val onValueChange = fourthArg as (Any?) -> Any?
            qc(onAction, onActionPerformed, value, onValueChange)
        }

        3 -> {
            val handlePositionChange = firstArg as Float
            val loading = secondArg as v.f0_2
            val errorMessage = thirdArg as Float
            val resultData = fourthArg as v.d0_2
            // The update happens only when at least one float differs from the stored pair. With
            // stored 1.0 and 2.0, arguments 1.0 and 2.0 change nothing, while 1.0 and 3.0
            // overwrite both stored values and rebuild field i.
            if (handlePositionChange != loading.f || errorMessage != loading.g) {
                loading.f = handlePositionChange
                loading.g = errorMessage
                loading.i = v.k1_2(
                    resultData,
                    v.d_2.j,
                    handlePositionChange,
                    errorMessage,
                    null
                )
                // These three writes happen only after a rebuild; when the floats are unchanged,
                // the state and both flags keep their previous values.
                loading.m.b.setValue(true)
                loading.j = false
                loading.k = true
            }
            Unit
        }

        4 -> {
            val downloadError = firstArg as MutableState<Any?>
            val viewModel = secondArg as CoroutineScope
            val setData = thirdArg as MutableState<Any?>
            val setLoading = fourthArg as MutableState<Any?>
            // Both state holders are handed to the loader, and failures are routed through a kind
            // 1 DownloadErrorHandler that holds the downloadError state.
            AppScreens.launchLoad(
                viewModel,
                setData,
                setLoading,
                DownloadErrorHandler(1, null, downloadError)
            )
            Unit
        }

        5 -> {
            val viewModel = firstArg as CoroutineScope
            val message = secondArg as String
            val onMessageSent = thirdArg as MutableState<Any?>
            val isLoadingMessages = fourthArg as MutableState<Any?>
            // The send runs as a coroutine on viewModel, so invoke returns at once without waiting
            // for it.
            viewModel.launch(block = SupportConversationCoroutine(message, onMessageSent, isLoadingMessages, null) as suspend CoroutineScope.() -> Unit)
            Unit
        }

        6 -> {
            val viewModel = firstArg as CoroutineScope
            val onMessageSent = secondArg as Function2<Any?, Any?, Any?>
            val messages = thirdArg as Conversation
            val isLoadingMessages = fourthArg as MutableState<Any?>
            viewModel.launch(block = androidx.lifecycle.k0_2(onMessageSent, messages, isLoadingMessages, null, 7) as suspend CoroutineScope.() -> Unit)
            Unit
        }

        7 -> {
            val onSave = firstArg as (Any?) -> Any?
            val answers = secondArg as Map<*, *>
            val option = thirdArg as Question
            val it = fourthArg as String
            // The + on a Map builds a new map in which option.code maps to the typed text,
            // replacing any earlier answer for that code, and leaves answers itself unchanged. For
            // example, answers {q1=a} with code q1 and text b gives {q1=b}.
            onSave.invoke(answers + Pair(option.code, it))
            Unit
        }

        // Taking a photo of a document stands apart as CameraCaptureAction.
        8 -> CameraCaptureAction(firstArg as Context, secondArg as MutableState<Any?>, thirdArg as ManagedActivityResultLauncher<Any?, Any?>, fourthArg as MutableState<Any?>).invoke()

        // Choosing a document's category stands apart as CategoryPickAction.
        9 -> CategoryPickAction(firstArg as String, secondArg as String, thirdArg as MutableState<Any?>, fourthArg as MutableState<Any?>).invoke()

        10 -> {
            val scoreCalculator = firstArg as ScoreCalculator
            val suggestion = secondArg as Suggestion
            val authViewModel = thirdArg as AuthViewModel
            val ivVersion = fourthArg as MutableIntState
            val id = suggestion.id
            val date = LocalDate.now()
            // stats is modified in place. optJSONObject returns null when the id is absent or its
            // value is not an object, and then a fresh object is stored under the id. rest_until
            // is written as yyyy-MM-dd text for the date seven days after today.
            val json = scoreCalculator.stats
            // Pause this suggestion for a week.
            (json.optJSONObject(id) ?: JSONObject().also { json.put(id, it) }).put("rest_until", date.plusDays(7L).toString())

            val appPrefs = authViewModel.appPrefs
            val jsonStr = json.toString()
            // The whole stats object is serialized and saved under the key coach, so every
            // suggestion's entry is rewritten, not just this one.
            appPrefs.putSecureString("coach", jsonStr)
            // Incrementing the counter gives readers of ivVersion a changed value, so anything
            // that reads it is recomputed after the save.
            ivVersion.intValue = (ivVersion.intValue + 1)
            Unit
        }

        // The form's reset once the password changed stands apart as PasswordChangedReset.
        11 -> PasswordChangedReset(firstArg, secondArg, thirdArg, fourthArg).invoke()

        12 -> {
            val onCreate = firstArg as Function3<Any?, Any?, Any?, Any?>
            val name = secondArg as MutableState<Any?>
            val symptoms = thirdArg as MutableState<Any?>
            val mood = fourthArg as MutableState<Any?>
            // Each state value is cast when it is read, so a null or differently typed value
            // throws ClassCastException before onCreate runs.
            onCreate.invoke(
                name.value as String,
                symptoms.value as List<*>,
                mood.value as String
            )
            Unit
        }

        13 -> {
            val state = firstArg as DatePickerState
            val repository = secondArg as WellnessStore
            val statsList = thirdArg as MutableState<Any?>
            val trackerState = fourthArg as MutableState<Any?>
            val selectedMillis = state.selectedDateMillis
            if (selectedMillis != null) {
                // The millis are converted in UTC because DatePickerState reports a selection as
                // UTC midnight. Using the device zone could shift the date by a day.
                val selectedDate = Instant.ofEpochMilli(selectedMillis.toLong())
                    .atZone(ZoneOffset.UTC)
                    .toLocalDate()
                // A date after today, or one already in the list, is ignored. Otherwise the list
                // is replaced by whatever toggleCycleDay returns for that date.
                if (!selectedDate.isAfter(LocalDate.now())
                    && !(statsList.value as List<*>).contains(selectedDate)
                ) {
                    statsList.value = repository.toggleCycleDay(selectedDate)
                }
            }
            // This line is reached on every path, including no selection and ignored dates, so
            // trackerState always ends as false.
            trackerState.value = false
            Unit
        }

        else -> {
            val next = firstArg as SnapshotStateMap<Any?, Any?>
            val question = secondArg as CheckInQuestion
            val answerList = thirdArg as List<String>
            val option = fourthArg as CheckInOption
            val value = option.value
            // Toggle the option in the answer list.
            val list = if (value in answerList) {
                // minus drops only the first match. With answers [a, b], option b gives [a] and
                // option c gives [a, b, c].
                answerList - value
            } else {
                answerList + value
            }
            // A new list replaces the old entry under the question's key, so the snapshot map
            // records a changed value rather than an in-place edit.
            next.put(question.key, list)
            Unit
        }
    }
}
