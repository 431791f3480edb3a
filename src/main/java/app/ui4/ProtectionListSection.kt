/*
 * Draws a protections summary inside a column. It shows a header giving protectionCount out of the
 * list size, then one row per protection with a check or warning icon, its name, and either an
 * "On"/"Off" label or a "Turn on" button. The count is taken as given and is not derived from the
 * list, so the header shows whatever number the caller passes. A hint about adding a recovery
 * email follows only when recoveryEmailState holds false. Each conditional part sits in its own
 * replace group, so changing branches swaps the group content.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.api.Translations2

/**
 * Each Triple holds the label, whether the protection is on, and an optional callback used only
 * while it is off.
 */
class ProtectionListSection(
  private val protectionCount: Int,
  private val protections: List<Triple<String, Boolean, (() -> Unit)?>>,
  private val recoveryEmailState: MutableState<Boolean?>,
) : (ColumnScope, Composer, Int) -> Unit {
  /**
   * With protectionCount 2 and three entries, the header reads "2 of 3 protections on", with "of"
   * and "protections on" translated separately.
   */
  override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composed(composer, changed) {
    if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
      Text(
        "$protectionCount ${Translations2.translate("of")} ${protections.size} ${Translations2.translate("protections on")}",
        style = MaterialTheme.typography.titleMedium)
      // This startReplaceGroup pairs with the endReplaceGroup() after the loop, so all rows fall between the two calls.
      composer.startReplaceGroup(1158213950)
      for (spec in protections) {
        val item = spec
        val name = item.first
        val enabled = item.second
        val onClick = item.third
        // Row layout for one protection entry.
        val modifier = Modifier
        val rowModifier = modifier.fillMaxWidth().padding(vertical = 2.dp)
        val verticalAlignment = Alignment.CenterVertically
        Row(rowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = verticalAlignment) {
        // The first commit's cached icon getters are not identified: a check for on, a warning for off.
        val icon = if (enabled) Icons.Filled.CheckCircle else Icons.Filled.Warning
        val tint: Color
        if (enabled) {
          // Each tint branch has its own group key. The "on" branch's group is empty and uses
          // AppColors.success, while the "off" branch reads the theme's error color inside its
          // group.
          composer.startReplaceGroup(-2085469494)
          composer.endReplaceGroup()
          tint = AppColors.success
        } else {
          composer.startReplaceGroup(-2085468093)
          tint = MaterialTheme.colorScheme.error
          composer.endReplaceGroup()
        }
        Icon(icon, null, modifier = modifier.size(18.dp), tint = tint)
        Spacer(modifier.width(10.dp))
        val typography = MaterialTheme.typography
        val nameStyle = typography.bodyMedium
        if (!(1.0f > 0.0)) {
          throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        // A weight of 1 gives the name all width left over in the row, which pushes the status
        // text or button to the end.
        Text(
          name,
          modifier = Modifier.weight(1.0f),
          style = nameStyle)
        // An off row whose callback is null shows the "Off" label instead of a button, and an on
        // row shows "On" even when it has a callback.
        if (!enabled && onClick != null) {
          composer.startReplaceGroup(-2085460657)
          TextButton(onClick, content = { Text(Translations2.translate("Turn on")) })
          composer.endReplaceGroup()
        } else {
          composer.startReplaceGroup(-224697207)
          val status = Translations2.translate(if (enabled) "On" else "Off")
          val statusStyle = typography.labelMedium
          Text(
            status,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = statusStyle)
          composer.endReplaceGroup()
        }
        }
      }
      composer.endReplaceGroup()
      // Only an explicit false shows the hint, so both null and true show nothing. Both branches
      // open a keyed group that the single endReplaceGroup after the if closes.
      if (recoveryEmailState.value == false) {
        composer.startReplaceGroup(1545690722)
        val hint = Translations2.translate("Add a recovery email below so you can reset your password yourself.")
        val hintStyle = MaterialTheme.typography.bodySmall
        Text(
          hint,
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = hintStyle)
      } else {
        composer.startReplaceGroup(1460798493)
      }
      composer.endReplaceGroup()
    } else {
      composer.skipToGroupEnd()
    }
  }
}
