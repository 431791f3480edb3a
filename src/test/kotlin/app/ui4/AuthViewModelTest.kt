/*
 * Builds AuthViewModel on the Robolectric application and checks two things: which screen state
 * follows a loaded user, and how reminder alarms kept in SecureStorage are scheduled at
 * construction and cleared at sign-out.
 */
package app.ui4

import android.app.AlarmManager
import android.app.Application
import app.api.CurrentUser
import keystore.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import securestore.SecureStorage

@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun keystore() = AndroidKeyStoreStandIn.install()

    private fun user(role: String = "patient", mustChange: Boolean = false) =
        CurrentUser("u1", "amina.patient", "Amina", role, mustChange, "p-1")

    @Test
    fun theScreenAfterSignInFollowsTheAccount() {
        val vm = AuthViewModel(app)
        vm.onUserLoaded(user(role = "clinician", mustChange = true))
        // A clinician goes to NotPatient even with mustChange set, so the role is checked before
        // the password change.
        assertEquals(NotPatient(user(role = "clinician", mustChange = true)), vm.screenState.value)
        vm.onUserLoaded(user(mustChange = true))
        assertEquals(PasswordChange, vm.screenState.value)
        vm.onUserLoaded(user())
        assertEquals(UnlockSetup, vm.screenState.value)
        // Declining fingerprint unlock still counts as set up, and the screen moves on.
        vm.setBiometric(false)
        assertEquals(OnboardingState(user()), vm.screenState.value)
        // The onboarded flag is keyed by username; once it is set, loading the same user again
        // lands on ReadyState.
        vm.appPrefs.prefs.edit().putBoolean("onboarded:amina.patient", true).apply()
        vm.onUserLoaded(user())
        assertEquals(ReadyState(user()), vm.screenState.value)
    }

    @Test
    fun remindersThatAreOnAreScheduledAndSignOutCancelsThem() {
        val store = SecureStorage(app)
        store.prefs.edit().putBoolean("reminder_on", true).putInt("reminder_time", 450).apply()
        // Medicine m2 carries enabled false; the expected alarm set has three entries.
        store.putSecureString("medicines", """[{"id":"m1","name":"A","dose":"1","times":[480,1200]},{"id":"m2","times":[600],"enabled":false}]""")
        val vm = AuthViewModel(app)
        // The alarms exist right after the constructor, with no other call, and the system
        // AlarmManager holds the same count.
        assertEquals(setOf("2101", "4000", "4001"), store.getAlarms())
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        assertEquals(3, alarms.scheduledAlarms.size)
        vm.logout()
        assertEquals(emptySet<String>(), store.getAlarms())
        assertEquals(SignedOut, vm.screenState.value)
    }
}
