/*
 * Renders one of three card bodies inside a Column scope, chosen by caseIndex, from a raw list.
 * The element type depends on the case: Reading objects, programme strings, or pairs of a
 * LocalDate and a Boolean. Each case first asks the composer whether it must run, and otherwise
 * skips to the end of its group. Case 0 sorts the readings and puts a divider before every row but
 * the first. Case 1 builds one row node per programme plus a closing note, and the last case
 * builds a week row of day columns followed by a count of days with a reading.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.material3.HorizontalDivider
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.LayoutWeightElement
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.ArrayList
import java.util.Locale
import model.ProgrammeNames
import model.Reading
import model.Strings
import util.Comparators

/** Section card bodies: sorted readings, upcoming programmes and the week of daily readings. */
public class ReadingSectionContent(
  @JvmField public val caseIndex: Int,
  @JvmField public val items: ArrayList<*>,
) : Function3<ColumnScope, Composer, Int, Unit> {
  /**
   * changed carries the caller's change bits, and each case tests only the bits under the mask
   * 0x11 before deciding to emit or skip.
   */
  override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
    val caseIndex = this.caseIndex
    val modifier = Modifier
    val items = items

    // Cases 0 and 1 are explicit. Every other caseIndex, not only 2, draws the week.
    when (caseIndex) {
      0 -> {
        // The second argument is false only when (changed and 0x11) is exactly 16. For example, 16
        // gives false and 17 gives true. The else branch calls skipToGroupEnd() instead of emitting content.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          // sortedWith returns a new sorted list, so items keeps its own order. An empty list
          // emits no rows and no dividers. Each element must be a Reading, or the cast throws
          // ClassCastException.
          items.sortedWith(Comparators(4)).forEachIndexed { index, item ->
            val reading = item as Reading
            // Divider between consecutive rows
            if (index > 0) {
              // Both branches open a group, and the endReplaceGroup() below closes whichever one ran.
              composer.startReplaceGroup(-1290815165)
              // With three readings this emits two dividers, one above the second row and one
              // above the third.
              HorizontalDivider()
            } else {
              composer.startReplaceGroup(-1425097614)
            }
            composer.endReplaceGroup()
            ReadingRows.readingRow(reading, false, composer, 0, 2)
          }
        } else {
          composer.skipToGroupEnd()
        }
      }

      1 -> {
        // Same skip test as case 0. When changed masked with 0x11 equals 16, the programme rows
        // and the note are skipped.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          // This startReplaceGroup is closed by the endReplaceGroup() after the loop. With no programmes, only the closing
          // note is shown.
          composer.startReplaceGroup(-147394385)
          for (item in items) {
            val programme = item as String
            // The row starts its children at the leading edge and centres them vertically, so the
            // icon, the name and the pill share one centre line.
            val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically)
            // Emit the layout node of the programme row
            val keyHash = currentCompositeKeyHashCode
            // Same 64-bit to Int fold as the other nodes. For example, 0x0000000500000005 gives 5
            // xor 5 = 0.
            val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
            val localMap = composer.currentCompositionLocalMap
            // The row uses the plain Modifier with nothing chained, so its size comes from its
            // children and the row measure policy.
            val materialized = composer.materialize(modifier)
            val factory = ComposeUiNode.Constructor
            // Each row's startReusableNode() is closed by the endNode() at the end of the loop body.
            composer.startReusableNode()
            if (composer.inserting) {
              composer.createNode(factory)
            } else {
              composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
              composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            ProgrammeIcons.programmeIcon(programme, 32, composer, 48, 0)
            Spacer(modifier.width(10.dp))
            // The Text shows the name from ProgrammeNames.displayName, while the icon above
            // receives the raw programme string.
            val programmeName = ProgrammeNames.displayName(programme)
            val nameStyle = MaterialTheme.typography.bodyMedium
            if (!(1.0f > 0.0)) {
              throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            // A weight of 1 with fill set to true gives the name all the width left after the
            // icon, the 10dp spacer and the pill. This pushes the pill to the trailing edge.
            Text(
              programmeName,
              modifier = LayoutWeightElement(1.0f, true),
              style = nameStyle)
            CommonUi.pill(
              Strings.localized("Coming soon"),
              MaterialTheme.colorScheme.secondary,
              null,
              composer,
              0,
              4
            )
            composer.endNode()
          }
          composer.endReplaceGroup()
          // The note comes after the group closes, so it appears once below all rows, or alone
          // when items is empty.
          val note = Strings.localized("These programmes are being built. The MED21 team will contact you when they start.")
          val noteStyle = MaterialTheme.typography.bodySmall
          Text(
            note,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = noteStyle)
        } else {
          composer.skipToGroupEnd()
        }
      }

      else -> {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          // The week row fills the width and uses SpaceBetween. The day columns spread out with
          // equal gaps, and the first and last sit at the edges.
          val weekModifier = modifier.fillMaxWidth()
          val weekPolicy = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.Top)
          // Emit the layout node of the week row
          val weekKeyHash = currentCompositeKeyHashCode
          val weekCompositeKeyHash = (weekKeyHash xor (weekKeyHash ushr 32)).toInt()
          val weekLocalMap = composer.currentCompositionLocalMap
          val weekMaterialized = composer.materialize(weekModifier)
          val weekFactory = ComposeUiNode.Constructor
          // The week row opened here is closed by the final endNode() at the end of this case, after
          // the day loop's group ends.
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(weekFactory)
          } else {
            composer.useNode()
          }
          Updater<ComposeUiNode>(composer).set(weekPolicy, ComposeUiNode.SetMeasurePolicy)
          Updater<ComposeUiNode>(composer).set(weekLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
          val weekSetKeyHash = ComposeUiNode.SetCompositeKeyHash
          if (composer.inserting || composer.rememberedValue() != weekCompositeKeyHash) {
            composer.updateRememberedValue(weekCompositeKeyHash); composer.apply(weekCompositeKeyHash, weekSetKeyHash)
          }
          Updater<ComposeUiNode>(composer).set(weekMaterialized, ComposeUiNode.SetModifier)
          composer.startReplaceGroup(-734226635)
          // One day column is built per pair, in list order, and nothing here limits or sorts the
          // pairs. Each element must be a Pair of a LocalDate and a Boolean, or the casts throw.
          for (item in items) {
            val day = item as Pair<*, *>
            val date = day.first as LocalDate
            val hasReading = day.second as Boolean
            val dayPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally)
            // Emit the layout node of the day column
            val dayKeyHash = currentCompositeKeyHashCode
            val dayCompositeKeyHash = (dayKeyHash xor (dayKeyHash ushr 32)).toInt()
            val dayLocalMap = composer.currentCompositionLocalMap
            // Each day column uses the plain Modifier, so it is only as wide as its circle or its
            // label.
            val dayMaterialized = composer.materialize(modifier)
            val factory = ComposeUiNode.Constructor
            // Each day column is closed by the endNode() at the end of the loop body. The circle box
            // below is nested inside it.
            composer.startReusableNode()
            if (composer.inserting) {
              composer.createNode(factory)
            } else {
              composer.useNode()
            }
            val setPolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(dayPolicy, setPolicy)
            val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(dayLocalMap, setLocalMap)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != dayCompositeKeyHash) {
              composer.updateRememberedValue(dayCompositeKeyHash); composer.apply(dayCompositeKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(dayMaterialized, setModifier)
            // The circle is 34dp square and clipped to a circle. The background below is drawn
            // with RectangleShape after the clip, so the clip is what makes it round.
            val circleModifier = modifier.size(34.dp).clip(CircleShape)
            val circleColor: Color
            // Both colour branches open a group, so the endReplaceGroup below balances either way.
            // A day with a reading uses the primary colour, and other days use surfaceVariant.
            if (hasReading) {
              composer.startReplaceGroup(1621780055)
              circleColor = MaterialTheme.colorScheme.primary
            } else {
              composer.startReplaceGroup(1621781310)
              circleColor = MaterialTheme.colorScheme.surfaceVariant
            }
            composer.endReplaceGroup()
            val boxModifier = circleModifier.background(circleColor, RectangleShape)
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            // Emit the layout node of the day circle
            val boxKeyHash = currentCompositeKeyHashCode
            val boxCompositeKeyHash = (boxKeyHash xor (boxKeyHash ushr 32)).toInt()
            val boxLocalMap = composer.currentCompositionLocalMap
            val boxMaterialized = composer.materialize(boxModifier)
            // The circle node reuses the column's factory and setter objects. The column's endNode
            // comes later, so the circle becomes the column's first child.
            composer.startReusableNode()
            if (composer.inserting) {
              composer.createNode(factory)
            } else {
              composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxPolicy, setPolicy)
            Updater<ComposeUiNode>(composer).set(boxLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != boxCompositeKeyHash) {
              composer.updateRememberedValue(boxCompositeKeyHash); composer.apply(boxCompositeKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
            // Only days with a reading get the check icon, 20dp and tinted onPrimary against the
            // primary fill. The else branch opens an empty group.
            if (hasReading) {
              composer.startReplaceGroup(1749734951)
              val checkIcon = r7.j_2.s()
              val iconTint = MaterialTheme.colorScheme.onPrimary
              Icon(
                checkIcon,
                null,
                modifier = modifier.size(20.dp),
                tint = iconTint)
            } else {
              composer.startReplaceGroup(1727387640)
            }
            composer.endReplaceGroup()
            // Closes the circle node. The spacer and the label that follow go into the day column.
            composer.endNode()
            Spacer(modifier.height(4.dp))
            // Day names always come from Locale.ENGLISH, whatever the device locale, and are cut
            // to two letters. For example, MONDAY becomes Mon and then Mo.
            val displayName = date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
            val dayLabel = displayName.take(2)
            val labelStyle = MaterialTheme.typography.labelSmall
            // Today's label is emphasised
            Text(
              dayLabel,
              fontWeight = if (date == LocalDate.now()) f3.k_2.k else f3.k_2.h,
              style = labelStyle)
            composer.endNode()
          }
          composer.endReplaceGroup()
          composer.endNode()
          // Counts the pairs whose second value is true. For example, three true days give the
          // text 3 of 7 days with a reading.
          val daysWithReading = items.count { (it as Pair<*, *>).second as Boolean }
          val summaryStyle = MaterialTheme.typography.bodySmall
          Text(
            "$daysWithReading of 7 days with a reading",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = summaryStyle)
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
