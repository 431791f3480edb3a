package app.ui4

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.api.Translations2
import app.navigation.Tab

/** A bottom-bar tab's icon ([kind] 0) or its label (any other kind), as a composable lambda of (composer, changed). */
class TimelineNode(private val tab: Tab, private val kind: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = composed(composer, changed) {
        if (kind == 0) Icon(tab.icon, null) else Text(Translations2.translate(tab.label))
    }
}
