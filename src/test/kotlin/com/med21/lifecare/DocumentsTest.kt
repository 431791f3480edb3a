package com.med21.lifecare

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ComposeHost
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ShortcutHelper
import app.ui4.ReadyState
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The medical passport and the documents, from Home's "Medical passport". */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
// Android's own graphics, so that a file that is no picture is not decoded as one.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentsTest : AppHarness() {

    private fun ComposeUiTest.passport() {
        val activity = restartSignedIn("amina.patient", "Amina-2024!", unlockSetUp = true)
        activity.viewModel.appPrefs.prefs.edit().putBoolean("onboarded:amina.patient", true).apply()
        ShortcutHelper.pendingRoute.value = null
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value is ReadyState }
        waitFor("Medical passport")
        open("Medical passport")
        waitFor("Kidney function test")
    }

    private fun ComposeUiTest.waitFor(text: String) =
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun ComposeUiTest.open(text: String) = onNodeWithText(text).performScrollTo().performClick()

    /** The next intent the app handed to another app: the chooser's own intent, and the file it points at. */
    @Suppress("DEPRECATION")
    private fun ComposeUiTest.handedOn(): Pair<Intent, File> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: Intent? = null
        idle { started = app.nextStartedActivity; started != null }
        val intent = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: intent.data!!
        return intent to File(RuntimeEnvironment.getApplication().cacheDir, uri.path!!.removePrefix("/"))
    }

    @Test
    fun thePassportPdfIsOpenedAndShared() = runComposeUiTest {
        passport()
        open("Download PDF")
        val (view, pdf) = handedOn()
        assertEquals(Intent.ACTION_VIEW to "application/pdf", view.action to view.type)
        // The PDF's own text, in which a parenthesis is escaped.
        val text = String(pdf.readBytes(), Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF") && "Amina Wanjiru  M21-000501" in text && "Kidney function test \\(verified\\)" in text)
        open("Share")
        val (send, shared) = handedOn()
        assertEquals(Intent.ACTION_SEND to "CLINIC-passport-M21-000501.pdf", send.action to shared.name)
    }

    @Test
    fun myDocumentsShowTheirReviewAndOneOpens() = runComposeUiTest {
        passport()
        onNodeWithText("Checked by a clinician").assertExists()
        onNodeWithText("Note: Matches the clinic's record.").assertExists()
        open("Open document")
        val (view, file) = handedOn()
        assertEquals(Intent.ACTION_VIEW to "kidney-function-2026-11-20.pdf", view.action to file.name)
        assertTrue("Creatinine 78 umol/L" in file.readText())
    }

    @Test
    fun aDocumentIsAddedForReviewAndAFileOfAnotherTypeIsRefused() = runComposeUiTest {
        passport()
        open("Add a document")
        waitFor("No document chosen yet")
        // With no title the server refuses the document, and the form shows its field message.
        ActivityResultContracts.OpenDocument.next = Uri.fromFile(File("stubs/device/files/blood-count.pdf").absoluteFile)
        open("Choose a file")
        open("Add document")
        waitFor("title: This field is required.")
        ActivityResultContracts.OpenDocument.next = Uri.fromFile(File("stubs/device/files/clinic-notes.docx").absoluteFile)
        open("Choose a file")
        open("Lab report")
        open("Add document")
        waitFor("Choose a PDF or a photo. This file type can't be added to the passport.")
        ActivityResultContracts.OpenDocument.next = Uri.fromFile(File("stubs/device/files/blood-count.pdf").absoluteFile)
        open("Choose a file")
        onNodeWithText("Title").performTextReplacement("Full blood count")
        open("Add document")
        // Back on the passport, the new document waits for a clinician.
        waitFor("Full blood count")
        onNodeWithText("Waiting to be checked").assertExists()
        // The refused files were not added: the seeded document and this one.
        onNodeWithText("2 documents (1 verified)", substring = true).assertExists()
    }

    @Test
    fun aPhotoTakenWithTheCameraIsAddedAsAPicture() = runComposeUiTest {
        passport()
        open("Add a document")
        // The camera app writes its picture to the file the app handed it.
        ActivityResultContracts.TakePicture.next = File("stubs/device/files/prescription.jpg")
        open("Take a photo")
        waitFor("camera-document.jpg")
        open("Prescription")
        open("Add document")
        // Back on the passport, the photo is a prescription waiting for a clinician.
        waitFor("Waiting to be checked")
        onNodeWithText("Prescription · ", substring = true).assertExists()
    }
}
