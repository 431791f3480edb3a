package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs [content] with the composer and change flags that a decompiled composable lambda's
 * invoke(scope, composer, changed) was handed: Kotlin only lets composables be called from a
 * composable body, and a composable lambda is, on the JVM, a function of (composer, changed).
 */
@Suppress("UNCHECKED_CAST")
fun composed(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
    (content as Function2<Composer, Int, Unit>).invoke(composer as Composer, changed as Int)
}
