@file:JvmName("JavaComposables")

package app.ui4

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

// Composables the decompiled Java calls, under names Java can write: the library's own take value
// classes (Color, TextUnit ...), so their JVM names are mangled. One function per composable.

/** material3's Text with every argument but the text left at its default (defaults mask 262142). */
@Composable
fun plainText(text: String) = Text(text)

/** material3's TimePicker (TimePicker-mT9BvqQ: state, modifier, colors, layout type) at its defaults. */
@Composable
fun timePicker(state: TimePickerState) = TimePicker(state)

/** material3's Icon (Icon-ww6aTOc: image, description, modifier, tint) with modifier and tint at their defaults (defaults mask 12). */
@Composable
fun plainIcon(imageVector: ImageVector, contentDescription: String?) = Icon(imageVector, contentDescription)
