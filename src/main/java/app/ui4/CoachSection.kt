/*
 * Lays out ReferralCoachBody in a full-size column that scrolls vertically, with 16dp padding and
 * 12dp gaps, passing state, view model and back callback straight through.
 */
@file:JvmName("CareScreens")
@file:JvmMultifileClass

package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun CoachSection(state: ReferralState, vm: AuthViewModel, onBack: () -> Unit) {
    // verticalScroll comes before padding, so the 16dp padding scrolls with the content instead of
    // staying fixed at the edges.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        ReferralCoachBody(state, vm, onBack)
    }
}
