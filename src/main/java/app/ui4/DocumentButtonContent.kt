package app.ui4

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The document form's buttons, by index: 20 "Take a photo", 21 "Choose a file". They were those
 * indices of the R8-merged ButtonContentLambda; they stand apart so that they build without that
 * class's other labels (README). The code's icon holders (`AiIcons.camera`, `IconSource.file`) are
 * material icons' camera and attach-file.
 */
class DocumentButtonContent(private val index: Int) : @Composable (Any?) -> Unit {
    @Composable
    override fun invoke(scope: Any?) {
        when (index) {
            20 -> {
                Icon(
                    imageVector = Icons.Filled.PhotoCamera,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text("Take a photo")
            }
            21 -> {
                Icon(
                    imageVector = Icons.Filled.AttachFile,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text("Choose a file")
            }
        }
    }
}
