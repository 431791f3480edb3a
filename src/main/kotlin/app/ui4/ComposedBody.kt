package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Runs [content] with the composer and change flags that a decompiled composable lambda's
 * invoke(scope, composer, changed) was handed: Kotlin only lets composables be called from a
 * composable body, and a composable lambda is, on the JVM, a function of (composer, changed).
 */
@Suppress("UNCHECKED_CAST")
fun composed(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
    (content as Function2<Composer, Int, Unit>).invoke(composer as Composer, changed as Int)
}

/**
 * A remembered composable lambda whose body takes a scope (invoke(scope, composer, changed)) as the
 * scoped content a library composable takes: a plain cast fails, as the lambda's own arity is not
 * the content type's.
 */
fun <S> scoped(lambda: ComposableLambda): @Composable S.() -> Unit = { lambda(this, currentComposer, 0) }
