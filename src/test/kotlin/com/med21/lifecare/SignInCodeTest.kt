package com.med21.lifecare

import android.os.Looper
import app.api.ApiClient
import app.api.AuthApiClient
import app.api.NeedsCode as CodeStep
import app.ui4.Idle
import app.ui4.NeedsCode
import app.ui4.SessionRestorer
import app.ui4.UnlockSetup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The code step of a two-step sign-in (J5), as the Verify action runs it: SessionRestorer kind 1. */
@RunWith(RobolectricTestRunner::class)
class SignInCodeTest : AppHarness() {

    private fun awaitTask(activity: MainActivity) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!activity.viewModel.isLoading) return
            Thread.sleep(10)
        }
    }

    @Test
    fun theCodeSignsInAWrongOneStaysAndAnExpiredStepEnds() {
        val activity = launch()
        val vm = activity.viewModel
        ApiClient.baseUrl = server.baseUrl
        val step = runBlocking { AuthApiClient.login("otieno.patient", "Otieno-2024!") } as CodeStep
        vm.screenState.value = NeedsCode(step.mfaToken)

        vm.runTask(SessionRestorer(vm, "000000", null, 1))
        awaitTask(activity)
        assertEquals(NeedsCode(step.mfaToken), vm.screenState.value)
        assertEquals(true, vm.error != null)

        val code = Regex("\\d{6}").find(server.outbox.last().text)!!.value
        vm.runTask(SessionRestorer(vm, code, null, 1))
        awaitTask(activity)
        assertEquals(UnlockSetup, vm.screenState.value)

        // A code step the server no longer knows cannot be retried: the app leaves it.
        vm.screenState.value = NeedsCode("gone")
        vm.runTask(SessionRestorer(vm, code, null, 1))
        awaitTask(activity)
        assertEquals(Idle, vm.screenState.value)
    }
}
