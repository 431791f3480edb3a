package zz_scratch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.materialize
import androidx.compose.ui.layout.MeasurePolicy

fun s(c: Composer, p: MeasurePolicy, set: Any.(MeasurePolicy) -> Unit) {
    val attributes = c.materialize(Modifier)
    Updater<Any>(c).set(p, set)
    val m = Modifier.drawWithContent { drawContent() }.onGloballyPositioned { }
}
