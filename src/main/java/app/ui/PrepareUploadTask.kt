package app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.api.ApiException
import app.api.ApiService
import app.api.Prepared
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope

/**
 * A chosen document made ready for upload: [source] read through the content resolver, under
 * the name [documentState] holds. It was purpose 5 of the R8-merged PassportTask; it stands apart so
 * that it builds without that class's other purposes (README). Run on Dispatchers.IO.
 */
class PrepareUploadTask(
    private val context: Context,
    private val source: Uri,
    private val documentState: MutableState<String>,
) : suspend (CoroutineScope) -> Prepared {

    override suspend fun invoke(scope: CoroutineScope): Prepared = prepare()

    fun prepare(): Prepared {
          val namePure = documentState.value
          // A PDF goes up as-is; anything else is treated as a picture and re-encoded to JPEG first.
          val resolver = context.contentResolver
          val mimePure = resolver.getType(source).orEmpty()

          // The first bytes decide whether an unlabelled file is still a PDF.
          val header = ByteArray(5)
          val probe = resolver.openInputStream(source)
              ?: throw ApiException(0, "This file could not be opened. Try choosing it again.")
          probe.use { input -> input.read(header) }

          val upload = if (mimePure == "application/pdf" || String(header, Charsets.UTF_8) == "%PDF-") {
            val open = resolver.openInputStream(source)
                ?: throw ApiException(0, "This file could not be opened.")
            val bytesPure = open.use { input ->
                val output = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, input.available()))
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var read = input.read(buffer)
                while (read >= 0) { output.write(buffer, 0, read); read = input.read(buffer) }
                output.toByteArray()
            }
            // Verify the header rather than the name.
            val pdfHeader = bytesPure.decodeToString(0, minOf(5, bytesPure.size))
            if (!pdfHeader.startsWith("%PDF")) { throw ApiException(0, "This file is not a real PDF.") }
            if (bytesPure.size > 10 * 1024 * 1024) { throw ApiException(0, "This PDF is larger than 10 MB. Take photos of the pages instead, or ask for a smaller copy.") }
            Prepared(mime = "application/pdf", fileName = if (namePure.isBlank()) "document.pdf" else namePure, bytes = bytesPure)
          } else {
                      val resized = ApiService.readScaledJpeg(context, source, 2400)
                        ?: throw ApiException(0, "Choose a PDF or a photo. This file type can't be added to the passport.")
            if (resized.size > 10_485_760) { throw ApiException(0, "This picture is too large. Try a photo with less around the paper.") }
            Prepared(mime = "image/jpeg", fileName = namePure.substringBeforeLast('.').ifBlank { "document" } + ".jpg", bytes = resized)
          }

          return upload
    }
}
