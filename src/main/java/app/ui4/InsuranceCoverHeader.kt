/*
 * Draws the insurance card: a diagonal gradient panel holding a white icon, a fixed headline, and
 * a message chosen by ApiService.insurancePartnersConnecting, which is read each time the card
 * composes. invoke hands the composer and change token to composed, skips the group when
 * shouldExecute returns false, and returns Unit either way.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HealthAndSafety
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The health insurance card: "Your cover and your care, together" and whether partners are
 * being connected. It was block 9 of the R8-merged SectionContent; it stands apart so that it
 * builds without that class's other blocks (README).
 */
class InsuranceCoverHeader : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, tokenArg: Any?): Any? {
        composed(composerArg, tokenArg) {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    val modifier = Modifier
                    val startColor = Color(4282278877L)
                    val startBoxed = startColor
                    val endColor = Color(4279201390L)
                    val colors = listOf(*arrayOf(startBoxed, endColor))
                    // The gradient runs from the top-left corner to Offset.Infinite, which
                    // Brush.linearGradient maps to the bottom-right; background comes before
                    // padding, so the 20dp padding area is painted too.
                    val columnModifier = modifier.background(Brush.linearGradient(colors, Offset.Zero, Offset.Infinite)).padding(20.dp)
                    Column(columnModifier, Arrangement.spacedBy(8.dp), Alignment.Start) {
                    // z0.b_2.c(): which icon the code drew is not named; a shield stands in.
                    val icon = Icons.Filled.HealthAndSafety
                    val contentColor = Color.White
                    Icon(icon, null, modifier = modifier.size(36.dp), tint = contentColor)
                    val typographyLocal = MaterialTheme.typography
                    Text("Your cover and your care, together", color = contentColor, style = typographyLocal.titleLarge)
                    // true selects the connecting message and false the coming-soon one; neither
                    // goes through translation here.
                    val message = if (app.api.ApiService.insurancePartnersConnecting)
                        "Insurance partners are being connected. Your provider will appear here soon."
                    else
                        "Coming soon. Vitalis is preparing partnerships with health insurance companies."
                    val bodyStyle = typographyLocal.bodyMedium
                    // Body text is white at 0.92 alpha, slightly softer than the headline.
                    Text(message, color = contentColor.copy(alpha = 0.92f), style = bodyStyle)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
        }
        return Unit
    }
}
