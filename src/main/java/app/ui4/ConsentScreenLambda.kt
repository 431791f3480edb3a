package app.ui4

import android.os.BaseBundle
import app.ui.fd
import app.ui.me
import app.ui.tb
import app.ui.te
import app.ui.ue
import kotlin.reflect.KFunction0
import model.ConsentChoice
import model.Effects
import model.Message
import app.api.Patient

/** Composable content for the onboarding pages, the home scaffold and the study route. */
public class ConsentScreenLambda private constructor(
  @JvmField public val caseIndex: Int,
  @JvmField public val state: Any?,
  @JvmField public val holder: Any?,
  @JvmField public val consentState: f1.b1_2<*>,
  @JvmField public val controller: AuthViewModel,
  @JvmField public val routeKey: Any?,
) : Function4<u.m_2, Any?, f1.s_2, Int, Unit> {
  /**
   * Case 0 stores choices in holder and step in consentState, and invoke casts them back from
   * those fields. The order of arguments here and the casts in invoke must change together.
   */
  public constructor(
    state: f1.t0_2,
    step: f1.h1_2,
    routeKey: String?,
    choices: f1.t0_2,
    controller: AuthViewModel,
  ) : this(0, state, choices, step, controller, routeKey)

  /**
   * Case 1 keeps the coroutine scope object in the routeKey field. Invoke reads it back as u7.v_2.
   */
  public constructor(
    consentState: f1.b1_2<*>,
    holder: g5.z_2,
    routeKey: u7.v_2,
    state: MainViewModel,
    controller: AuthViewModel,
  ) : this(1, state, holder, consentState, controller, routeKey)

  /**
   * Case 2 keeps a non-null route string in routeKey. Invoke casts it with a non-null cast.
   */
  public constructor(
    routeKey: String,
    state: MainViewModel,
    holder: g5.z_2,
    consentState: f1.b1_2<*>,
    controller: AuthViewModel,
  ) : this(2, state, holder, consentState, controller, routeKey)

  /**
   * target is the page Int in case 0, unused in case 1 and the g5.i_2 entry in case 2. Each `as`
   * cast throws ClassCastException if a caller passes another type.
   */
  override fun invoke(scope: u.m_2, target: Any?, composer: f1.s_2, changed: Int) {
    when (caseIndex) {
      0 -> {
        val patientState = state as f1.t0_2
        val step = consentState as f1.h1_2
        val routeKey = routeKey as String?
        val choices = holder as f1.t0_2
        val choiceMap = choices.b
        val page = target as Int
        val modifier = androidx.compose.foundation.layout.c_2.i(
          r7.j_2.C(
            androidx.compose.foundation.layout.d_2.b,
            r7.j_2.B(composer), true
          ),
          20
        )
        val columnPolicy = d0.p_2.a(
          d0.h_2.g(14),
          r1.c_2.r,
          composer,
          6
        )
        // Emit the layout node of the page column
        val keyHash = composer.T
        // Folds the high 32 bits into the low 32. For example, 0x0000000100000002 becomes 1 xor 2
        // = 3.
        val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
        val localMap = composer.l()
        val materialized = r1.a_2.c(composer, modifier)
        val factory = q2.i_2.b
        // This d0() is closed by the p(true) at the end of case 0. The whole page body sits
        // between them.
        composer.d0()
        if (composer.S) {
          composer.k(factory)
        } else {
          composer.n0()
        }
        f1.b_2.x(composer, columnPolicy, q2.i_2.f)
        f1.b_2.x(composer, localMap, q2.i_2.e)
        val setKeyHash = q2.i_2.g
        // The key hash is written only when S is set or the value read back differs, so an
        // unchanged hash is not written again.
        if (composer.S || composer.P() != compositeKeyHash) {
          o2.z_2.D(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
        }
        f1.b_2.x(composer, materialized, q2.i_2.d)
        val empty = f1.n_2.a
        // Any page other than 0, 1 or 2, including negatives, falls through to the finish step.
        when (page) {
          0 -> {
            composer.a0(100167090)
            val patient = patientState.b as Patient?
            val c = patientState.c as String?
            val stepChanged = composer.f(step)
            var onNext = composer.P()
            // The callback is rebuilt only when step changed or no value is stored yet. Otherwise
            // the stored instance is passed on.
            if (stepChanged || onNext === empty) {
              onNext = StepLambda(step, 5)
              composer.k0(onNext)
            }
            OnboardingScreens.patientStep(patient, c, onNext as () -> Unit, composer, 0)
            composer.p(false)
          }

          1 -> {
            composer.a0(-1189675749)
            fd.b(
              "Your consent choices",
              null,
              0L,
              0L,
              null,
              null,
              0L,
              null,
              null,
              0L,
              0,
              false,
              0,
              0,
              (composer.j(ue.a) as te).f,
              composer,
              6,
              0,
              131070
            )
            fd.b(
              "Decide what your information may be used for. Each choice is separate, and you can change any of them later in Me → Consent.",
              null,
              (composer.j(b1.m2_2.a) as b1.l2_2).s,
              0L,
              null,
              null,
              0L,
              null,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              6,
              0,
              262138
            )
            // Both branches open a group, so the single p(false) after them always has a match.
            // Removing the else call would unbalance it.
            if (routeKey != null) {
              composer.a0(100182344)
              OnboardingScreens.consentQuestions(
                routeKey,
                choiceMap as Map<String, ConsentChoice?>?,
                choices.c as String?,
                choices.d as () -> Unit,
                composer,
                0
              )
            } else {
              composer.a0(-1194786161)
            }
            composer.p(false)
            // A null map, or a map with no "clinical_care" entry, leaves answer null. This keeps
            // Continue disabled and shows the hint.
            val map = choiceMap as Map<String, ConsentChoice?>?
            val answer: String? = map?.get("clinical_care")?.answer
            // Continue is enabled only once the clinical-care question is answered
            val answered = answer != null
            // The hint and the enabled flag both come from `answered`, so they cannot disagree.
            if (!answered) {
              composer.a0(100189760)
              CommonUi.hint(
                "Please answer the clinical-care question (yes or no) to continue.",
                composer,
                6
              )
            } else {
              composer.a0(-1194786161)
            }
            composer.p(false)
            val stepChanged = composer.f(step)
            var onContinue = composer.P()
            if (stepChanged || onContinue === empty) {
              onContinue = StepLambda(step, 3)
              composer.k0(onContinue)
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
            composer.p(false)
          }

          2 -> {
            composer.a0(100197015)
            val draft = controller.session
            val stepChanged = composer.f(step)
            var onNext = composer.P()
            if (stepChanged || onNext === empty) {
              onNext = StepLambda(step, 4)
              composer.k0(onNext)
            }
            OnboardingScreens.detailsStep(draft, true, onNext as () -> Unit, composer, 48, 0)
            composer.p(false)
          }

          else -> {
            composer.a0(100200113)
            val draft2 = controller.session
            val manual = choiceMap as Map<String, ConsentChoice?>?
            val controllerChanged = composer.h(controller)
            var onFinish = composer.P()
            // The bound reference is stored and reused until controller changes. The cast to
            // KFunction0 depends on this branch storing a function reference.
            if (controllerChanged || onFinish === empty) {
              val finishReference = controller::finishOnboarding
              composer.k0(finishReference)
              onFinish = finishReference
            }
            OnboardingScreens.finishStep(draft2, manual, onFinish as KFunction0<Unit>, composer, 0)
            composer.p(false)
          }
        }
        composer.p(true)
      }

      1 -> {
        val state = state as MainViewModel
        val navController = holder as g5.z_2
        val scope = routeKey as u7.v_2
        val messages = state.messages.b as List<Message>?
        val unreadCount = messages?.count { !it.read } ?: 0
        var selectedSlot = composer.P()
        val empty = f1.n_2.a
        // Both slots are created only once, when nothing is stored yet. Previous starts at -1,
        // which differs from the initial selection 0.
        if (selectedSlot === empty) {
          selectedSlot = f1.h1_2(0)
          composer.k0(selectedSlot)
        }
        val selectedTab = selectedSlot as f1.h1_2
        var previousSlot = composer.P()
        if (previousSlot === empty) {
          previousSlot = f1.h1_2(-1)
          composer.k0(previousSlot)
        }
        val previousTab = previousSlot as f1.h1_2
        val stateChanged = composer.h(state)
        var effect = composer.P()
        // The effect task is rebuilt when state changes. It captures both selection holders
        // created above.
        if (stateChanged || effect === empty) {
          val task = me(state, selectedTab, previousTab, null, 5)
          composer.k0(task)
          effect = task
        }
        Effects.launchedEffect(Unit, effect as suspend u7.v_2.() -> Unit, composer, 6)
        val containerColor = (composer.j(b1.m2_2.a) as b1.l2_2).n
        val consentState = consentState
        tb.a(
          null,
          n1.i_2.d(-496181644, CountedNavLambda(unreadCount, 1, navController), composer),
          n1.i_2.d(675027027, b1.f6_2(consentState, 14), composer),
          null,
          n1.i_2.d(-1277522927, NavTabLambda(0, navController, selectedTab), composer),
          0,
          containerColor,
          0L,
          null,
          n1.i_2.d(
            -1361068471,
            HomeContentLambda(consentState, navController, scope, state, controller),
            composer
          ),
          composer,
          805331376,
          425
        )
      }

      else -> {
        val routeKey = routeKey as String
        val state = state as MainViewModel
        val navController = holder as g5.z_2
        val entry = target as g5.i_2
        val patientHolder = state.patient
        val patient = patientHolder.b as Patient?
        var pinnedStudyId: String? = patient?.studyId
        // With no patient, or no studyId, the pinned id falls back to an empty string, never null.
        if (pinnedStudyId == null) {
          pinnedStudyId = ""
        }
        val arguments: BaseBundle? = entry.m.a()
        // A missing bundle gives 0. Bundle.getInt also returns 0 when "tab" is absent.
        val pinnedLaunchTab = arguments?.getInt("tab") ?: 0
        val patient1 = patientHolder.b as Patient?
        var patientStudyId: String? = null
        // patientStudyId stays null when there is no patient.
        if (patient1 != null) {
          patientStudyId = patient1.linkedStudyId
        }
        val backChanged = composer.h(navController)
        var onBackSlot = composer.P()
        val empty = f1.n_2.a
        if (backChanged || onBackSlot === empty) {
          onBackSlot = g5.k_2(navController, 25)
          composer.k0(onBackSlot)
        }
        val onBack = onBackSlot as () -> Unit
        val navChanged = composer.h(navController)
        val consentState = consentState
        // onSave captures navController and consentState, so a change to either rebuilds it.
        val saveChanged = navChanged or composer.f(consentState)
        var onSaveSlot = composer.P()
        if (saveChanged || onSaveSlot === empty) {
          onSaveSlot = NavStateLambda(navController, consentState, 1)
          composer.k0(onSaveSlot)
        }
        val onSave = onSaveSlot as (Any?, Any?) -> Unit
        val stateChanged = composer.h(state)
        val controller = controller
        // onGoToMyStudy captures state and controller, so a change to either rebuilds it.
        val goToStudyChanged = stateChanged or composer.h(controller)
        var onGoToMyStudy = composer.P()
        if (goToStudyChanged || onGoToMyStudy === empty) {
          onGoToMyStudy = ViewModelLambda(5, state, controller)
          composer.k0(onGoToMyStudy)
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
