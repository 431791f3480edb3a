package app.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MedicalServices
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.graphics.vector.ImageVector

/** The signed-in app's tabs, in the bottom bar's order, with their English label and icon. */
enum class Tab(val label: String, val icon: ImageVector) {
    Home("Home", Icons.Filled.Home),
    Readings("Readings", Icons.Filled.Favorite),
    Care("Care", Icons.Filled.MedicalServices),
    Me("Me", Icons.Filled.Person),
}
