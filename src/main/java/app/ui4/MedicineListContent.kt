/*
 * Renders a medicine reminder list and each medicine's card through one Function3, where tag picks
 * the body: tag 8 draws a single card and any other tag draws the list. The list body shows an
 * optional notice and a fixed disclaimer. It then shows either an empty state or one
 * selectableCard per medicine, each wrapping a fresh tag-8 instance in a remembered composable
 * lambda. Each card shares the list's store, context and two click states, and caches its
 * callbacks in the composer's remembered slots. Both bodies need the Composer as the second
 * argument and the Int change flags as the third.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import android.content.Context
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Medication
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.api.Medicine
import app.api.Translations2
import securestore.SecureStorage

/**
 * The medicine list (kind 7): the note, the empty state or a card per medicine, and the hint when
 * notifications are off; and one medicine's card (kind 8): name, dose and reminder times, its
 * reminders switch and the remove button. These were tags 7 and 8 of the R8-merged ScreenContent2,
 * which hands on to this class; they stand apart so that they build without that class's other
 * screens (README). The fields keep ScreenContent2's layout: kind 7 holds the notice in input, the
 * medicines in extra, the two click states in stateA and stateB, and context and the store in
 * stateC and stateD; kind 8 the medicine in input and the store in extra, the medicines in stateD.
 */
@Suppress("UNCHECKED_CAST")
class MedicineListContent(
    val tag: Int,
    val input: Any?,
    val stateA: Any?,
    val stateB: Any?,
    val stateC: Any?,
    val stateD: Any?,
    val extra: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /** The list: notice goes to input and medicines to extra, as ScreenContent2's tag 7. */
    constructor(
        notice: String?,
        medicines: SnapshotStateList<*>,
        context: Context,
        store: SecureStorage,
        cardClickState: MutableState<*>,
        buttonClickState: MutableState<*>,
    ) : this(7, notice, cardClickState, buttonClickState, context, store, medicines)

    /** A card, in ScreenContent2's order: input, extra, stateC, stateA, stateD, stateB, tag. */
    constructor(
        input: Any?,
        extra: Any?,
        stateC: Any?,
        stateA: MutableState<*>,
        stateD: Any?,
        stateB: MutableState<*>,
        tag: Int,
    ) : this(tag, input, stateA, stateB, stateC, stateD, extra)

    /**
     * Neither body reads arg1; arg2 and arg3 are cast inside the block, so any other types throw
     * ClassCastException there.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // Tag 8 is tested first because the list body's casts would fail on a card's fields: a
        // card's input holds a Medicine, not a String.
        if (tag == 8) return buildMedicineCard(arg1, arg2, arg3)
        composed(arg2, arg3) {
            val notice = input as String?
            val medicines = extra as SnapshotStateList<*>
            val context = stateC as Context
            val store = stateD as SecureStorage
            val cardClickState = stateA as MutableState<*>
            val buttonClickState = stateB as MutableState<*>
            val composer = arg2 as Composer
            val changed = arg3 as Int
            // The first argument is true unless the masked flags equal 16, the value that reports
            // no relevant change, and the low bit goes in as the second. When shouldExecute
            // returns false, skipToGroupEnd keeps what was composed before.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Both branches open a replace group with their own key and a single
                // endReplaceGroup closes either one. This keeps the slot table balanced and lets
                // the composer tell whether the notice was drawn last time.
                if (notice == null) {
                    composer.startReplaceGroup(2103326417)
                } else {
                    composer.startReplaceGroup(2103326418)
                    infoMessage(notice)
                }
                composer.endReplaceGroup()
                // The disclaimer is drawn on every run of this body, after the notice if there is
                // one.
                infoMessage(
                    Translations2.translate("Reminders on this phone: add the medicines your clinician prescribed, exactly as prescribed. MED21 only reminds you; it does not give medical advice. Ask your clinician before changing anything."),
                )
                // An empty list draws EmptyState in its own group. The loop below then runs zero
                // times, so no cards appear.
                if (medicines.isEmpty()) {
                    composer.startReplaceGroup(899142194)
                    EmptyState(
                        Icons.Outlined.Medication,
                        Translations2.translate("No medicines added"),
                        Translations2.translate("Add a medicine to get a reminder at the times you take it."),
                    )
                } else {
                    composer.startReplaceGroup(2091399695)
                }
                composer.endReplaceGroup()
                // All cards sit under one group key without per-item keys, so each card's slots
                // follow its position in the list.
                composer.startReplaceGroup(899147878)
                for (element in medicines) {
                    val medicine = element as Medicine
                    // Each card gets its own tag 8 instance carrying this medicine plus the
                    // shared list, store, context and click states.
                    selectableCard(
                        null,
                        scoped(rememberComposableLambda(1338591633, true,
                            MedicineListContent(medicine, store, context, cardClickState, medicines, buttonClickState, 8))),
                    )
                }
                composer.endReplaceGroup()
                // Warn when reminders are on but notifications are not allowed
                if (medicines.any { (it as Medicine).enabled } &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0
                ) {
                    // The warning needs all three conditions: at least one enabled medicine,
                    // Android 13 or later (where POST_NOTIFICATIONS is a runtime permission), and
                    // a permission check other than PERMISSION_GRANTED (0). An empty list makes
                    // any() false, so it never warns.
                    composer.startReplaceGroup(2105102811)
                    infoMessage(
                        Translations2.translate("Turn on notifications for MED21 in your phone settings to receive reminders."),
                    )
                } else {
                    composer.startReplaceGroup(2091399695)
                }
                composer.endReplaceGroup()
            } else {
                composer.skipToGroupEnd()
            }
        }
        return Unit
    }

    private fun buildMedicineCard(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
    ): Any? {
        composed(arg2, arg3) {
        // The card constructor's argument order puts the medicine in input, the store in extra,
        // the context in stateC, the card click state in stateA, the list in stateD and the remove
        // click state in stateB; these casts rely on that order.
        val medicine = input as Medicine
        val store = extra as SecureStorage
        val context = stateC as Context
        val cardClickState = stateA as MutableState<*>
        val medicines = stateD as SnapshotStateList<*>
        val buttonClickState = stateB as MutableState<*>
        val composer = arg2 as Composer
        val changed = arg3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Row
            val centerVertically = Alignment.CenterVertically
            val modifier = Modifier
            Row(modifier, Arrangement.Start, centerVertically) {
            // Round icon box
            val iconShape = modifier.size(42.dp).clip(CircleShape)
            val colors = MaterialTheme.colorScheme
            // clip(CircleShape) comes before background, so the rectangular background is painted
            // inside the circle. Swapping the two calls would paint a square.
            val iconBackground = iconShape.background(colors.primaryContainer, RectangleShape)
            Box(iconBackground, Alignment.Center) {
            Icon(Icons.Outlined.Medication, null, tint = colors.primary)
            }
            Spacer(modifier.width(12.dp))
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            // Weighted, clickable column
            val weight = modifier.weight(1.0f, true)
            val medicineChanged = composer.changedInstance(medicine)
            var onCardClick = composer.rememberedValue()
            val empty = Composer.Empty
            // The click lambda is rebuilt only when the medicine instance changes, or on first
            // composition when the slot still holds Composer.Empty. Otherwise the remembered one
            // is reused; the toggle and remove lambdas follow the same pattern.
            if (medicineChanged || onCardClick == empty) {
                onCardClick = MedicineAction(medicine, cardClickState, 0)
                composer.updateRememberedValue(onCardClick)
            }
            val clickableColumn = weight.clickable(onClick = onCardClick as () -> Unit)
            Column(clickableColumn, Arrangement.Top, Alignment.Start) {
            val name = medicine.name
            val details = medicine.dose
            val reminderTimes = medicine.times
            val typography = MaterialTheme.typography
            Text(
                name, style = typography.titleSmall)
            // The dose line appears only when it has a non-whitespace character, and each branch
            // opens its own group key.
            if (!details.isBlank()) {
                composer.startReplaceGroup(-469756129)
                val detailsStyle = typography.bodySmall
                Text(
                    details, color = colors.onSurfaceVariant,
                    style = detailsStyle)
            } else {
                composer.startReplaceGroup(-482744757)
            }
            composer.endReplaceGroup()
            val timesText: String
            if (reminderTimes.isEmpty()) {
                composer.startReplaceGroup(-1539169015)
                composer.endReplaceGroup()
                timesText = Translations2.translate("No reminders")
            } else {
                composer.startReplaceGroup(-1539167689)
                // Times are sorted by natural order before joining, so three times become "a · b ·
                // c". The label mapper is remembered once, with no change check, because its only
                // argument is a constant.
                val sortedTimes = reminderTimes.sorted()
                var timeLabel = composer.rememberedValue()
                if (timeLabel == empty) {
                    timeLabel = ReminderTimeLabel(3)
                    composer.updateRememberedValue(timeLabel)
                }
                timesText = sortedTimes.joinToString(" \u00b7 ", transform = timeLabel as (Any?) -> CharSequence)
                composer.endReplaceGroup()
            }
            val timesStyle = typography.labelLarge
            Text(
                timesText, color = colors.primary,
                style = timesStyle)
            }
            val remindersOn = medicine.enabled
            // The non-short-circuit or runs all three changedInstance checks every time, so the
            // composer's slot reads stay in the same order whichever one differs.
            val toggleChanged = composer.changedInstance(medicine) or composer.changedInstance(store) or composer.changedInstance(context)
            var onToggle = composer.rememberedValue()
            if (toggleChanged || onToggle == empty) {
                val toggle = MedicineReminderToggle(medicines, medicine, store, context)
                composer.updateRememberedValue(toggle)
                onToggle = toggle
            }
            Switch(remindersOn, onToggle as (Boolean) -> Unit)
            val buttonChanged = composer.changedInstance(medicine)
            var onButtonClick = composer.rememberedValue()
            if (buttonChanged || onButtonClick == empty) {
                // The remove button gets the same action type as the card, but with
                // buttonClickState and 1 where the card got cardClickState and 0.
                onButtonClick = MedicineAction(medicine, buttonClickState, 1)
                composer.updateRememberedValue(onButtonClick)
            }
            IconButton(onButtonClick as () -> Unit, content = { Icon(Icons.Outlined.Delete, Translations2.translate("Remove")) })
            }
        } else {
            composer.skipToGroupEnd()
        }
        }
        return Unit
    }
}
