/*
 * Draws a notification bell and its count badge, and the variant chosen at construction picks
 * which part this instance draws. Variants 0 and 3 draw a Badge only when count is positive, and
 * they nest a new instance of variant 1 or 2 as its content. Variants 1 and 2 draw the count text,
 * capped at "9+". Any other variant draws the bell icon: a filled one, built once from path data
 * and kept in the file-level notificationsIcon for every instance, when count is positive, and the
 * outlined one otherwise.
 */
@file:OptIn(InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST")

package app.ui4

import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.runtime.Composable


// The bell's Filled.Notifications icon, built on first use (the icons library keeps its own cache private).
private var notificationsIcon: ImageVector? = null

/**
 * The count is copied into each nested instance, so the badge text always matches the count that
 * decided whether the badge appears.
 */
class NotificationBadge(
  private val count: Int,
  private val variant: Int,
) : (Any, Composer, Int) -> Unit {
  override fun invoke(scope: Any, composer: Composer, changed: Int) = composed(composer, changed) {
    when (variant) {
      0 -> {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          // A zero or negative count draws no badge. Both branches call startReplaceGroup with their own
          // key and share the single endReplaceGroup() after the if.
          if (count > 0) {
            // The two branches use different group keys, so changing between a positive and a
            // non-positive count makes the composer replace the group rather than reuse it.
            composer.startReplaceGroup(637773934)
            // The nested lambda keyed -780095725 wraps variant 1. Variant 3 uses its own key and
            // wraps variant 2, so the two badge contents keep separate composition identities.
            Badge(content = scoped(rememberComposableLambda(-780095725, true, NotificationBadge(count, 1))))
          } else {
            composer.startReplaceGroup(-1747423673)
          }
          composer.endReplaceGroup()
        } else {
          composer.skipToGroupEnd()
        }
      }
      1, 2 -> {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          // For example, count 5 shows "5" and 12 shows "9+". Through variants 0 and 3 this text
          // is reached only when count is positive.
          Text(
            if (count > 9) "9+" else count.toString(),
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      3 -> {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          if (count > 0) {
            composer.startReplaceGroup(935419240)
            Badge(content = scoped(rememberComposableLambda(-215652379, true, NotificationBadge(count, 2))))
          } else {
            composer.startReplaceGroup(-1088602443)
          }
          composer.endReplaceGroup()
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
          val icon: ImageVector
          if (count > 0) {
            // Filled.Notifications icon, built once and cached.
            var notifications = notificationsIcon
            if (notifications == null) {
              // The icon uses a 24 by 24 viewport with two closed subpaths filled solid black
              // using the default fill type.
              val builder = ImageVector.Builder(name = "Filled.Notifications", defaultWidth = 24.0f.dp, defaultHeight = 24.0f.dp, viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = false)
              val fillType = DefaultFillType
              val fill = SolidColor(Color.Black)
              val path = PathBuilder().moveTo(12.0f, 22.0f)
              path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
              path.horizontalLineToRelative(-4.0f)
              path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
              path.close()
              path.moveTo(18.0f, 16.0f)
              path.verticalLineToRelative(-5.0f)
              path.curveToRelative(0.0f, -3.07f, -1.64f, -5.64f, -4.5f, -6.32f)
              path.lineTo(13.5f, 4.0f)
              path.curveToRelative(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
              path.reflectiveCurveToRelative(-1.5f, 0.67f, -1.5f, 1.5f)
              path.verticalLineToRelative(0.68f)
              path.curveTo(7.63f, 5.36f, 6.0f, 7.92f, 6.0f, 11.0f)
              path.verticalLineToRelative(5.0f)
              path.lineToRelative(-2.0f, 2.0f)
              path.verticalLineToRelative(1.0f)
              path.horizontalLineToRelative(16.0f)
              path.verticalLineToRelative(-1.0f)
              path.lineToRelative(-2.0f, -2.0f)
              path.close()
              builder.addPath(pathData = path.nodes, fill = fill)
              notifications = builder.build()
              // Storing the built vector means later compositions and other instances skip the
              // path building.
              notificationsIcon = notifications
            }
            icon = notifications
          } else {
            // A count of zero or less falls back to the outlined bell from the material icons
            // library.
            icon = Icons.Outlined.Notifications
          }
          // Both the cached Filled.Notifications icon and the outlined one get the same
          // "Alerts" description.
          Icon(icon, "Alerts")
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
