@file:JvmName("FormScreens")
@file:JvmMultifileClass

package app.ui4

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the dialler with [phone] filled in (OpenLocationAction's "Call"); the person presses call. */
fun dialPhone(context: Context, phone: String) {
    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
}
