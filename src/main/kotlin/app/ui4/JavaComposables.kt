@file:JvmName("JavaComposables")

package app.ui4

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.FabPosition
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

// Composables the decompiled Java calls, under names Java can write: the library's own take value
// classes (Color, TextUnit ...), so their JVM names are mangled. One function per composable.

/** material3's Text with every argument but the text left at its default (defaults mask 262142). */
@Composable
fun plainText(text: String) = Text(text)

/** material3's TimePicker (TimePicker-mT9BvqQ: state, modifier, colors, layout type) at its defaults. */
@Composable
fun timePicker(state: TimePickerState) = TimePicker(state)

// The ones below take the library's own value classes and keep their JVM names with @JvmName (Java
// passes a Color or StrokeCap as its long/int, a Dp as its float); their parameters and defaults are
// the library composable's, in its order, so a caller's changed and defaults masks mean the same.

/** material3's HorizontalDivider (HorizontalDivider-9IZ8Weo: modifier, thickness, color). */
@Composable
@JvmName("horizontalDivider")
fun horizontalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = DividerDefaults.Thickness,
    color: Color = DividerDefaults.color,
) = HorizontalDivider(modifier, thickness, color)

/** material3's LinearProgressIndicator with a progress lambda, gap and stop indicator (LinearProgressIndicator-GJbTh5U). */
@Composable
@JvmName("linearProgressIndicator")
fun linearProgressIndicator(
    progress: () -> Float,
    modifier: Modifier,
    color: Color,
    trackColor: Color,
    strokeCap: StrokeCap,
    gapSize: Dp,
    drawStopIndicator: DrawScope.() -> Unit,
) = LinearProgressIndicator(progress, modifier, color, trackColor, strokeCap, gapSize, drawStopIndicator)

/** material3's Icon from a painter (Icon-ww6aTOc(Painter, ...)). */
@Composable
@JvmName("icon")
fun icon(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Color) =
    Icon(painter, contentDescription, modifier, tint)

/** material3's Icon from a vector (Icon-ww6aTOc(ImageVector, ...)). */
@Composable
@JvmName("icon")
fun icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) = Icon(imageVector, contentDescription, modifier, tint)

/** material3's Scaffold (Scaffold-TvnljyQ). */
@Composable
@JvmName("scaffold")
fun scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    containerColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = contentColorFor(containerColor),
    contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    content: @Composable (PaddingValues) -> Unit,
) = Scaffold(
    modifier, topBar, bottomBar, snackbarHost, floatingActionButton, floatingActionButtonPosition,
    containerColor, contentColor, contentWindowInsets, content,
)

// Constraints is a value class too: Java holds it as its long and reads it through these.

/** Constraints.maxWidth for Java. */
@JvmName("maxWidth")
fun maxWidth(constraints: Constraints) = constraints.maxWidth

/** Constraints.maxHeight for Java. */
@JvmName("maxHeight")
fun maxHeight(constraints: Constraints) = constraints.maxHeight

/** Constraints.minWidth for Java. */
@JvmName("minWidth")
fun minWidth(constraints: Constraints) = constraints.minWidth

/** Constraints.minHeight for Java. */
@JvmName("minHeight")
fun minHeight(constraints: Constraints) = constraints.minHeight
