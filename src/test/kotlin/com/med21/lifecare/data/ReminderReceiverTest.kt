/*
 * Drives ReminderReceiver directly with hand-built intents and no screen. An intent with no action
 * posts the medicine notification, using the code extra as its id. The MEDICINE_TAKEN action
 * records the dose in WellnessStore and removes the notification. AndroidKeyStoreStandIn is
 * installed before any receiver runs, and the result is read back through SecureStorage.
 */
package com.med21.lifecare.data

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import app.api.ReminderKind
import app.api.WellnessStore
import keystore.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import securestore.SecureStorage

/** A medicine alarm posts a reminder with "I took it", which ticks today's dose once. */
@RunWith(RobolectricTestRunner::class)
class ReminderReceiverTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Every call builds the same extras, so the taken action names the same medicine and
     * notification code as the reminder it answers.
     */
    private fun alarm(action: String?) = Intent(context, ReminderReceiver::class.java)
        .setAction(action)
        .putExtra("kind", ReminderKind.MEDICINE.name)
        .putExtra("code", 4021)
        .putExtra("medicine_id", "m1")
        .putExtra("minute", 480)

    @Test
    fun medicineReminderAndTakenAction() {
        AndroidKeyStoreStandIn.install()
        val manager = context.getSystemService(NotificationManager::class.java)
        ReminderReceiver().onReceive(context, alarm(null))
        // The posted notification is found under the id given in the code extra.
        val posted = shadowOf(manager).getNotification(4021)
        assertEquals(2, posted.actions.size)
        assertEquals("I took it", posted.actions[0].title)

        // Taking it twice (two taps on the notification) still ticks the dose once.
        ReminderReceiver().onReceive(context, alarm(ReminderReceiver.MEDICINE_TAKEN))
        ReminderReceiver().onReceive(context, alarm(ReminderReceiver.MEDICINE_TAKEN))
        val store = WellnessStore(SecureStorage(context))
        // A single entry after two taken actions shows the second one added nothing.
        assertEquals(setOf("m1@1"), WellnessStore.getTodayMeds(store))
        // No notification is left, so the taken action also clears the reminder it came from.
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
