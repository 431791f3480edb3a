/*
 * Draws the content of several screens from one Function3 object. Each secondary constructor fixes
 * a tag and places its arguments into the seven generic fields. invoke switches on the tag, casts
 * the fields back to the types that branch needs, and emits Compose UI through the Composer passed
 * as its second argument. Tags 0, 1, 4, 7 and 8 hand the same three arguments on to separate
 * content classes. Tags 2 and 3, the timeline branch and the two private builders lay out rows and
 * columns directly: they create or reuse layout nodes and set each node's measure policy,
 * composition locals, key hash and modifier. Click handlers are cached in composer slots that are
 * read in a fixed order, so the order of remembered-value reads, nodes and replace groups must
 * stay the same from one pass to the next.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.core.content.ContextCompat
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.material3.Button
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import app.api.ApiRepository
import app.api.CareItem
import app.api.CareItemStatus
import app.api.Localizer
import app.api.Medicine
import app.api.RecordItem

/**
 * Section and page content for several screens; [tag] selects which one is drawn.
 */
class ScreenContent2 private constructor(
    val tag: Int,
    val input: Any?,
    val stateA: Any?,
    val stateB: Any?,
    val stateC: Any?,
    val stateD: Any?,
    val extra: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the tag-5 position section. Argument order differs from field order: pickerOpen goes
     * to input, note to stateA, position, arm and timing to stateB through stateD, and time to
     * extra. Those are exactly the slots buildPositionSection reads them from.
     */
    constructor(
        note: MutableState<*>,
        position: MutableState<*>,
        arm: MutableState<*>,
        timing: MutableState<*>,
        pickerOpen: MutableState<*>,
        time: MutableIntState,
    ) : this(5, pickerOpen, note, position, arm, timing, time)

    /**
     * Generic form where the caller supplies the tag. Parameters are listed in a different order
     * from the fields they fill, so positional calls must follow this list, not the field list.
     * Whatever is passed must match the casts of the branch the tag selects; for example, tag 2
     * reads a Context from input and a MutableIntState from stateD.
     */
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
     * Also takes the tag from the caller. It stores viewModel in extra, next to four state holders
     * in stateA through stateD, and the branch chosen by the tag decides how extra is cast.
     */
    constructor(
        input: Any?,
        viewModel: AppViewModel,
        stateA: MutableState<*>,
        stateB: MutableState<*>,
        stateC: MutableState<*>,
        stateD: MutableState<*>,
        tag: Int,
    ) : this(tag, input, stateA, stateB, stateC, stateD, viewModel)

    /**
     * Tag 6: hint goes to input, statuses to stateA, selected to stateB, error to stateC, onRecord
     * to stateD and items to extra. This matches the reads in buildReminderList.
     */
    constructor(
        hint: String,
        items: ArrayList<*>,
        statuses: MutableState<*>,
        selected: MutableState<*>,
        onRecord: Function1<*, *>,
        error: MutableState<*>,
    ) : this(6, hint, statuses, selected, error, onRecord, items)

    /**
     * Tag 7: notice, both click states, the context and reminders fill input and stateA through
     * stateD, and medicines goes to extra. invoke forwards all seven fields, tag included, to
     * MedicineListContent.
     */
    constructor(
        notice: String?,
        medicines: SnapshotStateList<*>,
        context: Context,
        reminders: u2.b_2,
        cardClickState: MutableState<*>,
        buttonClickState: MutableState<*>,
    ) : this(7, notice, cardClickState, buttonClickState, context, reminders, medicines)

    /**
     * Tag 3, the record list: repository lands in stateA, onOpen in stateB, onShare in stateC,
     * selection in stateD and viewModel in extra.
     */
    constructor(
        items: List<*>,
        repository: ApiRepository,
        viewModel: AppViewModel,
        onOpen: Function0<*>,
        onShare: Function1<*, *>,
        selection: MutableIntState,
    ) : this(3, items, repository, onOpen, onShare, selection, viewModel)

    /**
     * Tag 1: scope goes to input, the four states fill stateA through stateD in order, and
     * emailNotifications goes to extra. That is the layout the tag-1 branch casts back when it
     * builds RecoveryEmailContent.
     */
    constructor(
        scope: CoroutineScope,
        email: MutableState<*>,
        error: MutableState<*>,
        busy: MutableState<*>,
        savedEmail: MutableState<*>,
        emailNotifications: MutableState<*>,
    ) : this(1, scope, email, error, busy, savedEmail, emailNotifications)

    /**
     * Tag 9, which invoke reaches through its else branch. filter goes to stateA and loaded to
     * extra, so neither sits in the slot its parameter position suggests.
     */
    constructor(
        timeline: TimelineState,
        loaded: List<*>,
        visible: ArrayList<*>,
        upcoming: List<*>,
        entries: ArrayList<*>,
        filter: MutableState<*>,
    ) : this(9, timeline, filter, visible, upcoming, entries, loaded)

    /**
     * Single entry point for every screen this class draws. arg2 must be the Composer composer and
     * arg3 an Int of flag bits; arg1 is read only by tag 0, as its column scope. Any tag outside
     * 0–8 falls through to the timeline branch. A field holding the wrong type for the chosen tag
     * fails its `as` cast with ClassCastException before anything is drawn.
     */
    override fun invoke(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
    ): Any? {
        // The empty Modifier companion; each layout in the branches builds its modifiers from it
        // rather than from one passed in.
        val modifier = Modifier
        // rememberedValue returns Composer.Empty for a slot never written, so each comparison
        // against it detects the first composition of that slot.
        val empty = Composer.Empty
        when (tag) {
            // The forgot-password step stands apart as ForgotPasswordContent.
            0 -> return ForgotPasswordContent(input, extra, stateA, stateB, stateC, stateD).invoke(arg1, arg2, arg3)

            // The recovery e-mail and e-mail copies of notifications stand apart as RecoveryEmailContent, so
            // that they build without this class's other screens (README).
            1 -> return RecoveryEmailContent(input as CoroutineScope, stateA as MutableState<*>, stateB as MutableState<*>,
                stateC as MutableState<*>, stateD as MutableState<*>, extra as MutableState<*>).invoke(arg1, arg2, arg3)

            // Daily reminder setting. A row holds a weighted column with the title and a summary,
            // plus a toggle control; a button that opens the time dialog follows the row. The
            // button is emitted after the row's endNode, so it sits below the row in the enclosing
            // layout, not inside it.
            2 -> {
                val context = input as Context
                val permissionLauncher = extra as ManagedActivityResultLauncher<*, *>
                val reminders = stateC as u2.b_2
                val enabled = stateA as MutableState<*>
                val time = stateD as MutableIntState
                val timeDialogOpen = stateB as MutableState<*>
                val composer = arg2 as Composer
                val changed = arg3 as Int
                // shouldExecute gets a flag taken from the bits of changed. When it returns false,
                // nothing below runs and skipToGroupEnd keeps what the previous pass emitted.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Row
                    val centerVertically = Alignment.CenterVertically
                    // Start arrangement with vertical centering, so the weighted column and the
                    // toggle line up on their midlines.
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically)
                    val rowKeyHash = currentCompositeKeyHashCode
                    // Folds the 64-bit key hash into an Int by XOR-ing its upper and lower halves;
                    // a hash whose upper half is 1 and lower half is 2 gives 3.
                    val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = composer.materialize(modifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // On the first composition a new node is created from the factory. On later
                    // passes the node already at this position is reused, so the order in which
                    // nodes are emitted must not change between passes.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // The hash is kept in a remembered slot and pushed to the node only when it is
                    // new or differs. This check also consumes a slot in the sequence that the
                    // later rememberedValue reads depend on.
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Weighted column
                    val weight = LayoutWeightElement(1.0f, true)
                    // The column takes the remaining width through the weight, which leaves the
                    // toggle at its natural size at the end of the row.
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
                    val columnKeyHash = currentCompositeKeyHashCode
                    val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                    val columnLocals = composer.currentCompositionLocalMap
                    // Resolves the weight element against the current composition before it is set
                    // on the column node.
                    val columnModifier = composer.materialize(weight)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                    val typography = MaterialTheme.typography
                    Text(
                        "Daily reminder",
                        style = typography.titleSmall)
                    // Minutes since midnight become hours and minutes: 450 gives 450 / 60 = 7 and
                    // 450 % 60 = 30, shown as "Every day at 07:30", while 0 gives 00:00. enabled
                    // must hold a Boolean; null or any other type throws on the cast.
                    val summary = if (enabled.value as Boolean) {
                        "Every day at " + String.format("%02d:%02d", time.intValue / 60, time.intValue % 60)
                    } else {
                        "Off"
                    }
                    val summaryStyle = typography.bodyMedium
                    Text(
                        summary, color = MaterialTheme.colorScheme.onSurfaceVariant, style = summaryStyle)
                    // Closes the weighted column, so the toggle below is added to the row beside
                    // it.
                    composer.endNode()
                    val isOn = enabled.value as Boolean
                    // Uses non-short-circuit `or`, so all three composer.changedInstance checks run on every
                    // pass. enabled and time are captured as they are and are not part of the
                    // rebuild test.
                    val inputsChanged = composer.changedInstance(context) or composer.changedInstance(permissionLauncher) or composer.changedInstance(reminders)
                    // This slot comes after the row and column hash slots. Reading slots in a
                    // different order would hand a cached lambda to the wrong caller.
                    var onToggle = composer.rememberedValue()
                    if (inputsChanged || onToggle == empty) {
                        onToggle = DailyReminderToggle(context, permissionLauncher, reminders, enabled, time)
                        composer.updateRememberedValue(onToggle)
                    }
                    // isOn is read from enabled on this pass, so the control reflects the current
                    // value even when onToggle was built on an earlier pass.
                    androidx.compose.material3.b_2.a(isOn, onToggle as (Boolean) -> Unit, null, false, null, composer, 0)
                    // Closes the row; nodes opened by startReusableNode must be closed in reverse
                    // order of opening.
                    composer.endNode()
                    var onPickTime = composer.rememberedValue()
                    // Built only on the first pass, so the StateAction created then stays in use
                    // even if a different timeDialogOpen object is supplied later.
                    if (onPickTime == empty) {
                        onPickTime = StateAction(timeDialogOpen, 10)
                        composer.updateRememberedValue(onPickTime)
                    }
                    // The button label comes from ScreenParts and takes no arguments here; the
                    // chosen time is shown in the summary text above.
                    Button(
                        onPickTime as () -> Unit, shape = MaterialTheme.shapes.small,
                        content = ScreenParts.reminderTimeLabel)
                } else {
                    composer.skipToGroupEnd()
                }
                // Function3 requires a return value, and every branch drawn in this class returns
                // Unit.
                return Unit
            }

            // Record list. For each RecordItem it draws a full-width column holding a title row
            // (icon, gap, weighted title) and an end-aligned action row. The action row has an
            // entry button and, when the item has a reference, a second button.
            3 -> {
                val items = input as List<*>
                val repository = stateA as ApiRepository
                val viewModel = extra as AppViewModel
                val onOpen = stateB as Function0<*>
                val onShare = stateC as Function1<*, *>
                val selection = stateD as MutableIntState
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Items are emitted in list order with no per-item key, so composer slots are
                    // matched by position. The changed(item) checks below rebuild a lambda when a
                    // different item lands at that position. An empty list emits nothing.
                    for (element in items) {
                        // Every element must be a RecordItem. Any other type throws
                        // ClassCastException partway through the loop, after earlier items were
                        // already emitted.
                        val item = element as RecordItem
                        // Column per item
                        val itemModifier = modifier.fillMaxWidth().padding(vertical = 4.dp)
                        val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
                        val columnKeyHash = currentCompositeKeyHashCode
                        val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                        val columnLocals = composer.currentCompositionLocalMap
                        val columnModifier = composer.materialize(itemModifier)
                        val nodeFactory = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        val setPolicy = ComposeUiNode.SetMeasurePolicy
                        Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                        val setHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != columnHash) {
                            composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                        }
                        val setModifier = ComposeUiNode.SetModifier
                        Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                        // Title row
                        val verticalAlignment = Alignment.Top
                        // Title-row children align to the top; the icon's 2 dp top padding shifts
                        // it down against the first line of text.
                        val titlePolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment)
                        val titleKeyHash = currentCompositeKeyHashCode
                        val titleHash = (titleKeyHash xor (titleKeyHash ushr 32)).toInt()
                        val titleLocals = composer.currentCompositionLocalMap
                        val titleModifier = composer.materialize(modifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(titlePolicy, setPolicy)
                        Updater<ComposeUiNode>(composer).set(titleLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != titleHash) {
                            composer.updateRememberedValue(titleHash); composer.apply(titleHash, setHash)
                        }
                        Updater<ComposeUiNode>(composer).set(titleModifier, setModifier)
                        val icon = r0.i_2.y()
                        val iconColor = MaterialTheme.colorScheme.primary
                        Icon(
                            icon,
                            null,
                            modifier = modifier.size(18.dp).padding(top = 2.dp),
                            tint = iconColor)
                        // A 10 dp gap separates the 18 dp icon from the title. The weighted title
                        // takes the rest of the row, so a long title does not push the row wider
                        // than the column.
                        Spacer(modifier.width(10.dp))
                        val title = item.title
                        val titleStyle = MaterialTheme.typography.bodyMedium
                        if (!(1.0f > 0.0)) {
                            throw IllegalArgumentException("invalid weight; must be greater than zero")
                        }
                        Text(
                            title, modifier = LayoutWeightElement(1.0f, true),
                            style = titleStyle)
                        // Closes the title row; the action row that follows is its sibling inside
                        // the same item column.
                        composer.endNode()
                        // Action row
                        val actionsModifier = modifier.fillMaxWidth()
                        // End arrangement pushes the buttons to the far edge of the full-width
                        // row.
                        val actionsPolicy = rowMeasurePolicy(Arrangement.End, verticalAlignment)
                        val actionsKeyHash = currentCompositeKeyHashCode
                        val actionsHash = (actionsKeyHash xor (actionsKeyHash ushr 32)).toInt()
                        val actionsLocals = composer.currentCompositionLocalMap
                        val actionsNodeModifier = composer.materialize(actionsModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(actionsPolicy, setPolicy)
                        Updater<ComposeUiNode>(composer).set(actionsLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != actionsHash) {
                            composer.updateRememberedValue(actionsHash); composer.apply(actionsHash, setHash)
                        }
                        Updater<ComposeUiNode>(composer).set(actionsNodeModifier, setModifier)
                        // The non-short-circuit or evaluates all three checks on every pass.
                        // selection is captured in the action but is not part of the rebuild test.
                        val entryChanged = composer.changedInstance(repository) or composer.changed(item) or composer.changedInstance(viewModel)
                        var onEntryAction = composer.rememberedValue()
                        if (entryChanged || onEntryAction == empty) {
                            onEntryAction = b1.c9(repository, item, viewModel, selection, 10)
                            composer.updateRememberedValue(onEntryAction)
                        }
                        TextButton(
                            onEntryAction as () -> Unit, content = ScreenParts.entryActionLabel)
                        // Each path opens exactly one replace group with its own key, so the
                        // composer can tell the two shapes apart and the group count stays
                        // balanced. A reference that is empty or only whitespace takes the else
                        // path.
                        if (!item.reference.isBlank()) {
                            composer.startReplaceGroup(-335505184)
                            // This lambda also depends on onOpen and onShare, which are checked
                            // with changed rather than changedInstance.
                            val referenceChanged = composer.changedInstance(repository) or composer.changed(item) or composer.changedInstance(viewModel) or
                                composer.changed(onOpen) or composer.changed(onShare)
                            var onReferenceAction = composer.rememberedValue()
                            if (referenceChanged || onReferenceAction == empty) {
                                onReferenceAction = b1.y2_2(repository, item, viewModel, onOpen, onShare, 3)
                                composer.updateRememberedValue(onReferenceAction)
                            }
                            TextButton(
                                onReferenceAction as () -> Unit,
                                content = rememberComposableLambda(-641379126, true, m0.n1_2(10, item)))
                        } else {
                            composer.startReplaceGroup(-370321408)
                        }
                        // Closes whichever group the if or the else opened.
                        composer.endReplaceGroup()
                        composer.endNode()
                        // The two endNode calls close the action row and then the item column,
                        // matching the two startReusableNode calls still open at this point.
                        composer.endNode()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // The password change stands apart as ChangePasswordContent (README).
            4 -> return ChangePasswordContent(input as String, extra as AuthViewModel, stateA as MutableState<*>, stateB as MutableState<*>,
                stateC as MutableState<*>, stateD as MutableState<*>).invoke(arg1, arg2, arg3)

            // Tags 5 and 6 are drawn by the private methods below, and the invoke arguments pass
            // through unchanged.
            5 -> return buildPositionSection(arg1, arg2, arg3)
            6 -> return buildReminderList(arg1, arg2, arg3)
            // Tags 7 and 8 both build MedicineListContent, passing the tag along with all six
            // fields.
            7 -> return MedicineListContent(tag, input, stateA, stateB, stateC, stateD, extra).invoke(arg1, arg2, arg3)

            8 -> return MedicineListContent(tag, input, stateA, stateB, stateC, stateD, extra).invoke(arg1, arg2, arg3)
            else -> {
                // Timeline: intro text, filter chips, then a loading indicator or an empty state,
                // an optional Coming up card, and finally one card per month.
                val timeline = input as TimelineState
                val loaded = extra as List<*>
                val visible = stateB as ArrayList<*>
                val upcoming = stateC as List<*>
                val entries = stateD as ArrayList<*>
                val filter = stateA as MutableState<*>
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val intro = Localizer.translate("Everything on your MED21 record in one place, newest first.")
                    val introStyle = MaterialTheme.typography.bodyMedium
                    Text(
                        intro, color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = introStyle)
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp), content = rememberComposableLambda(483447028, true, ChipRowContent(filter, 20)))
                    // The indicator shows only while loading with nothing loaded yet. Once
                    // anything is loaded, further loads do not bring it back.
                    if (timeline.isLoading() && loaded.isEmpty()) {
                        composer.startReplaceGroup(-1682711272)
                        CommonUi.loadingIndicator(0, 1, composer, null)
                    } else {
                        composer.startReplaceGroup(-630856429)
                    }
                    composer.endReplaceGroup()
                    // This test needs isLoading to be false, the opposite of the test above, so
                    // the loading indicator and the empty state never show together. The empty
                    // test looks at visible, while the month cards below come from entries.
                    if (!timeline.isLoading() && visible.isEmpty()) {
                        composer.startReplaceGroup(-624381614)
                        CommonUi.emptyState(
                            z0.e_2.a(),
                            Localizer.translate("Nothing here yet"),
                            Localizer.translate("Readings, visits, referrals and documents appear here as they are added."),
                            composer,
                            0,
                        )
                    } else {
                        composer.startReplaceGroup(-630856429)
                    }
                    composer.endReplaceGroup()
                    // Shown whenever upcoming has any entry, whatever the loading state.
                    if (!upcoming.isEmpty()) {
                        composer.startReplaceGroup(-624188298)
                        CommonUi.sectionCard(
                            Localizer.translate("Coming up"), null, null,
                            rememberComposableLambda(1033316889, true, TimelineListContent(2, upcoming)), composer, 3072, 6,
                        )
                    } else {
                        composer.startReplaceGroup(-630856429)
                    }
                    composer.endReplaceGroup()
                    // One card per month, keyed by the first day of the month
                    val byMonth = entries.groupBy { (it as TimelineEntry).record.date().withDayOfMonth(1) }
                    // An empty entries list draws no month cards.
                    for ((month, monthEntries) in byMonth) {
                        CommonUi.sectionCard(
                            month.format(TimelineFormats.monthFormatter), null, null,
                            rememberComposableLambda(-1718335903, true, TimelineListContent(3, monthEntries)), composer, 3072, 6,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * Draws the position section. It shows a heading and chip row each for position, arm and
     * timing, a time button unless timing is "now", and a note field of at least two lines. It
     * reads its states from the slots filled by the tag-5 constructor.
     */
    private fun buildPositionSection(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
    ): Any? {
        val note = stateA as MutableState<*>
        val position = stateB as MutableState<*>
        val arm = stateC as MutableState<*>
        val timing = stateD as MutableState<*>
        val pickerOpen = input as MutableState<*>
        val time = extra as MutableIntState
        val composer = arg2 as Composer
        val changed = arg3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val heading = Localizer.translate("Position")
            val typography = MaterialTheme.typography
            Text(
                heading, style = typography.labelLarge)
            val spacing = 8f
            // All three chip rows share the same 8 dp horizontal spacing.
            FlowRow(horizontalArrangement = Arrangement.spacedBy((spacing).dp), content = rememberComposableLambda(1068489902, true, ChipRowContent(position, 8)))
            Text(
                Localizer.translate("Arm"),
                style = typography.labelLarge)
            FlowRow(horizontalArrangement = Arrangement.spacedBy((spacing).dp), content = rememberComposableLambda(7636133, true, ChipRowContent(arm, 9)))
            Text(
                Localizer.translate("When"),
                style = typography.labelLarge)
            FlowRow(horizontalArrangement = Arrangement.spacedBy((spacing).dp),
                content = rememberComposableLambda(1479914726, true, TimingChipsContent(timing, pickerOpen, 2)))
            // A null timing compares unequal to "now", so the time button is shown in that case.
            val isNow = (timing.value as String?) == "now"
            val empty = Composer.Empty
            // Both paths open one replace group with distinct keys, so the note setter below reads
            // the same slot whichever way timing goes.
            if (!isNow) {
                composer.startReplaceGroup(270068947)
                var onPickTime = composer.rememberedValue()
                // Built once, so the pickerOpen captured on the first pass is the one used
                // afterwards.
                if (onPickTime == empty) {
                    onPickTime = StateAction(pickerOpen, 15)
                    composer.updateRememberedValue(onPickTime)
                }
                Button(
                    onPickTime as () -> Unit, shape = MaterialTheme.shapes.small,
                    content = rememberComposableLambda(843873942, true, TimeButtonContent(time, 1)))
            } else {
                composer.startReplaceGroup(210909849)
            }
            composer.endReplaceGroup()
            // note must hold a non-null String; null or any other type throws on this cast before
            // the field is drawn.
            val noteValue = note.value as String
            val shape = MaterialTheme.shapes.small
            val fullWidth = Modifier.fillMaxWidth()
            // Unlike the other setters, this one is rebuilt whenever composer.changed(note) reports a
            // change, not only on the first pass.
            val noteChanged = composer.changed(note)
            var onNoteChange = composer.rememberedValue()
            if (noteChanged || onNoteChange == empty) {
                onNoteChange = TextStateSetter(note, 12)
                composer.updateRememberedValue(onNoteChange)
            }
            // minLines = 2 keeps the field at least two lines tall even when the note is empty.
            OutlinedTextField(
                noteValue, onNoteChange as (String) -> Unit, modifier = fullWidth, label = ScreenParts.positionNoteLabel, minLines = 2, shape = shape)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Lists care items. Each item is a clickable row with its name, a summary of its last record
     * and next reminder, and a record button. Dividers separate the items, and the error text
     * comes after the last one.
     */
    private fun buildReminderList(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
    ): Any? {
        val hint = input as String
        val items = extra as ArrayList<*>
        val statuses = stateA as MutableState<*>
        val selected = stateB as MutableState<*>
        val onRecord = stateD as Function1<*, *>
        val error = stateC as MutableState<*>
        val composer = arg2 as Composer
        val changed = arg3 as Int
        // Read before the shouldExecute check, so it is fetched even on passes that skip.
        val formatter = ReminderDates.formatter
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // A hint that is empty or only whitespace draws nothing.
            if (!hint.isBlank()) {
                composer.startReplaceGroup(-1857116229)
                val hintStyle = MaterialTheme.typography.bodySmall
                Text(
                    hint, color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = hintStyle)
            } else {
                composer.startReplaceGroup(-1871573947)
            }
            composer.endReplaceGroup()
            // One replace group wraps the whole loop and is closed after it, before the error
            // text.
            composer.startReplaceGroup(-1999564946)
            items.forEachIndexed { index, element ->
                val item = element as CareItem
                // A divider goes before every item except the first, so three items get two
                // dividers.
                if (index > 0) {
                    composer.startReplaceGroup(-950033080)
                    HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                } else {
                    composer.startReplaceGroup(599122429)
                }
                composer.endReplaceGroup()
                // statuses must hold a Map. An item whose id is absent gets a null status and is
                // summarised as not recorded.
                val status = (statuses.value as Map<Any?, Any?>)[item.id] as CareItemStatus?
                val rowShape = Modifier.fillMaxWidth().clip(MaterialTheme.shapes.small)
                val itemChanged = composer.changed(item)
                var onItemClick = composer.rememberedValue()
                val empty = Composer.Empty
                // Rebuilt when a different item arrives at this position; selected is captured but
                // is not part of the test.
                if (itemChanged || onItemClick == empty) {
                    onItemClick = CareItemAction(9, item, selected)
                    composer.updateRememberedValue(onItemClick)
                }
                // Clipping to the small shape before clickable keeps the press feedback inside the
                // rounded corners. The padding applied after clickable lies inside the clickable
                // area.
                val clickableRow = rowShape.clickable(onClick = onItemClick as () -> Unit).padding(vertical = 6.dp)
                // Row
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically)
                val rowKeyHash = currentCompositeKeyHashCode
                val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                val rowLocals = composer.currentCompositionLocalMap
                val rowModifier = composer.materialize(clickableRow)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setPolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != rowHash) {
                    composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                // Weighted column
                val weight = LayoutWeightElement(1.0f, true)
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
                val columnKeyHash = currentCompositeKeyHashCode
                val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = composer.materialize(weight)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnHash) {
                    composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                }
                Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                val name = item.name
                val typography = MaterialTheme.typography
                Text(
                    name, style = typography.bodyMedium)
                val builder = StringBuilder()
                // With no status, or no last date, the summary reads "Not recorded yet"; otherwise
                // it reads "Last: " plus the formatted date. A reminder date, when present, is
                // appended after a middle dot in either case, for example "Not recorded yet ·
                // Reminder" followed by its date.
                builder.append(status?.lastDate?.let { "Last: " + it.format(formatter) } ?: "Not recorded yet")
                if (status != null) {
                    val reminderDate = status.reminderDate
                    if (reminderDate != null) {
                        builder.append(" \u00b7 Reminder " + reminderDate.format(formatter))
                    }
                }
                val summary = builder.toString()
                val summaryStyle = typography.bodySmall
                Text(
                    summary, color = MaterialTheme.colorScheme.onSurfaceVariant, style = summaryStyle)
                composer.endNode()
                // Rebuilt when onRecord or the item changes; both are captured in the action.
                val actionChanged = composer.changed(onRecord) or composer.changed(item)
                var onAction = composer.rememberedValue()
                if (actionChanged || onAction == empty) {
                    onAction = CareItemAction(10, onRecord, item)
                    composer.updateRememberedValue(onAction)
                }
                TextButton(
                    onAction as () -> Unit, content = ScreenParts.recordActionLabel)
                // Closes the item row; the weighted column was already closed before the record
                // button was added.
                composer.endNode()
            }
            composer.endReplaceGroup()
            // Drawn once after all items; by its cast, error may hold null.
            CommonUi.errorText(error.value as String?, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
