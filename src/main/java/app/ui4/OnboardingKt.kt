/*
 * Shows an animated welcome screen, then a swipeable set of onboarding pages. WelcomeScreen plays
 * three animations one after another in a single coroutine, each driving one part of the layout
 * (logo, line, tagline), and calls onFinished only after the last has ended. OnboardingPager
 * builds its pages, dots and button from the shared pages list. The pager's current page drives
 * the page fade, the dot widths and the button label, and both Skip and the last-page button end
 * onboarding through onDone.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolunteerActivism
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * Pager order follows list order; the page count, the number of dots and which page shows "Get
 * started" all come from this list's size, so adding a slide changes all three.
 */
private val pages: List<Slide> = listOf(
    Slide(
        icon = PlaceholderIcon,
        title = "Know your blood pressure",
        text = "See every reading your health worker records, and add your own readings from home.",
    ),
    Slide(
        icon = Icons.Filled.VolunteerActivism,
        title = "Stay in touch with your care",
        text = "Your follow-ups and referrals in one place, so you never miss a visit.",
    ),
    Slide(
        icon = PlaceholderIcon,
        title = "Your data is protected",
        text = "Your health information is locked with your own PIN. You decide what it may be used for.",
    ),
)

/** Draws the welcome screen's line up to [progress] of the available width. */
@Composable
fun PageIndicator(progress: Float, modifier: Modifier) {
    val lineColor = AccentColor
    Canvas(modifier = modifier) {
        // Half the canvas height puts the line in the vertical middle of whatever height the
        // caller gives.
        val y = size.height / 2
        // The end x scales with progress: on a 300 px wide canvas, progress 0.5 ends the line at x
        // = 150, and progress 0 draws a zero-length line.
        drawLine(
            color = lineColor,
            start = Offset(0f, y),
            end = Offset(size.width * progress, y),
            strokeWidth = 2.dp.toPx(),
        )
    }
}

/** Animated welcome screen; calls [onFinished] once its animation has played. */
@Composable
fun WelcomeScreen(onFinished: () -> Unit) {
    // Each Animatable starts at 0 and ends at 1; remember keeps its value across recompositions so
    // the animation does not restart on every frame.
    val logoIn = remember { Animatable(0F) }
    val linePhase = remember { Animatable(0F) }
    val veil = remember { Animatable(0F) }
    // With the Unit key this runs once while the screen stays composed. Each animateTo suspends
    // until its animation ends, so logo, line and tagline play in sequence. If the screen leaves
    // composition early, the coroutine is cancelled and onFinished is not called.
    LaunchedEffect(Unit) {
        logoIn.animateTo(1F)
        linePhase.animateTo(1F)
        veil.animateTo(1F)
        onFinished()
    }
    Box(
        modifier = Modifier.fillMaxSize().background(
            Brush.verticalGradient(
                listOf(MaterialTheme.colorScheme.surface, MaterialTheme.colorScheme.primaryContainer)
            )
        ),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The scale maps logoIn from 0..1 onto 0.85..1, so at 0.5 the logo is drawn at 0.925
            // of its size while half transparent.
            brandMark(
                Modifier.fillMaxWidth(0.78F)
                    .widthIn(max = 380.dp)
                    .scale(logoIn.value * 0.15F + 0.85F)
                    .alpha(logoIn.value)
            )
            Spacer(modifier = Modifier.height(18.dp))
            // The line grows across 60% of the column width as linePhase moves from 0 to 1.
            PageIndicator(linePhase.value, modifier = Modifier.fillMaxWidth(0.6F).height(40.dp))
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = "Human + AI + Compassion",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.alpha(veil.value).graphicsLayer {
                    // translationY is in pixels: at veil 0 the tagline sits 24 px lower, at 0.5 it
                    // sits 12 px lower, and at 1 it rests in place while fully opaque.
                    translationY = (1F - veil.value) * 24F
                },
            )
        }
    }
}

/** Onboarding pages with a skip button, page dots and a next / get started button. */
@Composable
fun OnboardingPager(onDone: () -> Unit) {
    // The page count is read through a lambda over pages.size, so it stays in step with the list.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    // This scope belongs to the composition and is needed because animateScrollToPage is a suspend
    // call made from a click handler.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = 24.dp, vertical = 16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            brandMark(Modifier.height(26.dp))
            Spacer(modifier = Modifier.weight(1F))
            // Skip finishes onboarding from any page without scrolling to the end.
            TextButton(onClick = onDone) {
                Text("Skip")
            }
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1F),
        ) { page ->
            val slide = pages[page]
            // Fades a page out while it is being swiped away.
            val pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
            // For example, at currentPage 0 with an offset fraction of 0.3, page 0 has offset 0.3
            // and alpha 0.7, and page 1 has offset -0.7 and alpha 0.3. coerceIn keeps the alpha
            // between 0 and 1 for pages further away.
            Column(
                modifier = Modifier.fillMaxSize().alpha(1F - abs(pageOffset).coerceIn(0F, 1F)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    imageVector = slide.icon,
                    contentDescription = null,
                    modifier = Modifier.size(96.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(text = slide.title, style = MaterialTheme.typography.headlineSmall)
                Spacer(modifier = Modifier.height(12.dp))
                Text(text = slide.text, style = MaterialTheme.typography.bodyLarge)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            // Each page gets one dot. The active dot widens to 28 dp over 300 ms while the others
            // shrink back to 10 dp, and CircleShape clipping rounds the ends into a pill.
            repeat(pages.size) { index ->
                val active = pagerState.currentPage == index
                val dotWidth by animateDpAsState(
                    targetValue = if (active) 28.dp else 10.dp,
                    animationSpec = tween(300),
                )
                val dotColor = if (active) MaterialTheme.colorScheme.primary
                                else MaterialTheme.colorScheme.outlineVariant
                Box(
                    modifier = Modifier.padding(horizontal = 4.dp)
                        .height(10.dp)
                        .width(dotWidth)
                        .clip(CircleShape)
                        .background(dotColor)
                )
            }
        }
        // Reading currentPage here recomposes this part when the page changes, so the label and
        // the click lambda always match the current page.
        val isLastPage = pagerState.currentPage == pages.lastIndex
        val buttonText = if (isLastPage) "Get started" else "Next"
        ActionButton(buttonText, {
            if (isLastPage) {
                onDone()
            } else {
                // This branch runs only before the last page, so currentPage + 1 never passes
                // lastIndex.
                scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
            }
        })
    }
}
