/*
 * Draws one info item as a chat-style row: a round badge with an icon, then a column holding the
 * title, a rounded text bubble and a formatted footer. Kind 0 builds that layout by hand through
 * the Composer, creating or reusing each layout node and setting its measure policy, composition
 * locals, key hash and modifier before emitting its children. Kind 2 draws the text inside the
 * bubble and is handed to the Surface as its content, while kind 1 restarts InfoItemView for the
 * same item. Nodes must be ended in the reverse order they were opened: box, then column, then
 * row.
 */
package app.ui4

import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import app.api.InfoItem

// Composable bodies for an info item; [kind] selects the full row, its restart call or the text bubble.
class InfoContentLambda(
    val item: InfoItem,
    val kind: Int,
    marker: Byte,
) : (Any?, Any?) -> Any? {

    /**
     * Builds the restart form: kind 1 with a zero marker, which is never read.
     */
    constructor(item: InfoItem, unused: Int) : this(item, 1, 0)

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Any kind besides 0 and 1 draws the bubble text.
        when (kind) {
            0 -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // Skips the body only when the low two bits of changed are 2 and the composer
                // allows skipping.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val rowAlignment = Alignment.Bottom
                    // Bottom alignment lines the badge up with the bottom of the column rather
                    // than with its title.
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, rowAlignment)
                    val rowKey = composer.compositeKeyHashCode
                    // Folds the 64-bit key into an Int by xoring its high half into its low half;
                    // a key of 0x1_00000002 gives 3.
                    val rowHash = (rowKey xor (rowKey ushr 32)).toInt()
                    val rowLocals = composer.currentCompositionLocalMap
                    val modifier = Modifier
                    val rowModifier = composer.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // On first composition a fresh node is made with the factory; on recomposition
                    // the existing node at this position is reused instead.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // The hash is applied to the node only when inserting or when it differs from
                    // the remembered value, which avoids repeating the update on each
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                    // Clipping to a circle before adding the background keeps the 30dp square fill
                    // inside the circle.
                    val badgeModifier = modifier.size(30.dp).clip(CircleShape)
                    val badgeBackground = badgeModifier.background(MaterialTheme.colorScheme.secondaryContainer, RectangleShape)
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val boxKey = composer.compositeKeyHashCode
                    val boxHash = (boxKey xor (boxKey ushr 32)).toInt()
                    val boxLocals = composer.currentCompositionLocalMap
                    // Only the box gets the clipped, colored modifier; the row and column
                    // materialize the plain Modifier.
                    val boxModifier = composer.materialize(badgeBackground)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash); composer.apply(boxHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
                    val icon = z0.a_2.c()
                    val iconTint = MaterialTheme.colorScheme.onSecondaryContainer
                    Icon(icon, null, modifier = modifier.size(16.dp), tint = iconTint)
                    // Closes the badge box so the spacer and column that follow become its
                    // siblings inside the row.
                    composer.endNode()
                    Spacer(modifier.width(8.dp))
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
                    val columnKey = composer.compositeKeyHashCode
                    val columnHash = (columnKey xor (columnKey ushr 32)).toInt()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                    // The item is read once so the same instance reaches both the bubble lambda
                    // and the footer below.
                    val current = item
                    val title = current.title
                    val titleStyle = MaterialTheme.typography.labelSmall
                    Text(title, color = MaterialTheme.colorScheme.primary, fontWeight = f3.k_2.j,
                        style = titleStyle)
                    val bubbleColor = MaterialTheme.colorScheme.secondaryContainer
                    val corner = 18f
                    // RoundedCornerShape takes top start, top end, bottom end and bottom start, so
                    // only the bottom start corner is 4dp while the other three are 18dp.
                    val bubbleShape = RoundedCornerShape(corner.dp, corner.dp, corner.dp, 4.dp)
                    // widthIn caps the bubble at 300dp but lets short text keep it narrower.
                    Surface(modifier = modifier.widthIn(max = 300.dp),
                        shape = bubbleShape, color = bubbleColor, content = rememberComposableLambda(-1550498317, true, InfoContentLambda(current, 2, 0)))
                    // The footer comes from formatInfo applied to the item's info and sits below
                    // the bubble in the column.
                    val footer = formatInfo(current.info)
                    val footerStyle = MaterialTheme.typography.labelSmall
                    Text(footer, color = MaterialTheme.colorScheme.onSurfaceVariant, style = footerStyle)
                    // The first endNode closes the column and the second closes the row, undoing
                    // the order in which they were started.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = arg1 as Composer
                // arg2 is ignored; the restart always passes updateChangedFlags(1) to
                // InfoItemView.
                val changedFlags = updateChangedFlags(1)
                InfoItemView(item, composer, changedFlags)
            }
            else -> {
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val text = item.text
                    // The padding sits inside the Surface, so the text keeps 14dp from the
                    // bubble's sides and 10dp from its top and bottom.
                    val padded = Modifier.padding(horizontal = 14.dp, vertical = 10.dp)
                    val textStyle = MaterialTheme.typography.bodyMedium
                    Text(text, modifier = padded, color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = textStyle)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
