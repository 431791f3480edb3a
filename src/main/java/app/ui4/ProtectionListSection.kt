package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.LayoutWeightElement
import app.api.Translations2

class ProtectionListSection(
  private val protectionCount: Int,
  private val protections: List<Triple<String, Boolean, (() -> Unit)?>>,
  private val recoveryEmailState: MutableState<Boolean?>,
) : (ColumnScope, Composer, Int) -> Unit {
  override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
    if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
      // This reads, e.g., "2 of 5 protections on". protectionCount is shown as given and is never
      // compared with protections.size.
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
        val measurePolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment)
        val keyHash = currentCompositeKeyHashCode
        // Folds the 64-bit key into an Int by XOR of its high and low halves, e.g.
        // 0x0000000100000002 gives 3.
        val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materialize(rowModifier)
        val nodeFactory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(nodeFactory)
        } else {
          composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompoundKey = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != compoundKey) {
          composer.updateRememberedValue(compoundKey); composer.apply(compoundKey, setCompoundKey)
        }
        Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
        val icon = if (enabled) r7.j_2.s() else z0.b_2.d()
        val tint: Color
        if (enabled) {
          composer.startReplaceGroup(-2085469494)
          composer.endReplaceGroup()
          tint = AppColors.active
        } else {
          composer.startReplaceGroup(-2085468093)
          tint = MaterialTheme.colorScheme.error
          composer.endReplaceGroup()
        }
        Icon(icon, null, modifier = modifier.size(18.dp), tint = tint)
        Spacer(modifier.width(10.dp))
        val typography = MaterialTheme.typography
        val nameStyle = typography.bodyMedium
        // The weight is the constant 1.0, so this check always passes and the error call is never
        // reached.
        if (!(1.0f > 0.0)) {
          throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        Text(
          name,
          modifier = LayoutWeightElement(1.0f, true),
          style = nameStyle)
        // A disabled protection with an action gets a button. An enabled one, or one whose action
        // is null, shows a translated "On" or "Off" label instead.
        if (!enabled && onClick != null) {
          composer.startReplaceGroup(-2085460657)
          TextButton(onClick, content = AppRoutes.protectionActionContent)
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
        composer.endNode()
      }
      composer.endReplaceGroup()
      // Only an explicit false shows the hint. Both null and true skip it.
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
