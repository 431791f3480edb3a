/*
 * Draws a round avatar: the photo cropped to a circle, or an initial on the primary-container
 * colour while there is no photo.
 */
package app.ui4

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

/** The patient's photo in a circle of [size] dp, or the name's first letter while there is none. */
@Composable
fun Avatar(name: String, photo: ImageBitmap?, size: Float) {
    // Both branches use this modifier, so the photo and the letter fallback have the same size and
    // circular clip.
    val modifier = Modifier.size(size.dp).clip(CircleShape)
    if (photo != null) return Image(photo, "Photo of $name", modifier, contentScale = ContentScale.Crop)
    Box(modifier.background(MaterialTheme.colorScheme.primaryContainer), contentAlignment = Alignment.Center) {
        // take(1) on an empty name gives "", which leaves the circle blank.
        Text(name.take(1).uppercase(), style = MaterialTheme.typography.headlineMedium)
    }
}
