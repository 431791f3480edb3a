package app.ui4

import app.api.CurrentUser

/** Onboarding state for the signed-in user [me]. */
data class OnboardingState(val me: CurrentUser) : HomeState
