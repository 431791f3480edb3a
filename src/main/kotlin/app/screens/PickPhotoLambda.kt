package app.screens

import androidx.activity.compose.ManagedActivityResultLauncher

/** Opens the phone's picture picker for the profile photo (kind 1: any image). */
class PickPhotoLambda(private val launcher: ManagedActivityResultLauncher<Any?, Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() = launcher.launch("image/*")
}
