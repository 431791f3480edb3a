package app.ui4

import app.api.Translations2
import app.ui.kb

/**
 * The public constructors differ only in parameter order, and that order picks the variant.
 * (onNavigate, settings) gives 0 and (settings, onNavigate) gives 1.
 */
class MenuGroupContent private constructor(
  private val variant: Int,
  private val onNavigate: (String) -> Unit,
  private val settings: AuthViewModel,
) : (d0.r_2, f1.s_2, Int) -> Unit {

  // Variant 0: the menu group rows.
  constructor(onNavigate: (String) -> Unit, settings: AuthViewModel) : this(0, onNavigate, settings)

  // Variant 1: the about section card.
  constructor(settings: AuthViewModel, onNavigate: (String) -> Unit) : this(1, onNavigate, settings)

  override fun invoke(scope: d0.r_2, composer: f1.s_2, changed: Int) {
    when (variant) {
      0 -> {
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
          val navigateTo = onNavigate
          val empty = f1.n_2.a

          val screeningIcon = r0.i_2.F()
          val screeningTitle = Translations2.translate("Find a screening centre")
          val screeningSubtitle = Translations2.translate("Partner centres near you")
          // Each row follows the same rule. A new NavigateAction is built and passed to k0 only
          // when f(navigateTo) is true or P() returns f1.n_2.a. Otherwise the value from P() is
          // reused.
          val navigateChanged = composer.f(navigateTo)
          var screeningAction = composer.P()
          if (navigateChanged || screeningAction === empty) {
            // Rows pass indices 0 to 4 in display order. Keep each index with its block when
            // reordering, or a row will open a different target.
            screeningAction = NavigateAction(navigateTo, 0)
            composer.k0(screeningAction)
          }
          MenuRows.showInfoCard(0, screeningIcon, composer, screeningTitle, screeningSubtitle, screeningAction as () -> Unit)
          // kb.g runs only between rows, so the reminders row has none after it.
          kb.g(null, 0.0f, 0L, composer, 0, 7)

          val assistantIcon = r0.i_2.y()
          val assistantTitle = Translations2.translate("MED21 AI")
          val assistantSubtitle = Translations2.translate("Instant answers to common questions")
          val navigateChanged2 = composer.f(navigateTo)
          var assistantAction = composer.P()
          if (navigateChanged2 || assistantAction === empty) {
            assistantAction = NavigateAction(navigateTo, 1)
            composer.k0(assistantAction)
          }
          MenuRows.showInfoCard(0, assistantIcon, composer, assistantTitle, assistantSubtitle, assistantAction as () -> Unit)
          kb.g(null, 0.0f, 0L, composer, 0, 7)

          val careTeamIcon = z0.a_2.c()
          val careTeamTitle = Translations2.translate("Message my care team")
          val careTeamSubtitle = Translations2.translate("Talk to a person")
          val navigateChanged3 = composer.f(navigateTo)
          var careTeamAction = composer.P()
          if (navigateChanged3 || careTeamAction === empty) {
            careTeamAction = NavigateAction(navigateTo, 2)
            composer.k0(careTeamAction)
          }
          MenuRows.showInfoCard(0, careTeamIcon, composer, careTeamTitle, careTeamSubtitle, careTeamAction as () -> Unit)
          kb.g(null, 0.0f, 0L, composer, 0, 7)

          val learnIcon = r4.a_2.w()
          val learnTitle = Translations2.translate("Learn")
          val learnSubtitle = Translations2.translate("Short notes about your health")
          val navigateChanged4 = composer.f(navigateTo)
          var learnAction = composer.P()
          if (navigateChanged4 || learnAction === empty) {
            learnAction = NavigateAction(navigateTo, 3)
            composer.k0(learnAction)
          }
          MenuRows.showInfoCard(0, learnIcon, composer, learnTitle, learnSubtitle, learnAction as () -> Unit)
          kb.g(null, 0.0f, 0L, composer, 0, 7)

          val remindersIcon = r3.a_2.x()
          val remindersTitle = Translations2.translate("Reminders")
          // The reminder flag is read from settings.appPrefs each time this body runs. The
          // subtitle changes only on such a run.
          val remindersSubtitle = Translations2.translate(if (settings.appPrefs.isReminderEnabled()) "Daily reminder on" else "Off")
          val navigateChanged5 = composer.f(navigateTo)
          var remindersAction = composer.P()
          if (navigateChanged5 || remindersAction === empty) {
            remindersAction = NavigateAction(navigateTo, 4)
            composer.k0(remindersAction)
          }
          MenuRows.showInfoCard(0, remindersIcon, composer, remindersTitle, remindersSubtitle, remindersAction as () -> Unit)
        } else {
          composer.V()
        }
      }
      else -> {
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
          // The version text is a fixed literal. Only the label beside it is translated.
          OnboardingScreensKt.showDetailRow(Translations2.translate("App version"), "1.2.0", composer, 48)
          AppRoutes.aboutRow(0, composer)
          val serverLabel = Translations2.translate("Server")
          OnboardingScreensKt.showDetailRow(
            serverLabel,
            s7.i_2.V(s7.i_2.V("https://api.clinicapp.example", "http://"), "https://"),
            composer,
            0,
          )
          val navigateTo = onNavigate
          val navigateChanged = composer.f(navigateTo)
          var action = composer.P()
          if (navigateChanged || action === f1.n_2.a) {
            // The about button uses index 24, kept apart from the 0 to 4 used by the menu rows.
            action = NavigateAction(navigateTo, 24)
            composer.k0(action)
          }
          kb.o(action as () -> Unit, null, false, null, null, null, AppRoutes.aboutButtonContent, composer, 805306368, 510)
        } else {
          composer.V()
        }
      }
    }
  }
}
