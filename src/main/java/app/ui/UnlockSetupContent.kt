@file:OptIn(InternalComposeApi::class)

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.api.Translations2
import app.ui4.ActionButton
import app.ui4.AuthViewModel
import app.ui4.PromptAction
import app.ui4.SettingsActions
import app.ui4.SharedUi
import app.ui4.composed

/**
 * The unlock set-up after a first sign-in, the content of its screen's column: first is the
 * activity that shows the fingerprint prompt, second the view model, and flag whether the phone
 * has a fingerprint to offer. It was kind 1 of the R8-merged PageLambda; it stands apart so that it
 * builds without that class's other blocks (README).
 */
@Suppress("UNCHECKED_CAST")
class UnlockSetupContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val flag: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any? {
        val unit = Unit
        val modifier = Modifier
        composed(arg1, arg2) {
                val activity = first as FragmentActivity
                val viewModel = second as AuthViewModel
                val scope = arg0 as ColumnScope
                val composer = arg1 as Composer
                var changed = arg2 as Int
                // When neither bit 1 nor bit 2 is set, they are filled from changed(scope) before the
                // check below reads them: 4 when true, 2 otherwise.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // 0x13 masks bits 0, 1 and 4, and the body is skipped only when exactly bits 1 and
                // 4 are set. For example, changed = 18 skips, while 20 gives 16 and runs.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val fillWidth = modifier.fillMaxWidth(1.0f)
                    val center = Alignment.Center
                    Box(fillWidth, contentAlignment = center) {
                    // The circle is 110 and the icon is 64, which leaves 46 around the icon: 23
                    // per side if the box centres it.
                    val clipped = modifier.size(110.dp).clip(CircleShape)
                    val colors = MaterialTheme.colorScheme
                    val circle = clipped.background(colors.primaryContainer, RectangleShape)
                    Box(circle, contentAlignment = center) {
                    val icon = Icons.Filled.Fingerprint
                    val tint = colors.primary
                    Icon(icon, null, modifier = modifier.size(64.dp), tint = tint)
                    }
                    }
                    // Both boxes end here, before the buttons. The buttons are therefore placed
                    // through scope, aligned with Alignment.CenterHorizontally.
                    val empty = Composer.Empty
                    if (flag) {
                        // The two branches pass different constants to startReplaceGroup, and each ends with
                        // endReplaceGroup(). Keep them distinct and paired if either branch changes.
                        composer.startReplaceGroup(365457714)
                        val label = Translations2.translate("Use my fingerprint")
                        // `or` rather than `||` makes both changedInstance() calls run on every pass. With `||`,
                        // changedInstance(viewModel) would be skipped whenever changedInstance(activity) is true.
                        val invalid = composer.changedInstance(activity) or composer.changedInstance(viewModel)
                        var onClick = composer.rememberedValue()
                        // The action is rebuilt when either check is true or when rememberedValue() yields
                        // `empty`. Otherwise the rememberedValue() result is passed on.
                        if (invalid || onClick === empty) {
                            onClick = PromptAction(activity, viewModel, 1)
                            composer.updateRememberedValue(onClick)
                        }
                        ActionButton(label, onClick as () -> Unit)
                        val modelChanged = composer.changedInstance(viewModel)
                        var onOther = composer.rememberedValue()
                        // Only viewModel is checked, because this action receives nothing else.
                        if (modelChanged || onOther === empty) {
                            onOther = SettingsActions(viewModel, 5)
                            composer.updateRememberedValue(onOther)
                        }
                        TextButton(onOther as () -> Unit, modifier = with(scope) { modifier.align(Alignment.CenterHorizontally) }, content = SharedUi.usePasswordText)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(365857087)
                        val label = Translations2.translate("Continue")
                        val modelChanged = composer.changedInstance(viewModel)
                        var onClick = composer.rememberedValue()
                        if (modelChanged || onClick === empty) {
                            onClick = SettingsActions(viewModel, 2)
                            composer.updateRememberedValue(onClick)
                        }
                        ActionButton(label, onClick as () -> Unit)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
        }
        return unit
    }
}
