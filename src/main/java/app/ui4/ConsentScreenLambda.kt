/*
 * Supplies the composable bodies for three screens from one Function4 class, and caseIndex decides
 * what each of the six shared fields holds. Case 0 renders one onboarding page inside a scrolling
 * column node. It picks the page from the Int target and builds step callbacks that are remembered
 * against the step state. Case 1 remembers the selected and previous tab, launches a one-time
 * effect and lays out a Scaffold whose slots are other lambda classes fed the same view models.
 * Case 2 reads the patient and the back-stack entry arguments and hands remembered navigation
 * callbacks to StudyScreens.studyScreen.
 */
package app.ui4

import androidx.compose.material3.MaterialTheme
import app.ui.me
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import android.os.BaseBundle
import kotlin.reflect.KFunction0
import model.ConsentChoice
import model.Message
import app.api.Patient

/** Composable content for the onboarding pages, the home scaffold and the study route. */
public class ConsentScreenLambda private constructor(
  @JvmField public val caseIndex: Int,
  @JvmField public val state: Any?,
  @JvmField public val holder: Any?,
  @JvmField public val consentState: MutableState<*>,
  @JvmField public val controller: AuthViewModel,
  @JvmField public val routeKey: Any?,
) : Function4<AnimatedContentScope, Any?, Composer, Int, Unit> {
  /**
   * Builds case 0. The step state goes into consentState and the choices object into holder, which
   * is where invoke reads them back.
   */
  public constructor(
    state: f1.t0_2,
    step: MutableIntState,
    routeKey: String?,
    choices: f1.t0_2,
    controller: AuthViewModel,
  ) : this(0, state, choices, step, controller, routeKey)

  /**
   * Case 1 keeps the coroutine scope object in the routeKey field. Invoke reads it back as CoroutineScope.
   */
  public constructor(
    consentState: MutableState<*>,
    holder: NavHostController,
    routeKey: CoroutineScope,
    state: MainViewModel,
    controller: AuthViewModel,
  ) : this(1, state, holder, consentState, controller, routeKey)

  /**
   * Builds case 2, the study route. Its String route key is read back with a non-null cast, while
   * case 0 allows a null key.
   */
  public constructor(
    routeKey: String,
    state: MainViewModel,
    holder: NavHostController,
    consentState: MutableState<*>,
    controller: AuthViewModel,
  ) : this(2, state, holder, consentState, controller, routeKey)

  /**
   * target is the page Int in case 0, unused in case 1 and the NavBackStackEntry entry in case 2. Each `as`
   * cast throws ClassCastException if a caller passes another type.
   */
  override fun invoke(scope: AnimatedContentScope, target: Any?, composer: Composer, changed: Int) {
    // The primary constructor is private, so only the three secondary constructors set caseIndex,
    // to 0, 1 or 2. Any value other than 0 or 1 takes the study-route branch.
    when (caseIndex) {
      0 -> {
        val patientState = state as f1.t0_2
        val step = consentState as MutableIntState
        val routeKey = routeKey as String?
        val choices = holder as f1.t0_2
        val choiceMap = choices.b
        val page = target as Int
        // The column fills the width, scrolls vertically with a scroll state remembered in this
        // composition, and pads by 20dp on every side. verticalScroll comes before padding, so the
        // padding scrolls with the content.
        val modifier = Modifier.fillMaxWidth().verticalScroll(
            rememberScrollState(), true
          ).padding(20.dp)
        val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(14.dp), Alignment.Start)
        // Emit the layout node of the page column
        val keyHash = composer.compositeKeyHashCode
        // Folds the 64-bit key hash into an Int by XOR-ing its high half into its low half. For
        // example, 0x0000000100000002 gives 1 xor 2 = 3.
        val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
        val localMap = composer.currentCompositionLocalMap
        val materialized = composer.materialize(modifier)
        val factory = ComposeUiNode.Constructor
        // This startReusableNode() is closed by the endNode() at the end of case 0. The whole page body sits
        // between them.
        composer.startReusableNode()
        // On first composition a new layout node is created. On recomposition the node already in
        // the slot table is reused, and the setters below only update it.
        if (composer.inserting) {
          composer.createNode(factory)
        } else {
          composer.useNode()
        }
        // Updater.set writes the measure policy and the composition locals only when inserting or
        // when the value differs from the one stored last time.
        Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only when inserting is set or the value read back differs, so an
        // unchanged hash is not written again.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
          composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
        val empty = Composer.Empty
        // Pages 0, 1 and 2 have their own branches. Any other page number, including a negative
        // one, renders the finish step.
        when (page) {
          0 -> {
            // Each page branch opens a replace group with its own key, so switching pages replaces
            // the old page's slots instead of reusing them.
            composer.startReplaceGroup(100167090)
            val patient = patientState.b as Patient?
            val c = patientState.c as String?
            val stepChanged = composer.changed(step)
            // The callback is kept in the next remembered slot. It is rebuilt only when step
            // differs from last time or nothing is stored yet, so patientStep gets the same
            // instance across recompositions that keep the step.
            var onNext = composer.rememberedValue()
            if (stepChanged || onNext === empty) {
              onNext = StepLambda(step, 5)
              composer.updateRememberedValue(onNext)
            }
            OnboardingScreens.patientStep(patient, c, onNext as () -> Unit, composer, 0)
            composer.endReplaceGroup()
          }

          1 -> {
            composer.startReplaceGroup(-1189675749)
            Text(
              "Your consent choices",
              style = MaterialTheme.typography.headlineSmall,
            )
            Text(
              "Decide what your information may be used for. Each choice is separate, and you can change any of them later in Me → Consent.",
              color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // Both branches open a group, so the single endReplaceGroup() after them always has a match.
            // Removing the else call would unbalance it.
            if (routeKey != null) {
              composer.startReplaceGroup(100182344)
              // The consent questions render only when a route key was passed. With a null key the
              // page still shows the heading, the hint and the Continue button.
              OnboardingScreens.consentQuestions(
                routeKey,
                choiceMap as Map<String, ConsentChoice?>?,
                choices.c as String?,
                choices.d as () -> Unit,
                composer,
                0
              )
            } else {
              composer.startReplaceGroup(-1194786161)
            }
            composer.endReplaceGroup()
            // choiceMap may be null. Then answer is null too, the hint is shown and Continue
            // receives false.
            val map = choiceMap as Map<String, ConsentChoice?>?
            val answer: String? = map?.get("clinical_care")?.answer
            // Continue is enabled only once the clinical-care question is answered
            val answered = answer != null
            if (!answered) {
              composer.startReplaceGroup(100189760)
              CommonUi.hint(
                "Please answer the clinical-care question (yes or no) to continue.",
                composer,
                6
              )
            } else {
              composer.startReplaceGroup(-1194786161)
            }
            composer.endReplaceGroup()
            // Same remembering pattern as page 0, with 3 passed to StepLambda instead of 5.
            val stepChanged = composer.changed(step)
            var onContinue = composer.rememberedValue()
            if (stepChanged || onContinue === empty) {
              onContinue = StepLambda(step, 3)
              composer.updateRememberedValue(onContinue)
            }
            CommonUi.primaryButton(
              "Continue",
              onContinue as () -> Unit,
              null,
              answered,
              false,
              composer,
              6,
              20
            )
            composer.endReplaceGroup()
          }

          2 -> {
            composer.startReplaceGroup(100197015)
            // controller.session is read on each composition of this page and passed unchanged to
            // detailsStep.
            val draft = controller.session
            val stepChanged = composer.changed(step)
            var onNext = composer.rememberedValue()
            if (stepChanged || onNext === empty) {
              onNext = StepLambda(step, 4)
              composer.updateRememberedValue(onNext)
            }
            OnboardingScreens.detailsStep(draft, true, onNext as () -> Unit, composer, 48, 0)
            composer.endReplaceGroup()
          }

          else -> {
            composer.startReplaceGroup(100200113)
            val draft2 = controller.session
            // The finish page uses the same choice map as page 1, cast again to a nullable map.
            val manual = choiceMap as Map<String, ConsentChoice?>?
            val controllerChanged = composer.changedInstance(controller)
            var onFinish = composer.rememberedValue()
            if (controllerChanged || onFinish === empty) {
              val finishReference = controller::finishOnboarding
              composer.updateRememberedValue(finishReference)
              onFinish = finishReference
            }
            OnboardingScreens.finishStep(draft2, manual, onFinish as KFunction0<Unit>, composer, 0)
            composer.endReplaceGroup()
          }
        }
        // Closes the column node opened above. Every page branch ends here, so each composition of
        // case 0 emits one column node.
        composer.endNode()
      }

      1 -> {
        val state = state as MainViewModel
        val navController = holder as NavHostController
        val scope = routeKey as CoroutineScope
        // A null message list counts as zero unread. Otherwise each message whose read flag is
        // false adds one, so three messages with one read give 2 for the top bar.
        val messages = state.messages.b as List<Message>?
        val unreadCount = messages?.count { !it.read } ?: 0
        // Both tab states are created once, starting at 0 and -1. They are never rebuilt
        // afterwards, so they keep their values across recompositions of this case.
        var selectedSlot = composer.rememberedValue()
        val empty = Composer.Empty
        if (selectedSlot === empty) {
          selectedSlot = mutableIntStateOf(0)
          composer.updateRememberedValue(selectedSlot)
        }
        val selectedTab = selectedSlot as MutableIntState
        var previousSlot = composer.rememberedValue()
        if (previousSlot === empty) {
          previousSlot = mutableIntStateOf(-1)
          composer.updateRememberedValue(previousSlot)
        }
        val previousTab = previousSlot as MutableIntState
        // The effect lambda is rebuilt when state is a different instance. LaunchedEffect is keyed
        // on Unit, though, so it starts once when this case enters composition, and a rebuilt
        // lambda does not restart it.
        val stateChanged = composer.changedInstance(state)
        var effect = composer.rememberedValue()
        if (stateChanged || effect === empty) {
          val task = me(state, selectedTab, previousTab, null, 5)
          composer.updateRememberedValue(task)
          effect = task
        }
        LaunchedEffect(Unit, effect as suspend CoroutineScope.() -> Unit)
        val containerColor = MaterialTheme.colorScheme.background
        val consentState = consentState
        // Each Scaffold slot is a remembered composable lambda with a fixed key. The content
        // lambda receives consentState, navController, scope, state and controller together.
        Scaffold(
          topBar = rememberComposableLambda(-496181644, true, CountedNavLambda(unreadCount, 1, navController)),
          bottomBar = rememberComposableLambda(675027027, true, b1.f6_2(consentState, 14)),
          floatingActionButton = rememberComposableLambda(-1277522927, true, NavTabLambda(0, navController, selectedTab)),
          containerColor = containerColor,
          content = rememberComposableLambda(-1361068471, true, HomeContentLambda(consentState, navController, scope, state, controller)),
        )
      }

      else -> {
        val routeKey = routeKey as String
        val state = state as MainViewModel
        val navController = holder as NavHostController
        val entry = target as NavBackStackEntry
        val patientHolder = state.patient
        val patient = patientHolder.b as Patient?
        var pinnedStudyId: String? = patient?.studyId
        if (pinnedStudyId == null) {
          pinnedStudyId = ""
        }
        val arguments: BaseBundle? = entry.arguments
        // Without an arguments bundle the tab is 0. Bundle.getInt also returns 0 when the tab key
        // is absent.
        val pinnedLaunchTab = arguments?.getInt("tab") ?: 0
        // patientHolder.b is read a second time for the linked study id, which stays null when
        // there is no patient.
        val patient1 = patientHolder.b as Patient?
        var patientStudyId: String? = null
        if (patient1 != null) {
          patientStudyId = patient1.linkedStudyId
        }
        // The back callback depends only on navController and is rebuilt when a different
        // controller instance arrives.
        val backChanged = composer.changedInstance(navController)
        var onBackSlot = composer.rememberedValue()
        val empty = Composer.Empty
        if (backChanged || onBackSlot === empty) {
          onBackSlot = g5.k_2(navController, 25)
          composer.updateRememberedValue(onBackSlot)
        }
        val onBack = onBackSlot as () -> Unit
        val navChanged = composer.changedInstance(navController)
        val consentState = consentState
        // or evaluates both sides, so composer.changed(consentState) runs on every composition.
        // Skipping it would shift which remembered slot the later reads get.
        val saveChanged = navChanged or composer.changed(consentState)
        var onSaveSlot = composer.rememberedValue()
        if (saveChanged || onSaveSlot === empty) {
          onSaveSlot = NavStateLambda(navController, consentState, 1)
          composer.updateRememberedValue(onSaveSlot)
        }
        val onSave = onSaveSlot as (Any?, Any?) -> Unit
        val stateChanged = composer.changedInstance(state)
        val controller = controller
        // Same non-short-circuit pattern. The go-to-my-study callback is rebuilt when either the
        // MainViewModel or the AuthViewModel instance changes.
        val goToStudyChanged = stateChanged or composer.changedInstance(controller)
        var onGoToMyStudy = composer.rememberedValue()
        if (goToStudyChanged || onGoToMyStudy === empty) {
          onGoToMyStudy = ViewModelLambda(5, state, controller)
          composer.updateRememberedValue(onGoToMyStudy)
        }
        StudyScreens.studyScreen(
          routeKey,
          pinnedStudyId,
          pinnedLaunchTab,
          onBack,
          onSave,
          patientStudyId,
          onGoToMyStudy as () -> Unit,
          composer,
          0
        )
      }
    }
  }
}
