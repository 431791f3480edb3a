/*
 * Keeps composable lambdas as properties of one object, so each is built once and passed as the
 * same instance: an empty row slot, time-picker AM and PM labels, and a hint column and help icon
 * for animated content.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import app.common.localizedString
import app.screens.ScreenSlots
import com.med21.lifecare.R

object ScreenLambdas {

    val lambdaNoOp: @Composable RowScope.() -> Unit = {}

    val lambdaPmLabel: @Composable RowScope.() -> Unit = {
        Text(text = localizedString(R.string.m3c_time_picker_pm))
    }

    val lambdaAmLabel: @Composable RowScope.() -> Unit = {
        Text(text = localizedString(R.string.m3c_time_picker_am))
    }

    val lambdaHintColumn: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(modifier = Modifier.clearAndSetSemantics {}) {
            Spacer(Modifier.width(SectionSpacing))
            ScreenSlots.hintContent()
        }
    }

    val lambdaHelpIcon: @Composable AnimatedVisibilityScope.() -> Unit = {
        IconSlots.showHelpIcon()
    }
}
