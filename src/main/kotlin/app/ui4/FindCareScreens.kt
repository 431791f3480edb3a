package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.api.ApiService
import app.api.Translations2.translate

/**
 * Health insurance (J72), the route `insurance`: the code's cover card, which says whether
 * partners are being connected; linking itself is not offered while `ApiService.insuranceEnabled`
 * is false, and the code has no call for it.
 */
@Composable
fun InsuranceScreen(onBack: () -> Unit) = RouteFrame("Health insurance", onBack) {
    InsuranceCoverHeader()(currentComposer, 0)
    if (!ApiService.insuranceEnabled) infoMessage(translate("Coming soon"))
}
