/*
 * Draws one of two column bodies: five menu rows with dividers between them, or an about section
 * with the app version, the server host and a button. Both bodies pass taps on through onNavigate,
 * each wrapped in a NavigateAction with its own number. Each action is kept in the composer's
 * remembered slots, so it is rebuilt only when onNavigate changes. The changed and rememberedValue
 * calls must run in the same order on every composition, because the composer matches remembered
 * slots by position.
 */
package app.ui4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TextButton
import app.api.Translations2

/**
 * The primary constructor is private, so only the two secondary constructors can build this class.
 * They differ only in argument order: (onNavigate, settings) gives variant 0, and (settings,
 * onNavigate) gives variant 1.
 */
class MenuGroupContent private constructor(
  private val variant: Int,
  private val onNavigate: (String) -> Unit,
  private val settings: AuthViewModel,
) : (ColumnScope, Composer, Int) -> Unit {

  // Variant 0: the menu group rows.
  constructor(onNavigate: (String) -> Unit, settings: AuthViewModel) : this(0, onNavigate, settings)

  // Variant 1: the about section card.
  constructor(settings: AuthViewModel, onNavigate: (String) -> Unit) : this(1, onNavigate, settings)

  /**
   * shouldExecute gets false as its first argument only when changed masked with 0x11 equals 16.
   * For example, changed = 16 runs skipToGroupEnd unless the composer forces execution, while
   * changed = 0 or 17 always draws the body.
   */
  override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
    when (variant) {
      0 -> {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          val navigateTo = onNavigate
          // Composer.Empty is what rememberedValue returns for a slot that has never been written,
          // so comparing against it detects the first composition.
          val empty = Composer.Empty

          val screeningIcon = r0.i_2.F()
          val screeningTitle = Translations2.translate("Find a screening centre")
          val screeningSubtitle = Translations2.translate("Partner centres near you")
          // Each row follows the same rule. A new NavigateAction is built and passed to
          // updateRememberedValue only when changed(navigateTo) is true or rememberedValue() returns
          // Composer.Empty. Otherwise the value from rememberedValue() is reused.
          val navigateChanged = composer.changed(navigateTo)
          var screeningAction = composer.rememberedValue()
          if (navigateChanged || screeningAction === empty) {
            // The numbers 0 to 4 follow the row order and 24 is used by the about button, so each
            // action is distinct.
            screeningAction = NavigateAction(navigateTo, 0)
            composer.updateRememberedValue(screeningAction)
          }
          MenuRows.showInfoCard(0, screeningIcon, composer, screeningTitle, screeningSubtitle, screeningAction as () -> Unit)
          // HorizontalDivider runs only between rows, so the reminders row has none after it.
          HorizontalDivider()

          val assistantIcon = r0.i_2.y()
          val assistantTitle = Translations2.translate("MED21 AI")
          val assistantSubtitle = Translations2.translate("Instant answers to common questions")
          val navigateChanged2 = composer.changed(navigateTo)
          var assistantAction = composer.rememberedValue()
          if (navigateChanged2 || assistantAction === empty) {
            assistantAction = NavigateAction(navigateTo, 1)
            composer.updateRememberedValue(assistantAction)
          }
          MenuRows.showInfoCard(0, assistantIcon, composer, assistantTitle, assistantSubtitle, assistantAction as () -> Unit)
          HorizontalDivider()

          val careTeamIcon = z0.a_2.c()
          val careTeamTitle = Translations2.translate("Message my care team")
          val careTeamSubtitle = Translations2.translate("Talk to a person")
          val navigateChanged3 = composer.changed(navigateTo)
          var careTeamAction = composer.rememberedValue()
          if (navigateChanged3 || careTeamAction === empty) {
            careTeamAction = NavigateAction(navigateTo, 2)
            composer.updateRememberedValue(careTeamAction)
          }
          MenuRows.showInfoCard(0, careTeamIcon, composer, careTeamTitle, careTeamSubtitle, careTeamAction as () -> Unit)
          HorizontalDivider()

          val learnIcon = r4.a_2.w()
          val learnTitle = Translations2.translate("Learn")
          val learnSubtitle = Translations2.translate("Short notes about your health")
          val navigateChanged4 = composer.changed(navigateTo)
          var learnAction = composer.rememberedValue()
          if (navigateChanged4 || learnAction === empty) {
            learnAction = NavigateAction(navigateTo, 3)
            composer.updateRememberedValue(learnAction)
          }
          MenuRows.showInfoCard(0, learnIcon, composer, learnTitle, learnSubtitle, learnAction as () -> Unit)
          HorizontalDivider()

          val remindersIcon = r3.a_2.x()
          val remindersTitle = Translations2.translate("Reminders")
          // The reminder state is read on each run of this body, so the subtitle becomes either
          // the translated "Daily reminder on" or "Off" at that moment.
          val remindersSubtitle = Translations2.translate(if (settings.appPrefs.isReminderEnabled()) "Daily reminder on" else "Off")
          val navigateChanged5 = composer.changed(navigateTo)
          var remindersAction = composer.rememberedValue()
          if (navigateChanged5 || remindersAction === empty) {
            remindersAction = NavigateAction(navigateTo, 4)
            composer.updateRememberedValue(remindersAction)
          }
          MenuRows.showInfoCard(0, remindersIcon, composer, remindersTitle, remindersSubtitle, remindersAction as () -> Unit)
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        // Any variant other than 0 lands here, but only variant 1 can be constructed.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          OnboardingScreensKt.showDetailRow(Translations2.translate("App version"), "1.2.0", composer, 48)
          AppRoutes.aboutRow(0, composer)
          val serverLabel = Translations2.translate("Server")
          // Both prefixes are tried in turn, so a value that starts with either scheme is shown
          // without it, and a value with neither scheme is left as it is.
          OnboardingScreensKt.showDetailRow(
            serverLabel,
            "https://api.clinicapp.example".removePrefix("http://").removePrefix("https://"),
            composer,
            0,
          )
          val navigateTo = onNavigate
          val navigateChanged = composer.changed(navigateTo)
          var action = composer.rememberedValue()
          if (navigateChanged || action === Composer.Empty) {
            action = NavigateAction(navigateTo, 24)
            composer.updateRememberedValue(action)
          }
          // The about button uses the same remembered-action rule as the menu rows, with one slot
          // for action 24.
          TextButton(onClick = action as () -> Unit, content = AppRoutes.aboutButtonContent)
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
