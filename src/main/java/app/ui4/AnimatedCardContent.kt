/*
 * Wraps one ComposableLambda in a layout chosen by kind. Kinds 0 and unknown values call the
 * content directly, kind 1 lays it out in a padded, vertically centred Row with 12dp gaps, and
 * kind 2 puts it in a full-width, vertically scrolling Column. The scope argument is only read by
 * kind 2, where it must be the enclosing PaddingValues.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment

internal class AnimatedCardContent(
    private val content: ComposableLambda,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: Any?): Unit {
        when (kind) {
            0 -> content(currentComposer, 0)
            1 -> Row(
                modifier = Modifier.padding(14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                content(this, currentComposer, 6)
            }
            // Padding from scope is applied before scrolling, and the 16dp padding after it, so
            // the inner padding scrolls with the content. A scope that is not PaddingValues throws
            // a ClassCastException here. rememberScrollState keeps the scroll position across
            // recompositions.
            2 -> Column(
                modifier = d0.c_2.j(
                    Modifier.padding(scope as PaddingValues).fillMaxWidth().verticalScroll(
                        rememberScrollState(),
                        true
                    )
                ).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                content(this, currentComposer, 6)
            }
            else -> content(currentComposer, 0)
        }
    }
}
