@file:JvmName("JavaComposables")

package app.ui4

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Composables the decompiled Java calls, under names Java can write: the library's own take value
// classes (Color, TextUnit ...), so their JVM names are mangled. One function per composable.

/** material3's Text with every argument but the text left at its default (defaults mask 262142). */
@Composable
fun plainText(text: String) = Text(text)
