package app.ui.common

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.api.Patient
import app.ui2.BookingViewModel
import app.ui4.NullableRequestAction
import app.ui4.ShareLabelContent

/** The patient's photo in a circle of [size] dp, or the first letter of [name] while there is none. */
@Composable
fun PatientAvatar(name: String, photo: ImageBitmap?, size: Int) {
    val modifier = Modifier.size(size.dp).clip(CircleShape)
    if (photo != null) return Image(photo, null, modifier, contentScale = ContentScale.Crop)
    Box(modifier.background(Color.White.copy(alpha = 0.2f)), contentAlignment = Alignment.Center) {
        Text(name.take(1).uppercase(), color = Color.White, style = MaterialTheme.typography.titleLarge)
    }
}

/** The passport's download button: its text, or a spinner while a download runs. */
@Composable
fun PrimaryActionLabel(loading: MutableState<Boolean>) {
    Box(Modifier.padding(horizontal = 16.dp, vertical = 12.dp), contentAlignment = Alignment.Center) {
        if (loading.value) CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
        else Text("Download PDF", color = Color.White, style = MaterialTheme.typography.labelLarge)
    }
}

/** The passport's share button: the code's "Share" label (SectionContent index 25). */
@Composable
fun SecondaryActionLabel() {
    ShareLabelContent()(currentComposer, 0)
}

/**
 * A passport button's click: fetches the passport PDF in [vm]'s scope and hands it on (NullableRequestAction),
 * [kind] 0 to share it (the button labelled "Share") and 1 to open it. [loading] holds while it runs; a
 * failure leaves its message in [error].
 */
class PassportDownloadAction(
    private val patient: Patient?,
    private val vm: BookingViewModel,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val context: Context,
    private val kind: Int,
) : () -> Unit {
    // NullableRequestAction does nothing before the record has loaded (the card shows before it has).
    override fun invoke() {
        NullableRequestAction(patient, vm.viewModelScope, loading, error, context, kind).invoke()
    }
}
