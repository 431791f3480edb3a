package app.ui4

import app.api.CurrentUser

/** The screen the app shows; [AuthViewModel.screenState] holds one. */
sealed interface ScreenState

/** Signing in: the sign-in form, the code step, an account that is not a patient. */
sealed interface LoginState : ScreenState

/** Signing up, until the account is approved. */
sealed interface SignUpState : ScreenState

/** Signed in as a patient: onboarding first, then the app itself. */
sealed interface HomeState : ScreenState

/** Before the stored session has been looked at. */
data object StartupState : ScreenState

/** Nothing to resume; the sign-in form. */
data object SignedOut : LoginState

/** The forgot-password step of the sign-in form. */
data object ForgotPassword : LoginState

/** The sign-up form. */
data object SignUpForm : SignUpState

/** Activating an account a clinic registered, with the one-time code of its slip. */
data object Activation : SignUpState

/** The account must change its temporary password first. */
data object PasswordChange : ScreenState

/** Unlock (fingerprint or password) is to be set up on this phone. */
data object UnlockSetup : ScreenState

/** The app is locked until the user unlocks it. */
data object LockedState : ScreenState

/** The periodic password check is due. */
data object PasswordDueState : ScreenState

/** A step was abandoned; nothing is in progress. */
data object Idle : ScreenState

/** The signed-in patient [me], ready to use the app. */
data class ReadyState(val me: CurrentUser) : HomeState
