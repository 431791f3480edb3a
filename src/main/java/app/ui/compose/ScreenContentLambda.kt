/*
 * Holds the bodies of many small three-argument callbacks in one class. The constructor fixes a
 * kind and two captured values, and each call to invoke casts those captures and its three
 * arguments to the types that kind expects. Most kinds are composable content blocks: they take a
 * layout scope, the Composer and a changed-flags Int, then either emit their children or skip to
 * the group end when the flags show nothing needs redrawing. Kind 0 instead picks a pager snap
 * bound and returns it as a Float, and kind 1 attaches a typeface span to text. The fallback kind
 * feeds drag pointer changes into a velocity tracker and into a channel drained by a launched
 * loop. If the captured values do not match the kind, the first cast throws a ClassCastException.
 */
package app.ui.compose

import actions.KeyboardDoneLambda
import android.content.SharedPreferences
import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.foundation.layout.LayoutWeightElement
import channels.ChannelFactory
import checks.Preconditions
import coroutines.Launcher
import fonts.FontResolver
import fonts.FontWeightValue
import fonts.ResolvedTypeface
import geometry.OffsetValue
import gestures.DragEventLoop
import gestures.DragState
import gestures.Orientation
import gestures.ScrollEvent
import app.api.CheckInForm
import health.ConsentRecord
import health.CycleMath
import health.CycleStore
import app.api.FollowUp
import app.api.PendingReading
import health.Profile
import app.api.ProgrammeCatalogue
import app.api.Reading
import app.api.Referral
import health.Translations
import inputtracking.VelocityTracking
import java.time.LocalDate
import layout.BoxPolicies
import layout.RowPolicies
import material.ChipViews
import material.ColorLocals
import material.Controls
import material.IntStateLambda
import material.StateLambda
import material.TripleLambda
import material.TypeLocals
import material.TypeSet
import material.ValueSetterLambda
import measure.LayoutOps
import paging.PagerMetrics
import platform.ParagraphState
import platform.SpanApplier
import pointer.PointerChange
import runtime.NodeUpdates
import screens.AppState
import app.ui4.AuthViewModel
import screens.CallbackArgLambda
import app.ui4.CareScreens
import screens.DateFormats
import screens.LabelLambda
import screens.PairLambda
import screens.PrivacyScreens
import screens.ProfileScreens
import screens.ScreenParts
import screens.SectionContentLambda
import screens.SelectLambda
import screens.StateClickLambda
import screens.SuggestionSet
import screens.ViewModelContentLambda
import screens.Widgets
import settings.AppSettings
import snapping.SnapDefaults
import sorting.ComparatorLambda
import spans.TypefaceStyleSpan
import text.SpanAttributes
import tracking.PointerVelocityTracker
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateSet
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.material3.LocalShapes
import androidx.compose.material3.Shapes
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.materialize
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.material3.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.material3.OutlinedTextField

/**
 * Shared three-argument lambda body; [kind] selects which block runs.
 */
class ScreenContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Shows one removable chip per selected option index, in ascending order, followed by a button
     * that opens the picker. first must be the set of indices and second the picker-open state.
     */
    private fun renderRemovableChips(p1: Any?, p2: Any?, p3: Any?): Any? {
        val selected = first as SnapshotStateSet<Int>
        val pickerOpen = second as MutableState<Any?>
        val rowScope = p1 as FlowRowScope
        val composer = p2 as Composer
        val flag = p3 as Int
        // The changed flags in p3 decide whether this body runs at all. When they say the inputs
        // are unchanged and the composer can skip, the whole group is skipped and the previous
        // output stays on screen.
        if (composer.shouldExecute((flag and 0x11) != 16, flag and 1)) {
            composer.startReplaceGroup(-187932972)
            // sorted() builds a fresh ascending list, so chips keep a steady order even though the
            // set itself has none; for example, a set {4, 1} shows option 1 and then option 4.
            for (index in selected.sorted()) {
                val label = ProfileScreens.optionLabel(index) + "  \u2715"
                // The remove callback is cached in the composer's slot. It is rebuilt only when
                // this chip's index differs from the last composition or the slot is empty, so the
                // chip receives a stable callback between recompositions.
                val indexChanged = composer.changed(index)
                var onRemove = composer.rememberedValue()
                if (indexChanged || onRemove === Composer.Empty) {
                    onRemove = IntStateLambda(index, 2, selected)
                    composer.updateRememberedValue(onRemove)
                }
                Widgets.selectableChip(6, composer, label, onRemove as () -> Unit, true)
            }
            composer.endReplaceGroup()
            // The add callback has no key, so it is created once per slot and keeps capturing the
            // same picker-open state for as long as this group lives.
            var onAdd = composer.rememberedValue()
            if (onAdd === Composer.Empty) {
                onAdd = StateClickLambda(pickerOpen, 6)
                composer.updateRememberedValue(onAdd)
            }
            // The shape is read from the current LocalShapes, so the button follows the theme's
            // small shape.
            Controls.button(onAdd as () -> Unit, null, false, (composer.consume(LocalShapes) as Shapes).small, null, null, null, ScreenParts.chipsButtonContent, composer, 805306374, 502)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Lists the notes map grouped by programme, each group under a title and wrapped in a section
     * whose content comes from another lambda instance. first must map programme ids to note
     * lists, and second is the open-item state handed to every section.
     */
    private fun renderGroupedNotes(p1: Any?, p2: Any?, p3: Any?): Any? {
        val notes = first as Map<String, List<*>>
        val openState = second as MutableState<Any?>
        val page = p1 as ColumnScope
        val composer = p2 as Composer
        val flag = p3 as Int
        if (composer.shouldExecute((flag and 0x11) != 16, flag and 1)) {
            Text(Translations.tr("Short notes to help you look after your health."), color = (composer.consume(ColorLocals.local) as ColorScheme).onSurfaceVariant)
            composer.startReplaceGroup(904082873)
            // Groups appear in the map's own iteration order; nothing here sorts them.
            for ((programme, items) in notes.entries) {
                // The "general" key gets a fixed translated heading. Any other key is turned into
                // a display name through the programme catalogue.
                val title = if (programme == "general") {
                    Translations.tr("Everyone")
                } else {
                    ProgrammeCatalogue.programmeName(programme)
                }
                val style = (composer.consume(TypeLocals.local) as TypeSet).titleStyle
                val color = (composer.consume(ColorLocals.local) as ColorScheme).onSurfaceVariant
                Text(title, modifier = Modifier.padding(top = 6.0f.dp), color = color, style = style)
                // Each section's content lambda captures that group's items, the shared open state
                // and the programme id, so every group reads and writes the same open state.
                Widgets.section(null, null, null, rememberComposableLambda(1216942962, true, SectionContentLambda(20, items, openState, programme), composer), composer, 3072, 7)
            }
            composer.endReplaceGroup()
            val footnote = (composer.consume(TypeLocals.local) as TypeSet).footnoteStyle
            Text("General health information, not medical advice. Your health worker's advice for you comes first.", color = (composer.consume(ColorLocals.local) as ColorScheme).onSurfaceVariant, style = footnote)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Runs the block chosen by kind. Kind 0 returns a Float bound, and kinds 4, 15 and 16 return
     * whatever their delegate returns; every other kind falls through to return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // Chooses the snap bound from fling velocity and the current page offset
                val state = first as PagerScrollState
                // first is the pager state and second the layout direction. p1 is the fling
                // velocity, and p2 and p3 are the candidate lower and upper bounds, one of which
                // is returned.
                val layoutDirection = second as LayoutDirection
                val velocity = p1 as Float
                var lowerBound = p2 as Float
                val upperBound = p3 as Float
                var forward = PagerMetrics.movesForward(state, velocity)
                val orientation = state.layoutInfo().orientation
                var flingDirection = 0
                // In a horizontal pager laid out right to left, positive velocity moves the other
                // way, so the forward sense is inverted.
                if (orientation != Orientation.Vertical && layoutDirection != LayoutDirection.Ltr) {
                    forward = !forward
                }
                val pageSize = state.layoutInfo().pageSize
                // offsetFraction is the page offset measured in pages, forced to 0 when the page
                // size is 0 to avoid dividing by zero. fractionPart keeps only the part after the
                // whole pages; for example, 1.3 gives 0.3.
                val offsetFraction = if (pageSize == 0) 0.0f else PagerMetrics.pageOffset(state) / pageSize
                val fractionPart = offsetFraction - offsetFraction.toInt()
                val density = state.density
                // A fling counts only when its speed reaches the minimum fling velocity converted
                // to pixels. Direction 1 then means positive velocity and 2 negative; otherwise it
                // stays 0.
                if (!(Math.abs(velocity) < density.toPx(SnapDefaults.minFlingVelocity))) {
                    flingDirection = if (velocity > 0.0f) 1 else 2
                }
                if (flingDirection == 0) {
                    // With no fling there are three cases. Past half a page, the pager snaps in
                    // the forward sense. Otherwise, once the offset reaches the snap threshold, it
                    // snaps the other way. Otherwise it takes the bound nearer zero. Example: an
                    // offset of 0.3 pages, a 100 px snap distance and a 400 px page with spacing
                    // give a threshold of min(100, 200) / 400 = 0.25; 0.3 passes, so the choice is
                    // !forward.
                    val useUpper = if (Math.abs(fractionPart) > 0.5f) {
                        forward
                    } else if (Math.abs(offsetFraction) >= Math.abs(Math.min(state.density.toPx(PagerSnapDefaults.snapDistance), state.pageSizeWithSpacing() / 2.0f) / state.pageSizeWithSpacing())) {
                        !forward
                    } else {
                        // Ties go to the upper bound, because equal magnitudes make the
                        // lower-is-smaller test false.
                        !(Math.abs(lowerBound) < Math.abs(upperBound))
                    }
                    if (useUpper) {
                        lowerBound = upperBound
                    }
                } else if (flingDirection != 1) {
                    if (flingDirection != 2) {
                        lowerBound = 0.0f
                    }
                } else {
                    // A positive fling always takes the upper bound, while a negative one keeps
                    // the lower bound as passed in.
                    lowerBound = upperBound
                }
                return lowerBound
            }
            1 -> {
                // Applies a typeface span, built from a span's font attributes, to the range start
                // to end of first. second supplies the paragraph whose font resolver is used.
                val spannable = first as Spannable
                val applier = second as SpanApplier
                val style = p1 as SpanAttributes
                val start = p2 as Int
                val end = p3 as Int
                val fontFamily = style.fontFamily
                // Missing weight, style or synthesis attributes fall back to fixed defaults, so
                // the resolver always gets concrete values.
                val weight = style.fontWeight ?: FontWeightValue.NORMAL
                val fontStyle = style.fontStyle?.value ?: 0
                val synthesis = style.fontSynthesis?.value ?: 65535
                val paragraph = applier.paragraph as ParagraphState
                val resolved = (paragraph.fontResolver as FontResolver).resolve(fontFamily, weight, fontStyle, synthesis)
                val typeface: Typeface
                // A resolver result that is not a ready typeface is wrapped in a tracker linked to
                // the paragraph's previous tracker. That tracker is stored back on the paragraph,
                // keeping the chain reachable from it, and the typeface is then read from the new
                // tracker.
                if (resolved !is ResolvedTypeface) {
                    val tracker = TypefaceTracker(resolved, paragraph.typefaceTracker)
                    paragraph.typefaceTracker = tracker
                    typeface = tracker.typeface as Typeface
                } else {
                    typeface = resolved.value as Typeface
                }
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range
                // outside the span.
                spannable.setSpan(TypefaceStyleSpan(1, typeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            2 -> {
                // Two chips switch a single boolean state. The first is selected while the state
                // is false and the second while it is true, so exactly one shows as selected.
                // second is the label of the second chip.
                val showTeam = first as MutableState<Any?>
                val carePlan = second as String
                val rowScope = p1 as FlowRowScope
                val composer = p2 as Composer
                val flag = p3 as Int
                if (composer.shouldExecute((flag and 0x11) != 16, flag and 1)) {
                    val teamSelected = !(showTeam.value as Boolean)
                    val teamLabel = Translations.tr("My care team")
                    // Both callbacks are keyed on the state object, so they are rebuilt only if a
                    // different state instance is passed.
                    val teamChanged = composer.changed(showTeam)
                    var onTeam = composer.rememberedValue()
                    if (teamChanged || onTeam === Composer.Empty) {
                        onTeam = StateLambda(showTeam, 15)
                        composer.updateRememberedValue(onTeam)
                    }
                    Widgets.selectableChip(0, composer, teamLabel, onTeam as () -> Unit, teamSelected)
                    val planSelected = showTeam.value as Boolean
                    val planChanged = composer.changed(showTeam)
                    var onPlan = composer.rememberedValue()
                    if (planChanged || onPlan === Composer.Empty) {
                        onPlan = StateLambda(showTeam, 16)
                        composer.updateRememberedValue(onPlan)
                    }
                    Widgets.selectableChip(0, composer, carePlan, onPlan as () -> Unit, planSelected)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                // Emits one suggestion chip per label in the suggestion set, each with a click
                // callback bound to the callback in second and that label.
                val suggestions = first as SuggestionSet
                val go = second as (String) -> Unit
                val rowScope = p1 as FlowRowScope
                val composer = p2 as Composer
                val flag = p3 as Int
                if (composer.shouldExecute((flag and 0x11) != 16, flag and 1)) {
                    for (label in suggestions.items as List<String>) {
                        // The two keys are combined with or rather than ||, so both changed calls
                        // always run and the composer's slots stay in step whichever key changed.
                        val keysChanged = composer.changed(go) or composer.changed(label)
                        var onPick = composer.rememberedValue()
                        if (keysChanged || onPick === Composer.Empty) {
                            onPick = CallbackArgLambda(go, label, 1)
                            composer.updateRememberedValue(onPick)
                        }
                        // The label composable is remembered under a fixed key for this call site,
                        // so its lambda instance is reused across recompositions.
                        ChipViews.suggestionChip(onPick as () -> Unit, rememberComposableLambda(1110758900, true, LabelLambda(label, 4), composer), null, false, null, null,
                            null, null, composer, 48)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // The sign-in code step stands apart (README).
            4 -> return SignInCodeContent(first, second).invoke(p1, p2, p3)
            5 -> {
                // Shows a read-only checklist of account and privacy setup items. second is the
                // consents map, which may be null.
                val settings = first as AppSettings
                val consents = second as Map<*, *>?
                val section = p1 as ColumnScope
                val composer = p2 as Composer
                val flag = p3 as Int
                if (composer.shouldExecute((flag and 0x11) != 16, flag and 1)) {
                    // The password and details rows always show as done; the other rows read live
                    // settings.
                    PrivacyScreens.checkRow("Password set", true, false, composer, 54, 4)
                    PrivacyScreens.checkRow("App lock set up", settings.isLockSetUp(), false, composer, 6, 4)
                    // Fingerprint unlock is read from the "biometric" preference and shows as off
                    // when that key is absent.
                    PrivacyScreens.checkRow("Fingerprint unlock", (settings.prefs as SharedPreferences).getBoolean("biometric", false), true,
                        composer, 390, 0)
                    PrivacyScreens.checkRow("Details checked", true, false, composer, 54, 4)
                    // Consent counts as answered only when a clinical_care record exists and its
                    // status is non-null. A null map or a missing entry gives false.
                    val status = (consents?.get("clinical_care") as ConsentRecord?)?.status
                    PrivacyScreens.checkRow("Consent choices answered", status != null, false, composer, 6, 4)
                    PrivacyScreens.checkRow("Daily reminder", settings.isReminderOn(), true, composer, 390, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                // Shows the current follow-up, or a placeholder line when there is none, then the
                // referral below a divider if one exists.
                val followUp = first as FollowUp?
                val referral = second as Referral?
                val section = p1 as ColumnScope
                val composer = p2 as Composer
                val flag = p3 as Int
                if (composer.shouldExecute((flag and 0x11) != 16, flag and 1)) {
                    // The two branches use different replace-group keys, so the composer treats
                    // them as separate content and does not reuse one branch's slots for the
                    // other.
                    if (followUp == null) {
                        composer.startReplaceGroup(766627016)
                        Text(Translations.tr("No follow-up scheduled."), color = (composer.consume(ColorLocals.local) as ColorScheme).onSurfaceVariant)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(766630459)
                        CareScreens.followUpSummary(followUp, true, composer, 48, 0)
                        composer.endReplaceGroup()
                    }
                    // A null referral still opens an empty group, so the single endReplaceGroup
                    // below closes a group on either branch.
                    if (referral == null) {
                        composer.startReplaceGroup(-2004184929)
                    } else {
                        composer.startReplaceGroup(-2004184928)
                        HorizontalDivider(color = (composer.consume(ColorLocals.local) as ColorScheme).outlineVariant)
                        CareScreens.referralSummary(referral, true, composer, 48, 0)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                // Lists follow-ups in the order given by ComparatorLambda(3), each with its
                // summary and actions. sortedWith builds a new list and leaves first unchanged.
                val followUps = first as ArrayList<FollowUp>
                val onAction = second as (String, String) -> Unit
                val section = p1 as ColumnScope
                val composer = p2 as Composer
                val flag = p3 as Int
                if (composer.shouldExecute((flag and 0x11) != 16, flag and 1)) {
                    followUps.sortedWith(ComparatorLambda(3)).forEachIndexed { index, item ->
                        if (index > 0) {
                            composer.startReplaceGroup(-1554512190)
                            HorizontalDivider()
                        } else {
                            composer.startReplaceGroup(-1009553549)
                        }
                        composer.endReplaceGroup()
                        CareScreens.followUpSummary(item, false, composer, 0, 2)
                        CareScreens.followUpActions(item, onAction, composer, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                // Shows one referral's summary followed by its actions, which report through the
                // callback in second.
                val referral = first as Referral
                val onAction = second as (String, String) -> Unit
                val section = p1 as ColumnScope
                val composer = p2 as Composer
                val flag = p3 as Int
                if (composer.shouldExecute((flag and 0x11) != 16, flag and 1)) {
                    CareScreens.referralSummary(referral, false, composer, 0, 2)
                    CareScreens.referralActions(referral, onAction, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                // Shows the consent explanation and the consent list for the purpose in first. The
                // list's map, string and callback come from the three parts of the app state's
                // consent editor.
                val purpose = first as String
                val state = second as AppState
                val page = p1 as ColumnScope
                val composer = p2 as Composer
                val flag = p3 as Int
                if (composer.shouldExecute((flag and 0x11) != 16, flag and 1)) {
                    Text(Translations.tr("Each choice is separate. Clinical-care consent never covers AI, research, marketing or sharing."), color = (composer.consume(ColorLocals.local) as ColorScheme).onSurfaceVariant)
                    val editor = state.consentEditor
                    PrivacyScreens.consentList(purpose, editor.first as Map<*, *>, editor.second as String, editor.third as () -> Unit, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                // Builds the settings page: a header from the profile, then fixed settings parts
                // and help sections. A null profile passes a null name and phone to the header.
                // The About section's content receives the view model in second.
                val profile = first as Profile?
                val viewModel = second as AuthViewModel
                val page = p1 as ColumnScope
                val composer = p2 as Composer
                val flag = p3 as Int
                if (composer.shouldExecute((flag and 0x11) != 16, flag and 1)) {
                    ProfileScreens.profileHeader(profile?.fullName, profile?.phone, composer, 0)
                    Widgets.settingsOptions(0, composer)
                    ScreenParts.settingsIntro(0, composer)
                    Widgets.section(Translations.tr("Taking a reading"), null, null, ScreenParts.readingHelpContent, composer, 3072, 6)
                    Widgets.section(Translations.tr("How your information is protected"), null, null, ScreenParts.protectionContent, composer, 3072, 6)
                    Widgets.section(Translations.tr("Need help?"), null, null, ScreenParts.helpContent, composer, 3072, 6)
                    Widgets.section(Translations.tr("About"), null, null, rememberComposableLambda(1893618072, true, ViewModelContentLambda(viewModel, 3), composer), composer, 3072, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                // Lists readings waiting to be sent, each as a clickable box that opens it through
                // the open-item state in second.
                val state = first as AppState
                val openState = second as MutableState<Any?>
                val section = p1 as ColumnScope
                val composer = p2 as Composer
                val flag = p3 as Int
                if (composer.shouldExecute((flag and 0x11) != 16, flag and 1)) {
                    val intro = Translations.tr("These readings will be sent automatically when you are online.")
                    val caption = (composer.consume(TypeLocals.local) as TypeSet).captionStyle
                    Text(intro, color = (composer.consume(ColorLocals.local) as ColorScheme).onSurfaceVariant, style = caption)
                    state.pendingReadings.forEachIndexed { index, pending ->
                        if (index > 0) {
                            composer.startReplaceGroup(-1519961967)
                            HorizontalDivider(color = (composer.consume(ColorLocals.local) as ColorScheme).outlineVariant)
                        } else {
                            composer.startReplaceGroup(79306292)
                        }
                        composer.endReplaceGroup()
                        // The click callback is rebuilt only when this row's pending reading
                        // changes; otherwise the cached one is reused.
                        val pendingChanged = composer.changed(pending)
                        var onSelect = composer.rememberedValue()
                        if (pendingChanged || onSelect === Composer.Empty) {
                            onSelect = SelectLambda(0, pending, openState)
                            composer.updateRememberedValue(onSelect)
                        }
                        val rowModifier = androidx.compose.foundation.a_2.d(Modifier, false, null, onSelect as () -> Unit, 15)
                        val policy = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, false)
                        val hash = composer.compoundKeyHash
                        val keyHash = (hash xor (hash ushr 32)).toInt()
                        val localMap = composer.currentCompositionLocalMap()
                        val materialized = composer.materialize(rowModifier)
                        val factory = ComposeUiNode.Constructor
                        // The row's layout node is built inline. A new node is created when
                        // inserting and the existing one is reused otherwise. Its measure policy,
                        // composition locals, key hash and modifier are set before the content is
                        // emitted, and endNode closes it.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdates.set(composer, policy, ComposeUiNode.SetMeasurePolicy)
                        NodeUpdates.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // The key hash is written only on insertion or when it differs from the
                        // remembered value, so an unchanged hash causes no node update.
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            LayoutOps.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                        }
                        NodeUpdates.set(composer, materialized, ComposeUiNode.SetModifier)
                        CareScreens.readingRow(pending.reading(), composer, 0)
                        composer.endNode()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> {
                // Uses the same row layout as the pending list, but over saved readings and with a
                // select callback of kind 1 instead of kind 0.
                val readings = first as List<Reading>
                val openState = second as MutableState<Any?>
                val section = p1 as ColumnScope
                val composer = p2 as Composer
                val flag = p3 as Int
                if (composer.shouldExecute((flag and 0x11) != 16, flag and 1)) {
                    readings.forEachIndexed { index, reading ->
                        if (index > 0) {
                            composer.startReplaceGroup(-1552801056)
                            HorizontalDivider(color = (composer.consume(ColorLocals.local) as ColorScheme).outlineVariant)
                        } else {
                            composer.startReplaceGroup(-939336379)
                        }
                        composer.endReplaceGroup()
                        // The callback is rebuilt only when this reading differs from the one in
                        // the previous composition.
                        val readingChanged = composer.changed(reading)
                        var onSelect = composer.rememberedValue()
                        if (readingChanged || onSelect === Composer.Empty) {
                            onSelect = SelectLambda(1, reading, openState)
                            composer.updateRememberedValue(onSelect)
                        }
                        val rowModifier = androidx.compose.foundation.a_2.d(Modifier, false, null, onSelect as () -> Unit, 15)
                        val policy = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, false)
                        val hash = composer.compoundKeyHash
                        val keyHash = (hash xor (hash ushr 32)).toInt()
                        val localMap = composer.currentCompositionLocalMap()
                        val materialized = composer.materialize(rowModifier)
                        val factory = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdates.set(composer, policy, ComposeUiNode.SetMeasurePolicy)
                        NodeUpdates.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            LayoutOps.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                        }
                        NodeUpdates.set(composer, materialized, ComposeUiNode.SetModifier)
                        CareScreens.readingRow(reading, composer, 0)
                        composer.endNode()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            13 -> {
                // Shows the cycle start dates held in first, an estimate of the next start, and
                // the latest starts each with a remove button. second is the store used when a
                // date is removed.
                val starts = first as MutableState<Any?>
                val cycleStore = second as CycleStore
                val section = p1 as ColumnScope
                val composer = p2 as Composer
                val flag = p3 as Int
                val formatter = DateFormats.dayFormat
                if (composer.shouldExecute((flag and 0x11) != 16, flag and 1)) {
                    val typeLocal = TypeLocals.local
                    val caption = (composer.consume(typeLocal) as TypeSet).captionStyle
                    val colorLocal = ColorLocals.local
                    Text("Private: saved on this phone only, never sent to CareNote.", color = (composer.consume(colorLocal) as ColorScheme).onSurfaceVariant, style = caption)
                    // With no dates, a prompt to add the first one is shown. Otherwise an empty
                    // group is opened, so the endReplaceGroup below always has a group to close.
                    if ((starts.value as List<*>).isEmpty()) {
                        composer.startReplaceGroup(2050097110)
                        Text("Add the day your last period started. After two or more dates, CareNote shows the usual gap between them.")
                    } else {
                        composer.startReplaceGroup(-891868198)
                    }
                    composer.endReplaceGroup()
                    val averageGap = CycleMath.averageGap(starts.value as List<LocalDate>)
                    val dates = starts.value as List<LocalDate>
                    val gap = CycleMath.averageGap(dates)
                    // The next start is the list's last element, as stored, plus the average gap
                    // in days; a gap of 28, for example, puts the estimate 28 days after that
                    // element. No estimate is made when the gap is null or the list is empty.
                    var nextStart: LocalDate? = null
                    if (gap != null) {
                        val lastStart = dates.lastOrNull()
                        if (lastStart != null) {
                            nextStart = lastStart.plusDays(gap)
                        }
                    }
                    // The estimate block shows only when both the gap and the next start exist.
                    // Otherwise an empty group is opened under the same key used by the non-empty
                    // branch above.
                    if (averageGap != null && nextStart != null) {
                        composer.startReplaceGroup(-871249540)
                        Text("Usual gap from your dates: about " + averageGap + " days", style = (composer.consume(typeLocal) as TypeSet).titleStyle)
                        Text("Next one might start around " + nextStart.format(formatter) + ".")
                        val note = (composer.consume(typeLocal) as TypeSet).captionStyle
                        Text("Only an estimate from the dates you entered. Not a method of contraception. If something changes, talk to your health worker.", color = (composer.consume(colorLocal) as ColorScheme).onSurfaceVariant, style = note)
                    } else {
                        composer.startReplaceGroup(-891868198)
                    }
                    composer.endReplaceGroup()
                    // Six most recent start dates, newest first
                    for (date in (starts.value as List<LocalDate>).sortedWith(reverseOrder()).take(6)) {
                        // Each date is a row whose text takes the remaining width through weight
                        // 1, pushing the remove button to the end. At most six rows show, however
                        // many dates are stored.
                        val policy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                        val hash = composer.compoundKeyHash
                        val keyHash = (hash xor (hash ushr 32)).toInt()
                        val localMap = composer.currentCompositionLocalMap()
                        val materialized = composer.materialize(Modifier)
                        val factory = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdates.set(composer, policy, ComposeUiNode.SetMeasurePolicy)
                        NodeUpdates.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            LayoutOps.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                        }
                        NodeUpdates.set(composer, materialized, ComposeUiNode.SetModifier)
                        val label = "Started " + date.format(formatter)
                        if (!(1.0f > 0.0)) {
                            Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                        }
                        Text(label, modifier = LayoutWeightElement(1.0f, true), style = (composer.consume(TypeLocals.local) as TypeSet).bodyStyle)
                        // The remove callback captures the store, the date and the state. It is
                        // rebuilt when the store or date instance changes.
                        val removeChanged = composer.changedInstance(cycleStore) or composer.changedInstance(date)
                        var onRemove = composer.rememberedValue()
                        if (removeChanged || onRemove === Composer.Empty) {
                            onRemove = TripleLambda(cycleStore, date, starts, 16)
                            composer.updateRememberedValue(onRemove)
                        }
                        TextButton(onClick = onRemove as () -> Unit, content = ScreenParts.removeButtonContent)
                        composer.endNode()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14 -> {
                // Shows the check-in form's intro text and a Start button that calls the callback
                // in second.
                val form = first as CheckInForm
                val onStart = second as () -> Unit
                val section = p1 as ColumnScope
                val composer = p2 as Composer
                val flag = p3 as Int
                if (composer.shouldExecute((flag and 0x11) != 16, flag and 1)) {
                    val intro = form.intro
                    val caption = (composer.consume(TypeLocals.local) as TypeSet).captionStyle
                    Text(intro, color = (composer.consume(ColorLocals.local) as ColorScheme).onSurfaceVariant, style = caption)
                    Widgets.primaryButton("Start", onStart, null, false, false, composer, 6, 28)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Kinds 15 and 16 delegate to the private helpers, which read first and second
            // themselves.
            15 -> return renderRemovableChips(p1, p2, p3)
            16 -> return renderGroupedNotes(p1, p2, p3)
            else -> {
                // Records the drag for velocity tracking and forwards the moved position to the drag channel
                val dragState = first as DragState
                // first is the drag state and second the velocity tracker. p1 is the current
                // change, p2 the earlier one, and p3 the movement to add to its position.
                val tracker = second as PointerVelocityTracker
                val change = p1 as PointerChange
                val previous = p2 as PointerChange
                val delta = p3 as OffsetValue
                // lastTime is reset on every call, before the drag check, so it is cleared even
                // for changes that canDrag rejects.
                dragState.lastTime = 0L
                if (dragState.canDrag.invoke(change) as Boolean) {
                    // The event loop starts only once per drag. running is set before launching so
                    // later changes reuse the loop, and the channel is created lazily with
                    // capacity Int.MAX_VALUE so it exists before the loop reads it.
                    if (!dragState.running) {
                        if (dragState.channel == null) {
                            dragState.channel = ChannelFactory.create(Int.MAX_VALUE, 6, null)
                        }
                        dragState.running = true
                        Launcher.launch(dragState.scope(), null, DragEventLoop(dragState, null), 3)
                    }
                    // Every accepted change is added to the velocity tracker with a zero offset.
                    VelocityTracking.addPointerChange(tracker, change, 0L)
                    // The sent position is the previous change's position moved by delta; for
                    // example, (10, 20) plus (3, -4) gives (13, 16).
                    val position = OffsetValue.offsetBy(previous.position, delta.packed)
                    val channel = dragState.channel
                    if (channel != null) {
                        // trySend does not suspend, so this handler never waits on the loop, and
                        // its result is not checked.
                        channel.trySend(ScrollEvent(position))
                    }
                }
            }
        }
        // Every kind that does not return earlier ends here with Unit.
        return Unit
    }
}
