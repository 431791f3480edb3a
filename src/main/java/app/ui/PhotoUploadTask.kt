package app.ui

import android.content.Context
import android.net.Uri
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiService
import app.api.Patient

/**
 * Sends the picture at [third] as [second]'s profile photo, made smaller first. It was variant 6 of
 * the R8-merged SuspendTask, which hands on to it.
 */
class PhotoUploadTask(val first: Any?, val second: Any?, val third: Any?) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val context = first as Context
        val patient = second as Patient
        val assessmentUri = third as Uri
        // A photo that cannot be read fails before any upload is attempted.
        val bytes = ApiService.readScaledJpeg(context, assessmentUri, 720)
            ?: throw ApiException(0, "This picture could not be read. Try another one.")
        ApiClient.uploadMultipart(
            "/api/v1/patients/${patient.id}/photo/", emptyMap(), "photo", "photo.jpg", "image/jpeg", bytes
        )
        return Unit
    }
}
