/*
 * Draws the Compose UI for many screen sections from a single Function3, using the kind field to
 * choose which body invoke runs. Each body casts first, second and third to the types it needs,
 * then either emits its layout or calls skipToGroupEnd. Each constructor fills the three slots in
 * its own order, so a body's casts only succeed when the object was built with matching values.
 * Click handlers are stored in the composer's remembered slots in a fixed order and are rebuilt
 * only when their inputs change. Kinds 2, 4 and 18 pass the same three values and the call
 * arguments on to other content classes.
 */
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class)

package screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.LayoutWeightElement
import app.api.ApiService
import core.Consent
import core.ConsentCatalog
import app.api.Consultation
import core.ChoiceItem
import core.Durations
import app.api.FollowUp
import app.api.Habit
import core.LabelTransform
import core.Labels
import app.api.Patient
import app.api.Reading
import app.api.Referral
import app.api.Tip
import core.Translations
import app.api.WellnessStore
import java.time.LocalDate
import java.time.ZonedDateTime
import ordering.EntryComparator
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController

/**
 * Composable content lambdas for several screens; [kind] selects which content is drawn
 * from the captured [first], [second] and [third] values.
 */
class ScreenContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Chooses the branch taken in invoke: 0 to 19 each have their own branch, and any other value,
     * negatives included, falls through to the tip list at the end.
     */
    @JvmField val kind: Int
    /**
     * What this slot holds depends on kind. It is a FollowUp for kind 7, the HomeState for kind 8,
     * a navigation callback for kind 9 and the selected key for kind 17, so always read it
     * together with kind.
     */
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val first: Any?

    constructor(kind: Int, second: Any?, third: Any?, first: String?) {
        // In this constructor kind comes first and first must be a String or null. It therefore
        // fits only bodies whose first slot is read as String?, such as kind 8's footnote, kind
        // 16's topic and the topic in the final tip list.
        this.kind = kind
        this.second = second
        this.third = third
        this.first = first
    }

    constructor(icon: ImageVector, title: String?, subtitle: String?) {
        // Fixes kind 14. The slot assignments below match the casts in linkCard: the icon goes in
        // third, the title in first and the subtitle in second.
        kind = 14
        third = icon
        first = title
        second = subtitle
    }

    /**
     * A general constructor with kind last. The slots are stored exactly as given, so the caller
     * must supply the order the chosen body casts them in.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(title: String?, content: ComposableLambda, trailing: Function2<Any?, Any?, Any?>?) {
        // Fixes kind 1. Branch 1 reads the optional trailing slot from second, whereas branch 0
        // reads second as a subtitle String. So this constructor cannot stand in for kind 0.
        kind = 1
        first = title
        third = content
        second = trailing
    }

    constructor(followUp: FollowUp, statusText: String?, onAction: Function2<Any?, Any?, Any?>) {
        // Fixes kind 7, which followUpCard reads as FollowUp in second, status text in first and
        // the action callback in third.
        kind = 7
        second = followUp
        first = statusText
        third = onAction
    }

    /**
     * Draws one follow-up card from top to bottom: a humanized kind as the title, the status line,
     * an optional place line, an optional "With" line, and finally the action buttons from
     * HomeScreens.FollowUpButtons.
     */
    private fun followUpCard(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val followUp = second as FollowUp
        val statusText = first as String?
        val onAction = third as Function2<*, *, *>
        val composer = composerObject as Composer
        val changed = changedObject as Int
        // (changed and 0x11) != 16 is false only when bit 4 is set and bit 0 is clear. For
        // example, 16 gives false while 0, 1 and 17 give true. Every body in this class is gated
        // the same way and falls back to composer.skipToGroupEnd() otherwise.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Labels.humanize turns the raw kind string into the title text. The same kind string
            // also selects which buttons kind 6 shows.
            val title = Labels.humanize(followUp.kind)
            val typography = MaterialTheme.typography
            Text(title, style = typography.titleMedium)
            val statusStyle = typography.bodyLarge
            val statusColor: Color
            // Overdue follow-ups use colour error and all others use colour primary. The startReplaceGroup keys differ per
            // branch.
            if (followUp.overdue) {
                // Color is read inside the group on both branches, so each branch opens its own
                // keyed group before reading the theme. The one endReplaceGroup below closes
                // whichever group was opened.
                composer.startReplaceGroup(-8060307)
                statusColor = MaterialTheme.colorScheme.error
            } else {
                composer.startReplaceGroup(-8059121)
                statusColor = MaterialTheme.colorScheme.primary
            }
            composer.endReplaceGroup()
            Text(statusText, color = statusColor, style = statusStyle)
            val place = followUp.place
            // A missing place still opens and closes an empty group, which keeps the number of
            // groups at this position the same for both outcomes.
            if (place == null) {
                composer.startReplaceGroup(-249799735)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-249799734)
                // listOfNotNull drops a null placeDetail, so the separator appears only between
                // two values. For example, place "Clinic" with detail "Room 2" gives "Clinic ·
                // Room 2", and with no detail it gives "Clinic".
                Text(listOfNotNull(place, followUp.placeDetail).joinToString(" \u00b7 "), style = typography.bodyMedium)
                composer.endReplaceGroup()
            }
            val withName = followUp.withName
            // Both branches call startReplaceGroup and neither calls endReplaceGroup. The single endReplaceGroup() after the block pairs
            // with whichever startReplaceGroup ran, so an early return inside a branch would leave it unpaired.
            if (withName == null) {
                composer.startReplaceGroup(-249665846)
            } else {
                composer.startReplaceGroup(-249665845)
                val withRole = followUp.withRole
                // For example, withRole "nurse" gives the suffix " (nurse)". A null role gives an
                // empty suffix, so the line ends right after the name.
                val roleSuffix = if (withRole == null) "" else " ($withRole)"
                val withText = "With $withName$roleSuffix"
                val withStyle = typography.bodySmall
                Text(withText, color = MaterialTheme.colorScheme.onSurfaceVariant, style = withStyle)
            }
            composer.endReplaceGroup()
            // The changed flags passed are 0, so FollowUpButtons compares followUp and onAction
            // itself rather than relying on flags from this card.
            HomeScreens.FollowUpButtons(followUp, onAction, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Shows the patient page when state.patient.b holds a Patient, and a loading indicator
     * otherwise. The local shown is set only to choose which trailing group runs after the main
     * branch.
     */
    private fun patientPage(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val state = second as HomeState
        val navController = third as NavHostController
        val footnote = first as String?
        val composer = composerObject as Composer
        val changed = changedObject as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // The cast accepts null, which is the case that leads to the loading indicator below.
            val patient = state.patient.b as Patient?
            val shown: Unit?
            if (patient == null) {
                composer.startReplaceGroup(-439030327)
                composer.endReplaceGroup()
                shown = null
            } else {
                composer.startReplaceGroup(-439030326)
                ProfileParts.Header(patient.name, patient.memberId, composer, 0, 0)
                ProfileParts.Divider(0, composer)
                ProfileParts.PatientCard(patient, composer, 0)
                val shape = MaterialTheme.shapes.small
                // The button fills the width and is fixed at 48 dp high. It uses the small shape
                // from the theme.
                val buttonModifier = Modifier.fillMaxWidth(1.0f).height(48f.dp)
                // openAction is rebuilt only when navController reports a change or the stored
                // value is still the Composer.Empty marker. Otherwise the stored instance is passed to
                // Button again.
                val navChanged = composer.changedInstance(navController)
                // This remembered slot belongs to the patient branch, so it exists only while a
                // patient is shown.
                var openAction = composer.rememberedValue()
                if (navChanged || openAction === Composer.Empty) {
                    // A new NavigateAction is built with navController and 8, and only when
                    // needed, so Button receives the same instance across recompositions unless
                    // navController changes.
                    openAction = NavigateAction(navController, 8)
                    composer.updateRememberedValue(openAction)
                }
                Button(openAction as Function0<Unit>, modifier = buttonModifier, shape = shape, content = ScreenParts.patientButtonLabel)
                // The footnote slot is passed straight through with false. It may be null because
                // the constructor types first as String?.
                ProfileParts.Footnote(footnote, false, composer, 0, 2)
                composer.endReplaceGroup()
                shown = Unit
            }
            // Loading is drawn only when no patient was loaded. Both paths return Unit after
            // closing their group, so nothing follows in this body.
            if (shown == null) {
                composer.startReplaceGroup(678587735)
                CommonUi.Loading(0, 1, composer, null)
                composer.endReplaceGroup()
                return Unit
            }
            // An empty group with its own key keeps the group layout parallel to the loading
            // branch when the page is shown.
            composer.startReplaceGroup(678573816)
            composer.endReplaceGroup()
            return Unit
        }
        composer.skipToGroupEnd()
        return Unit
    }

    /**
     * Draws the passport card, an optional photo hint, an optional reminder banner and the
     * document list. The slot order is HomeState in first, the navigation callback in second and
     * the banner state in third.
     */
    private fun passportPage(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val state = first as HomeState
        val onNavigate = second as Function1<*, *>
        val bannerDismissed: State<Any?> = third as MutableState<Any?>
        val composer = composerObject as Composer
        val changed = changedObject as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val patientState = state.patient
            val documentsState = state.documents
            val documents = documentsState.b
            val photoState = state.photo
            val photo = photoState.b
            val patient = patientState.b as Patient?
            val bitmap = photo as ImageBitmap?
            val documentList = documents as List<*>?
            val readings = (state.readings.b as List<Reading>?) ?: emptyList()
            // Only readings whose status is exactly "active" are counted. For example, statuses
            // active, waiting and active give 2, and a null readings list counts as empty and
            // gives 0.
            val activeCount = readings.count { it.status == "active" }
            ScreenParts.PassportCard(patient, bitmap, documentList, activeCount, composer, 0)
            // The hint appears only when there is no photo and photoState.a is false. A present
            // photo, or a true value of a, shows no hint.
            if (photo == null && !photoState.a) {
                composer.startReplaceGroup(660750772)
                CommonUi.InfoNote(Translations.tr("Add your photo in Me so it appears on your passport."), composer, 0)
            } else {
                composer.startReplaceGroup(599409584)
            }
            composer.endReplaceGroup()
            // The banner shows only when the state holds exactly false. A true or null value hides
            // it, and a value that is not a Boolean fails the cast.
            val showBanner = (bannerDismissed.value as Boolean?) == false
            val empty = Composer.Empty
            if (showBanner) {
                composer.startReplaceGroup(1129697118)
                val callbackChanged = composer.changed(onNavigate)
                var bannerAction = composer.rememberedValue()
                // The banner's action lives in a remembered slot inside the banner group, so it is
                // created again if the banner disappears and later returns.
                if (callbackChanged || bannerAction === empty) {
                    bannerAction = CallbackAction(onNavigate, 13)
                    composer.updateRememberedValue(bannerAction)
                }
                ScreenParts.ReminderBanner(bannerAction as Function0<*>, composer, 0)
            } else {
                composer.startReplaceGroup(599409584)
            }
            composer.endReplaceGroup()
            // The list and the selected value both come from documentsState. The selection is read
            // from member c as a String or null.
            val documentItems = documents as List<*>?
            val selectedDocument = documentsState.c as String?
            val callbackChanged = composer.changed(onNavigate)
            var documentAction = composer.rememberedValue()
            // The document action depends only on onNavigate, so changing the selected document
            // does not rebuild it.
            if (callbackChanged || documentAction === empty) {
                documentAction = CallbackAction(onNavigate, 14)
                composer.updateRememberedValue(documentAction)
            }
            // DocumentList gets the list, the selection and the cached action with changed flags
            // 0.
            ScreenParts.DocumentList(documentItems, selectedDocument, documentAction as Function0<*>, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Places HomeScreens.Content inside a box that applies the padding passed as the scope
     * argument. Unlike the other bodies, it folds that parameter into its changed flags before the
     * skip test.
     */
    private fun innerBox(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val state = first as HomeState
        val onBack = second as Function0<*>
        val onNavigate = third as Function1<*, *>
        val padding = scope as PaddingValues
        val composer = composerObject as Composer
        var changed = changedObject as Int
        // The padding bits (mask 6) are filled in only when the caller left them zero: 4 if
        // composer.changed(padding) is true, otherwise 2. For example, changed = 0 with a true check
        // becomes 4. The gate below then tests (4 and 0x13) != 18, which is true.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.changed(padding)) 4 else 2)
        }
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
            // The padding value is applied as the box's modifier, so the content is inset by
            // whatever the caller measured.
            val boxModifier = Modifier.padding(padding)
            // The box aligns children at TopStart, and false means it does not pass its minimum
            // constraints down to them.
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val hash = composer.compositeKeyHashCode
            // The key combines the value of composer.compositeKeyHashCode with that value shifted right by 32 bits
            // and keeps the low 32 bits. The same expression is used for every nested layout in
            // this class.
            val compositeKey = (hash xor (hash ushr 32)).toInt()
            val locals = composer.currentCompositionLocalMap
            val materialized = composer.materialize(boxModifier)
            val factory = ComposeUiNode.Constructor
            // startReusableNode must be matched by endNode below. Between them, createNode runs on
            // first insertion and useNode reuses the existing node, and every child emitted before
            // endNode becomes a child of this box.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // The node properties are set in a fixed order: measure policy, composition locals,
            // composite key and then modifier. The nested layouts below repeat this order.
            Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
            val setKey = ComposeUiNode.SetCompositeKeyHash
            // The key is written when composer.inserting is true or when the stored value differs from
            // compositeKey. An unchanged key is not written again.
            if (composer.inserting || composer.rememberedValue() != compositeKey) {
                composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setKey)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            // Content is called between the node start and endNode, which is what makes it a child
            // of the padded box.
            HomeScreens.Content(state, onBack, onNavigate, composer, 0)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Shows a biometric unlock row with a switch only when the device supports it, then always
     * shows a summary of the lock timeouts. The slot order is activity, SecurityState and the
     * unlock state.
     */
    private fun securityCard(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val activity = first as FragmentActivity
        val security = second as SecurityState
        val unlockEnabled: State<Any?> = third as MutableState<Any?>
        val composer = composerObject as Composer
        val changed = changedObject as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // When canUseBiometrics returns false, the whole row, its switch and its remembered
            // toggle are left out, and only the summary below is drawn.
            if (ScreenParts.canUseBiometrics(activity)) {
                composer.startReplaceGroup(-1689928631)
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically)
                val hash = composer.compositeKeyHashCode
                val compositeKey = (hash xor (hash ushr 32)).toInt()
                val locals = composer.currentCompositionLocalMap
                val materialized = composer.materialize(Modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(locals, setLocals)
                val setKey = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKey) {
                    composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setKey)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                // This check compares the constant weight 1.0 with zero and always passes.
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                // A weight of 1.0 with fill true lets the text column take all the row width the
                // switch does not need, which pushes the switch to the end.
                val weight = LayoutWeightElement(1.0f, true)
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
                val columnHash = composer.compositeKeyHashCode
                val columnKey = (columnHash xor (columnHash ushr 32)).toInt()
                val columnLocals = composer.currentCompositionLocalMap
                val columnModifier = composer.materialize(weight)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnKey) {
                    composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey)
                }
                Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                val title = Translations.tr("Fingerprint unlock")
                val typography = MaterialTheme.typography
                Text(title, style = typography.titleSmall)
                val subtitle = Translations.tr("Unlock with your fingerprint or face")
                val subtitleStyle = typography.bodySmall
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = subtitleStyle)
                composer.endNode()
                // The state must hold a non-null Boolean, because a null value fails this cast.
                val checked = unlockEnabled.value as Boolean
                // The toggle is rebuilt when the activity or the SecurityState instance changes.
                // The unlock state itself is not checked, because the same state object is passed
                // in each time.
                val inputsChanged = composer.changedInstance(activity) or composer.changedInstance(security)
                var toggle = composer.rememberedValue()
                if (inputsChanged || toggle === Composer.Empty) {
                    toggle = b1.d0_2(activity, security, unlockEnabled, 21)
                    composer.updateRememberedValue(toggle)
                }
                Switch(checked, toggle as Function1<Boolean, Unit>)
                // This endNode closes the outer row. The inner column was already closed after the
                // subtitle, so the switch sits beside the column rather than inside it.
                composer.endNode()
            } else {
                // Without biometrics an empty group takes the row's place, so the single
                // endReplaceGroup after the branch stays paired.
                composer.startReplaceGroup(-1775773955)
            }
            composer.endReplaceGroup()
            val locksAfter = Translations.tr("Locks after")
            // The lock time comes from the "autolock_minutes" preference, defaulting to 30 when it
            // is unset. The password time comes from passwordMinutes(). Both are formatted with
            // Durations.format and joined with translated phrases into one sentence.
            val summary = locksAfter + " " + Durations.format((security.settings.prefs as SharedPreferences).getInt("autolock_minutes", 30)) + " " +
                Translations.tr("away (fingerprint or password), and asks for your password after") + " " +
                Durations.format(security.settings.passwordMinutes()) + ". " + Translations.tr("Change this in Settings.")
            val summaryStyle = MaterialTheme.typography.bodySmall
            Text(summary, color = MaterialTheme.colorScheme.onSurfaceVariant, style = summaryStyle)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws eight menu rows separated by seven dividers. Each row's click action comes from
     * b1.u4_2 with navigate and a number from 8 to 15, and each is stored in its own remembered
     * slot.
     */
    private fun menuGroup(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val navigate = first as Function1<*, *>
        val patient = second as Patient?
        val state = third as HomeState
        val composer = composerObject as Composer
        val changed = changedObject as Int
        val empty = Composer.Empty
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // rememberedValue reads slots in call order, so the rows and their remember blocks
            // must run in the same order on every recomposition. The programmes label transform is
            // kept in its own replace group so that its slot exists only when needed.
            val detailsIcon = r0.p_2.l()
            val detailsTitle = Translations.tr("My details")
            val detailsText = Translations.tr("Your record and MED21 member ID")
            val detailsChanged = composer.changed(navigate)
            var detailsAction = composer.rememberedValue()
            // Each row rebuilds its action only when navigate changes. The number passed alongside
            // navigate is fixed per row.
            if (detailsChanged || detailsAction === empty) {
                detailsAction = b1.u4_2(navigate, 8)
                composer.updateRememberedValue(detailsAction)
            }
            HomeScreens.MenuRow(0, detailsIcon, composer, detailsTitle, detailsText, detailsAction as Function0<*>)
            HorizontalDivider()
            val profileIcon = r0.i_2.C()
            val profileTitle = Translations.tr("Health profile")
            val profileText = Translations.tr("Blood group, allergies, conditions, medicines")
            val profileChanged = composer.changed(navigate)
            var profileAction = composer.rememberedValue()
            if (profileChanged || profileAction === empty) {
                profileAction = b1.u4_2(navigate, 9)
                composer.updateRememberedValue(profileAction)
            }
            HomeScreens.MenuRow(0, profileIcon, composer, profileTitle, profileText, profileAction as Function0<*>)
            HorizontalDivider()
            val timelineIcon = z0.e_2.a()
            val timelineTitle = Translations.tr("My health timeline")
            val timelineText = Translations.tr("Readings, visits, referrals and documents in one list")
            val timelineChanged = composer.changed(navigate)
            var timelineAction = composer.rememberedValue()
            if (timelineChanged || timelineAction === empty) {
                timelineAction = b1.u4_2(navigate, 10)
                composer.updateRememberedValue(timelineAction)
            }
            HomeScreens.MenuRow(0, timelineIcon, composer, timelineTitle, timelineText, timelineAction as Function0<*>)
            HorizontalDivider()
            val programmesIcon = z0.d_2.b()
            val programmesTitle = Translations.tr("My programmes")
            val programmes: Any?
            if (patient != null) {
                // Programmes are used only when a patient exists and their list is not empty.
                // Otherwise programmes stays null and the fallback text is used.
                val patientProgrammes = patient.programmes
                programmes = if ((patientProgrammes as Collection<*>).isEmpty()) null else patientProgrammes
            } else {
                programmes = null
            }
            val programmeSummary: String?
            if (programmes == null) {
                composer.startReplaceGroup(-371052529)
                composer.endReplaceGroup()
                programmeSummary = null
            } else {
                composer.startReplaceGroup(-1674537422)
                var labelTransform = composer.rememberedValue()
                // LabelTransform(15) has no inputs, so it is created once and then reused for as
                // long as this group stays in the composition.
                if (labelTransform === empty) {
                    labelTransform = LabelTransform(15)
                    composer.updateRememberedValue(labelTransform)
                }
                // joinToString uses its default ", " separator. For example, two programmes
                // produce "A, B", with each element first passed through the remembered transform.
                programmeSummary = (programmes as Iterable<*>).joinToString(transform = labelTransform as (Any?) -> CharSequence)
                composer.endReplaceGroup()
            }
            // If there are no programmes, the row shows a prompt to choose a programme instead of
            // a summary.
            val programmesText = programmeSummary ?: Translations.tr("Choose what you want help with")
            val programmesChanged = composer.changed(navigate)
            var programmesAction = composer.rememberedValue()
            if (programmesChanged || programmesAction === empty) {
                programmesAction = b1.u4_2(navigate, 11)
                composer.updateRememberedValue(programmesAction)
            }
            HomeScreens.MenuRow(0, programmesIcon, composer, programmesTitle, programmesText, programmesAction as Function0<*>)
            HorizontalDivider()
            val medicinesIcon = r3.a_2.C()
            val medicinesTitle = Translations.tr("My medicines")
            val medicinesText = Translations.tr("Reminders at the times you take them")
            val medicinesChanged = composer.changed(navigate)
            var medicinesAction = composer.rememberedValue()
            if (medicinesChanged || medicinesAction === empty) {
                medicinesAction = b1.u4_2(navigate, 12)
                composer.updateRememberedValue(medicinesAction)
            }
            HomeScreens.MenuRow(0, medicinesIcon, composer, medicinesTitle, medicinesText, medicinesAction as Function0<*>)
            HorizontalDivider()
            val devicesIcon = z0.c_2.d()
            val devicesTitle = Translations.tr("My devices")
            val devicesText = Translations.tr("Connect your MED21 wearable")
            val devicesChanged = composer.changed(navigate)
            var devicesAction = composer.rememberedValue()
            if (devicesChanged || devicesAction === empty) {
                devicesAction = b1.u4_2(navigate, 13)
                composer.updateRememberedValue(devicesAction)
            }
            HomeScreens.MenuRow(0, devicesIcon, composer, devicesTitle, devicesText, devicesAction as Function0<*>)
            HorizontalDivider()
            val consentIcon = z0.c_2.c()
            val consentTitle = Translations.tr("Consent choices")
            val consents = state.consents.b as Map<*, *>?
            val consentText: String
            // Consents that have not loaded yet show a single ellipsis character instead of a
            // count.
            if (consents == null) {
                consentText = "\u2026"
            } else {
                // Given entries are counted from the map's values, while the total is the
                // catalog's item count. For example, 2 given consents and 5 catalog items give "2
                // of 5 given".
                val given = consents.values.count { (it as Consent).given }
                consentText = given.toString() + " of " + ConsentCatalog.items.size + " given"
            }
            val consentChanged = composer.changed(navigate)
            var consentAction = composer.rememberedValue()
            if (consentChanged || consentAction === empty) {
                consentAction = b1.u4_2(navigate, 14)
                composer.updateRememberedValue(consentAction)
            }
            HomeScreens.MenuRow(0, consentIcon, composer, consentTitle, consentText, consentAction as Function0<*>)
            HorizontalDivider()
            val insuranceIcon = z0.b_2.c()
            val insuranceTitle = Translations.tr("Health insurance")
            // The flag only chooses which text is translated. The row is clickable and gets its
            // action whatever the flag's value.
            val insuranceText = Translations.tr(if (ApiService.insuranceEnabled) "Link your cover" else "Coming soon")
            val insuranceChanged = composer.changed(navigate)
            var insuranceAction = composer.rememberedValue()
            if (insuranceChanged || insuranceAction === empty) {
                insuranceAction = b1.u4_2(navigate, 15)
                composer.updateRememberedValue(insuranceAction)
            }
            HomeScreens.MenuRow(0, insuranceIcon, composer, insuranceTitle, insuranceText, insuranceAction as Function0<*>)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws the detail sheet for one blood pressure reading. It shows a large value with its unit,
     * the time, detail rows, and a section that depends on the reading's status, with retry-style
     * buttons or notes.
     */
    private fun readingSheet(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val reading = first as Reading
        val source = reading.source
        val state = second as HomeState
        val sheetState = third as MutableState<Any?>
        val composer = composerObject as Composer
        val changed = changedObject as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val modifierRoot = Modifier
            // There is 24 dp of padding on both sides and 32 dp below. Rows inside the column are
            // spaced 6 dp apart through the gap value.
            val sheetModifier = modifierRoot.padding(horizontal = 24f.dp).padding(bottom = 32f.dp)
            val gap = 6f
            val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(gap.dp), Alignment.Start)
            val hash = composer.compositeKeyHashCode
            val compositeKey = (hash xor (hash ushr 32)).toInt()
            val locals = composer.currentCompositionLocalMap
            val materialized = composer.materialize(sheetModifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(locals, setLocals)
            val setKey = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compositeKey) {
                composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setKey)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(materialized, setModifier)
            // The value row aligns to the bottom, so the small unit text lines up with the base of
            // the 36 sp number.
            val bottomAlignment = Alignment.Bottom
            val rowPolicy = rowMeasurePolicy(Arrangement.Start, bottomAlignment)
            val rowHash = composer.compositeKeyHashCode
            val rowKey = (rowHash xor (rowHash ushr 32)).toInt()
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = composer.materialize(modifierRoot)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowKey) {
                composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKey)
            }
            Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
            val systolic = reading.systolic
            val error = reading.error
            // A missing half is shown as "?". For example, systolic 120 with no diastolic reads
            // "120/?".
            val systolicText: Any = systolic ?: "?"
            val diastolic = reading.diastolic
            val diastolicText: Any = diastolic ?: "?"
            Text("$systolicText/$diastolicText", fontSize = 36.sp, fontWeight = FontWeight.Bold)
            val unitStyle = MaterialTheme.typography.titleSmall
            // The unit reuses gap as its bottom padding, which raises it 6 dp above the row's
            // bottom edge.
            Text(" mmHg", modifier = modifierRoot.padding(bottom = gap.dp), style = unitStyle)
            composer.endNode()
            Text(CommonUi.formatTime(reading.takenAt), color = MaterialTheme.colorScheme.onSurfaceVariant)
            HorizontalDivider(modifier = modifierRoot.padding(vertical = 8f.dp))
            val pulseLabel = Translations.tr("Pulse")
            val pulse = reading.pulse
            // A missing pulse shows an em dash. Otherwise the value goes through toInt() before "
            // bpm" is added, so any fractional part is dropped.
            val pulseText = if (pulse == null) "\u2014" else pulse.toInt().toString() + " bpm"
            ProfileParts.DetailRow(pulseLabel, pulseText, composer, 0)
            ProfileParts.DetailRow(Translations.tr("Position"), Labels.humanize(reading.position), composer, 0)
            ProfileParts.DetailRow(Translations.tr("Arm"), Labels.humanize(reading.arm), composer, 0)
            // The source checks run in order and the first match wins. For example, a "simulated"
            // reading is labelled as simulated even if isSelfReported() would return true.
            ProfileParts.DetailRow(Translations.tr("Recorded by"),
                if (source == "simulated") Translations.tr("Simulated device (demo, not used for your care)")
                else if (source == "med21_wearable") Translations.tr("Your MED21 wearable")
                else if (source == "connected_device") Translations.tr("Your blood pressure monitor")
                else if (reading.isSelfReported()) Translations.tr("You (home reading)") else Translations.tr("Your health worker"), composer, 0)
            ProfileParts.DetailRow(Translations.tr("Quality check"), Labels.humanize(reading.quality), composer, 0)
            val note = reading.note
            if (note == null) {
                composer.startReplaceGroup(-1186782873)
            } else {
                composer.startReplaceGroup(-1186782872)
                ProfileParts.DetailRow(Translations.tr("Note"), note, composer, 0)
            }
            composer.endReplaceGroup()
            val status = reading.status
            val empty = Composer.Empty
            // The status chooses the trailing section. "not_sent" shows a warning and two buttons,
            // "waiting" shows a note and one button, "active" shows nothing, and any other value,
            // null included, shows the health-worker note.
            when (status) {
                "not_sent" -> {
                    composer.startReplaceGroup(-1186241550)
                    // When error is null, a fixed explanation is used after the "Not sent: "
                    // prefix.
                    CommonUi.WarningNote("Not sent: " + (error ?: "the server did not accept it"), composer, 0)
                    val buttonsPolicy = rowMeasurePolicy(Arrangement.spacedBy(10f.dp), Alignment.Top)
                    val buttonsHash = composer.compositeKeyHashCode
                    val buttonsKey = (buttonsHash xor (buttonsHash ushr 32)).toInt()
                    val buttonsLocals = composer.currentCompositionLocalMap
                    val buttonsModifier = composer.materialize(modifierRoot)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(buttonsPolicy, setPolicy)
                    Updater<ComposeUiNode>(composer).set(buttonsLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != buttonsKey) {
                        composer.updateRememberedValue(buttonsKey); composer.apply(buttonsKey, setKey)
                    }
                    Updater<ComposeUiNode>(composer).set(buttonsModifier, setModifier)
                    // Both not-sent buttons check the same inputs but keep separate remembered
                    // slots. They differ only by the number passed to ReadingAction, 1 or 2, and
                    // sheetState is passed without being checked.
                    val firstChanged = composer.changed(reading) or composer.changedInstance(state)
                    var firstAction = composer.rememberedValue()
                    if (firstChanged || firstAction === empty) {
                        firstAction = ReadingAction(reading, state, sheetState, 1)
                        composer.updateRememberedValue(firstAction)
                    }
                    val shapes = MaterialTheme.shapes
                    Button(firstAction as Function0<Unit>, shape = shapes.small, content = ScreenParts.notSentActionLabel)
                    val secondChanged = composer.changed(reading) or composer.changedInstance(state)
                    var secondAction = composer.rememberedValue()
                    if (secondChanged || secondAction === empty) {
                        secondAction = ReadingAction(reading, state, sheetState, 2)
                        composer.updateRememberedValue(secondAction)
                    }
                    Button(secondAction as Function0<Unit>, shape = shapes.small, content = ScreenParts.notSentOtherActionLabel)
                    composer.endNode()
                    composer.endReplaceGroup()
                }
                "waiting" -> {
                    composer.startReplaceGroup(-1186637978)
                    CommonUi.InfoNote(Translations.tr("Saved on this phone. It will be sent automatically when you are online."), composer,
                        0)
                    // The waiting button uses ReadingAction with 0 and has its single slot inside
                    // the "waiting" group.
                    val waitingChanged = composer.changed(reading) or composer.changedInstance(state)
                    var waitingAction = composer.rememberedValue()
                    if (waitingChanged || waitingAction === empty) {
                        waitingAction = ReadingAction(reading, state, sheetState, 0)
                        composer.updateRememberedValue(waitingAction)
                    }
                    Button(waitingAction as Function0<Unit>, shape = MaterialTheme.shapes.small, content = ScreenParts.waitingActionLabel)
                    composer.endReplaceGroup()
                }
                "active" -> {
                    composer.startReplaceGroup(-1186684633)
                    composer.endReplaceGroup()
                }
                else -> {
                    composer.startReplaceGroup(515945066)
                    val updatedText = Translations.tr("Updated by your health worker")
                    // reviewNote takes priority and error is used only when there is no review
                    // note. For example, reviewNote null and error "changed dose" gives "Updated
                    // by your health worker: changed dose", and with both null the sentence ends
                    // after "worker".
                    var reviewText = reading.reviewNote
                    if (reviewText == null) {
                        reviewText = error
                    }
                    val reviewSuffix: String? = if (reviewText != null) {
                        ": $reviewText"
                    } else {
                        null
                    }
                    CommonUi.InfoNote(updatedText + (reviewSuffix ?: ""), composer, 0)
                    composer.endReplaceGroup()
                }
            }
            // This closes the outer column. The value row and the not-sent button row each closed
            // their own nodes earlier.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws one clickable row per habit with a round icon and a label, followed by a privacy hint.
     * Tapping a row calls the remembered HabitToggle for that habit, which receives the store, the
     * habit and the done-set state.
     */
    private fun habitChecklist(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val habits = first as ArrayList<*>
        val store = second as WellnessStore
        val doneIds: State<Any?> = third as MutableState<Any?>
        val composer = composerObject as Composer
        val changed = changedObject as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // All rows share this one group and are matched by position, not by habit id. A
            // remembered toggle is therefore reused by index and rebuilt when changed(habit) sees
            // a different habit at that index.
            composer.startReplaceGroup(-929733141)
            val size = habits.size
            var index = 0
            while (index < size) {
                // The index is advanced before the rest of the body runs, so each habit is read
                // exactly once even if later code were to continue early.
                val entry = habits[index]
                index++
                val habit = entry as Habit
                // The state must hold a Set. A row counts as done when that set contains the
                // habit's id.
                val done = (doneIds.value as Set<*>).contains(habit.id)
                val modifierRoot = Modifier
                val clipped = modifierRoot.fillMaxWidth(1.0f).clip(MaterialTheme.shapes.small)
                // The toggle is rebuilt when the store instance or the habit at this position
                // changes. The done set is passed as a state object, so its contents changing does
                // not rebuild the toggle.
                val inputsChanged = composer.changedInstance(store) or composer.changed(habit)
                var toggle = composer.rememberedValue()
                if (inputsChanged || toggle === Composer.Empty) {
                    toggle = app.ui.HabitToggle(store, habit, doneIds)
                    composer.updateRememberedValue(toggle)
                }
                // Clipping comes before clickable, so the press feedback stays inside the small
                // shape. Padding comes after clickable, so the padded area is part of the tap
                // target.
                val rowModifier = clipped.clickable(onClick = toggle as Function0<Unit>).padding(vertical = 6f.dp)
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically)
                val hash = composer.compositeKeyHashCode
                val compositeKey = (hash xor (hash ushr 32)).toInt()
                val locals = composer.currentCompositionLocalMap
                val materialized = composer.materialize(rowModifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(locals, setLocals)
                val setKey = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKey) {
                    composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setKey)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                // The circle is 34 dp and clipped to CircleShape. The rectangle background drawn
                // afterwards is cut to the circle by that clip.
                val circle = modifierRoot.size(34f.dp).clip(CircleShape)
                val circleColor: Color
                if (done) {
                    composer.startReplaceGroup(-125783665)
                    circleColor = MaterialTheme.colorScheme.primary
                } else {
                    composer.startReplaceGroup(-125782410)
                    circleColor = MaterialTheme.colorScheme.surfaceVariant
                }
                composer.endReplaceGroup()
                // Done rows fill the circle with primary, and others use surfaceVariant.
                val circleModifier = circle.background(circleColor, RectangleShape)
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val boxHash = composer.compositeKeyHashCode
                val boxKey = (boxHash xor (boxHash ushr 32)).toInt()
                val boxLocals = composer.currentCompositionLocalMap
                val boxModifier = composer.materialize(circleModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, setPolicy)
                Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != boxKey) {
                    composer.updateRememberedValue(boxKey); composer.apply(boxKey, setKey)
                }
                Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
                // Done rows swap the habit's own icon from TopicVisuals.habitIcon for one fixed
                // icon, tinted onPrimary so it stays readable on the primary fill.
                val icon = if (done) r0.i_2.z() else TopicVisuals.habitIcon(habit.id)
                val iconModifier = modifierRoot.size(18f.dp)
                val iconTint: Color
                if (done) {
                    composer.startReplaceGroup(1787592779)
                    iconTint = MaterialTheme.colorScheme.onPrimary
                } else {
                    composer.startReplaceGroup(1787594098)
                    iconTint = MaterialTheme.colorScheme.onSurfaceVariant
                }
                composer.endReplaceGroup()
                Icon(icon, null, modifier = iconModifier, tint = iconTint)
                composer.endNode()
                Spacer(modifierRoot.width(12f.dp))
                Text(habit.label, style = MaterialTheme.typography.bodyMedium)
                // The first endNode above closes the circle box and this one closes the row, so
                // the spacer and label are siblings of the box.
                composer.endNode()
            }
            // This closes the group opened before the loop. With an empty habit list the group is
            // opened and closed with no rows, and only the hint is drawn.
            composer.endReplaceGroup()
            val hintStyle = MaterialTheme.typography.bodySmall
            Text("Tap when done. Only you can see this.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = hintStyle)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws a row with a primary-tinted icon, a text column that fills the remaining width, and a
     * trailing icon in the outline colour. The icon, title and subtitle come from the kind 14
     * constructor.
     */
    private fun linkCard(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val icon = third as ImageVector
        val title = first as String?
        val subtitle = second as String?
        val composer = composerObject as Composer
        val changed = changedObject as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val centerVertically = Alignment.CenterVertically
            val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically)
            val hash = composer.compositeKeyHashCode
            val compositeKey = (hash xor (hash ushr 32)).toInt()
            val locals = composer.currentCompositionLocalMap
            val modifierRoot = Modifier
            val materialized = composer.materialize(modifierRoot)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(locals, setLocals)
            val setKey = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compositeKey) {
                composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setKey)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(materialized, setModifier)
            val colors = MaterialTheme.colorScheme
            // The leading icon has no content description, so it carries no spoken text and the
            // title next to it does.
            Icon(icon, null, tint = colors.primary)
            Spacer(modifierRoot.width(12f.dp))
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            // A weight of 1.0 with fill true lets the column take the width left after the leading
            // icon and spacer, which keeps the trailing icon at the end.
            val weight = LayoutWeightElement(1.0f, true)
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
            val columnHash = composer.compositeKeyHashCode
            val columnKey = (columnHash xor (columnHash ushr 32)).toInt()
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = composer.materialize(weight)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != columnKey) {
                composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey)
            }
            Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
            val typography = MaterialTheme.typography
            Text(title, style = typography.titleSmall)
            val subtitleStyle = typography.bodySmall
            Text(subtitle, color = colors.onSurfaceVariant, style = subtitleStyle)
            composer.endNode()
            // The trailing icon uses colour outline, the same as in tipLinks.
            Icon(r0.p_2.n(), null, tint = colors.outline)
            // This closes the row. The text column was closed just before the trailing icon was
            // drawn.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws one clickable row per tip. Each row has an icon tinted by topic, the tip title taking
     * the free width, and a trailing icon. A tap calls the remembered PairAction built from onOpen
     * and the tip.
     */
    private fun tipLinks(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val tips = second as List<*>
        val onOpen = third as Function1<*, *>
        val topic = first as String?
        val composer = composerObject as Composer
        val changed = changedObject as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Rows are not keyed, so the remembered actions are matched by position, and
            // changed(tip) rebuilds an action when a different tip lands at that index.
            for (entry in tips) {
                val tip = entry as Tip
                val modifierRoot = Modifier
                val clipped = modifierRoot.fillMaxWidth(1.0f).clip(MaterialTheme.shapes.small)
                // The action is rebuilt when the callback or the tip changes.
                val inputsChanged = composer.changed(onOpen) or composer.changed(tip)
                var openAction = composer.rememberedValue()
                if (inputsChanged || openAction === Composer.Empty) {
                    openAction = PairAction(11, onOpen, tip)
                    composer.updateRememberedValue(openAction)
                }
                val rowModifier = clipped.clickable(onClick = openAction as Function0<Unit>).padding(vertical = 6f.dp)
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically)
                val hash = composer.compositeKeyHashCode
                val compositeKey = (hash xor (hash ushr 32)).toInt()
                val locals = composer.currentCompositionLocalMap
                val materialized = composer.materialize(rowModifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKey = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKey) {
                    composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setKey)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                val icon = r4.a_2.w()
                // Every row in one call shares the same tint, because it depends only on the topic
                // slot and not on the individual tip.
                val topicColor = TopicVisuals.colorFor(topic)
                Icon(icon, null, modifier = modifierRoot.size(20f.dp), tint = topicColor)
                Spacer(modifierRoot.width(10f.dp))
                val title = tip.title
                val titleStyle = MaterialTheme.typography.bodyMedium
                // This check compares the constant weight 1.0 with zero and always passes, so the
                // title is always given the free width.
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                Text(title, modifier = LayoutWeightElement(1.0f, true),
                    style = titleStyle)
                Icon(r0.p_2.n(), null, tint = MaterialTheme.colorScheme.outline)
                composer.endNode()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws one chip per option. An option is a Pair of key and label, and a chip is marked
     * selected when its key equals the value held in second.
     */
    private fun choiceChips(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val options = first as List<*>
        val onSelect = third as Function1<*, *>
        val composer = composerObject as Composer
        val changed = changedObject as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            for (entry in options) {
                val option = entry as Pair<*, *>
                // The key may be any type. Selection uses ==, so two equal keys are both shown as
                // selected, and a null key matches a null selection.
                val key = option.first
                val label = option.second as String?
                val selected = second == key
                // The action is rebuilt when the callback changes or when a different key instance
                // sits at this position.
                val inputsChanged = composer.changed(onSelect) or composer.changedInstance(key)
                var selectAction = composer.rememberedValue()
                if (inputsChanged || selectAction === Composer.Empty) {
                    selectAction = PairAction(15, onSelect, key)
                    composer.updateRememberedValue(selectAction)
                }
                // Each chip gets the label, its cached PairAction and the selected flag.
                CommonUi.Chip(0, composer, label, selectAction as Function0<*>, selected)
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Fills a dropdown menu with a fixed header item followed by one item per ChoiceItem. Each
     * item gets a click action built from onSelect, that item and the expanded state.
     */
    private fun dropdownItems(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val onSelect = first as Function1<*, *>
        val items = second as List<*>
        val expanded = third as MutableState<Any?>
        val composer = composerObject as Composer
        val changed = changedObject as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // The header text is a remembered composable lambda for StaticContent(8). Its key
            // separates this lambda from the per-item lambdas below.
            val headerText = rememberComposableLambda(-1063215732, true, StaticContent(8))
            val callbackChanged = composer.changed(onSelect)
            var headerAction = composer.rememberedValue()
            val empty = Composer.Empty
            if (callbackChanged || headerAction === empty) {
                // The header action is rebuilt only when onSelect changes. The expanded state is
                // passed along without being checked.
                headerAction = SelectAction(onSelect, expanded, 1)
                composer.updateRememberedValue(headerAction)
            }
            DropdownMenuItem(headerText, headerAction as Function0<Unit>)
            // Items are laid out by position, so each one's remembered text lambda and action are
            // matched by index in the list.
            for (entry in items) {
                val item = entry as ChoiceItem
                // Each loop pass reuses the same key but takes the next slot in order.
                // ChoiceLabel(0, item) supplies the text for that item.
                val itemText = rememberComposableLambda(-1045130098, true, ChoiceLabel(0, item))
                val inputsChanged = composer.changed(onSelect) or composer.changed(item)
                var itemAction = composer.rememberedValue()
                if (inputsChanged || itemAction === empty) {
                    // The item action is rebuilt when onSelect or the item at this position
                    // changes.
                    itemAction = b1.o9(onSelect, item, expanded, 20)
                    composer.updateRememberedValue(itemAction)
                }
                DropdownMenuItem(itemText, itemAction as Function0<Unit>)
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Chooses a body from kind and passes on the scope, composer and changed flags unchanged.
     * Every branch returns Unit.
     */
    override fun invoke(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val empty = Composer.Empty
        val modifierRoot = Modifier
        when (kind) {
            // A padded card body with a headline title, a subtitle and a column content slot. The
            // padding is 22 dp with 14 dp spacing.
            0 -> {
                val title = first as String?
                val subtitle = second as String?
                val content = third as ComposableLambda
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The 22 dp padding sits inside the column node, so the spacing applies only
                    // between children and not at the edges.
                    val cardModifier = modifierRoot.padding(22f.dp)
                    val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(14f.dp), Alignment.Start)
                    val hash = composer.compositeKeyHashCode
                    val compositeKey = (hash xor (hash ushr 32)).toInt()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(cardModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKey = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKey) {
                        composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setKey)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val typography = MaterialTheme.typography
                    Text(title, style = typography.headlineSmall)
                    val subtitleStyle = typography.bodyMedium
                    Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = subtitleStyle)
                    // The content slot is called with ColumnScopeInstance as its receiver and 6 as the last
                    // argument. kind 1 does the same.
                    content.invoke(ColumnScopeInstance, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // A compact card body with 16 dp padding and 10 dp spacing. It has an optional title
            // row and then the content slot.
            1 -> {
                val title = first as String?
                val content = third as ComposableLambda
                val trailing = second as Function2<Any?, Any?, Any?>?
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val cardModifier = modifierRoot.padding(16f.dp)
                    val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(10f.dp), Alignment.Start)
                    val hash = composer.compositeKeyHashCode
                    val compositeKey = (hash xor (hash ushr 32)).toInt()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(cardModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(locals, setLocals)
                    val setKey = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKey) {
                        composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setKey)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    // A null title leaves out the entire row along with the trailing slot. Only
                    // the content is drawn in that case.
                    if (title != null) {
                        composer.startReplaceGroup(1488530771)
                        val centerVertically = Alignment.CenterVertically
                        val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically)
                        val rowHash = composer.compositeKeyHashCode
                        val rowKey = (rowHash xor (rowHash ushr 32)).toInt()
                        val rowLocals = composer.currentCompositionLocalMap
                        val rowModifier = composer.materialize(modifierRoot)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
                        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != rowKey) {
                            composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKey)
                        }
                        Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                        val titleStyle = MaterialTheme.typography.titleMedium
                        if (!(1.0f > 0.0)) {
                            throw IllegalArgumentException("invalid weight; must be greater than zero")
                        }
                        Text(title, modifier = LayoutWeightElement(1.0f, true), style = titleStyle)
                        // The trailing slot is used only inside the title row, so it never appears
                        // without a title.
                        if (trailing == null) {
                            composer.startReplaceGroup(291877701)
                        } else {
                            composer.startReplaceGroup(-1791699908)
                            // The trailing lambda is called with the composer and changed flags of
                            // 0, and it draws to the right of the weighted title.
                            trailing.invoke(composer, 0)
                        }
                        composer.endReplaceGroup()
                        composer.endNode()
                    } else {
                        composer.startReplaceGroup(1483740589)
                    }
                    composer.endReplaceGroup()
                    // The content is drawn after the optional row and inside the same column, so
                    // it gets the 10 dp spacing.
                    content.invoke(ColumnScopeInstance, composer, 6)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // The three slots, scope, composer and flags are passed unchanged to
            // ConsultationListContent, so that class decides what each slot means for kind 2.
            2 -> {
                // The consultations list stands apart (README).
                return ConsultationListContent(first, second, third).invoke(scope, composerObject, changedObject)
            }
            // Draws one time button per slot available on the chosen day. The slot order is the
            // map from day to times, the day, and the selected-slot state.
            3 -> {
                val slotsByDay = first as LinkedHashMap<*, *>
                val day = second as LocalDate
                val selectedSlot = third as MutableState<Any?>
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The day is looked up using LocalDate equality. A day missing from the map
                    // gives null, which results in no buttons.
                    val slots = slotsByDay[day] as List<ZonedDateTime>?
                    for (time in slots ?: emptyList()) {
                        // Each button is 48 dp high with 12 dp rounded corners and shows the text
                        // from m0.n1_2(8, time).
                        val shape = RoundedCornerShape(12f.dp)
                        val buttonModifier = modifierRoot.height(48f.dp)
                        val timeChanged = composer.changedInstance(time)
                        var pickAction = composer.rememberedValue()
                        if (timeChanged || pickAction === empty) {
                            // The pick action is rebuilt only when the time instance changes. The
                            // selected-slot state is passed without being checked.
                            pickAction = b1.p9(23, time, selectedSlot)
                            composer.updateRememberedValue(pickAction)
                        }
                        Button(pickAction as Function0<Unit>, modifier = buttonModifier, shape = shape,
                            content = rememberComposableLambda(-1853384186, true, m0.n1_2(8, time)))
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                // A consultation's header stands apart (README).
                return ConsultationDetailContent(first, second, third).invoke(scope, composerObject, changedObject)
            }
            // Draws referral actions: a button for the primary contact and one for the secondary
            // contact when each is present, and an options text button that always appears.
            5 -> {
                val referral = first as Referral
                val onDone = second as Function2<*, *, *>
                val context = third as Context
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val primaryContact = referral.primaryContact
                    // The primary branches each open and close their own group. The secondary
                    // branches share the endReplaceGroup after them.
                    if (primaryContact == null) {
                        composer.startReplaceGroup(-165229514)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-165229513)
                        // The primary action depends on the context, the contact and the referral,
                        // so it is rebuilt when any of the three changes.
                        val inputsChanged = composer.changedInstance(context) or composer.changed(primaryContact) or composer.changedInstance(referral)
                        var primaryAction = composer.rememberedValue()
                        if (inputsChanged || primaryAction === empty) {
                            primaryAction = b1.o9(context, primaryContact, referral, 12)
                            composer.updateRememberedValue(primaryAction)
                        }
                        Button(primaryAction as Function0<Unit>, content = ScreenParts.referralContactLabel)
                        composer.endReplaceGroup()
                    }
                    val secondaryContact = referral.secondaryContact
                    if (secondaryContact == null) {
                        composer.startReplaceGroup(-165069337)
                    } else {
                        composer.startReplaceGroup(-165069336)
                        val inputsChanged = composer.changedInstance(context) or composer.changed(secondaryContact)
                        var secondaryAction = composer.rememberedValue()
                        if (inputsChanged || secondaryAction === empty) {
                            secondaryAction = ContextAction(2, context, secondaryContact)
                            composer.updateRememberedValue(secondaryAction)
                        }
                        Button(secondaryAction as Function0<Unit>, content = ScreenParts.referralAddressLabel)
                    }
                    composer.endReplaceGroup()
                    // The options action pairs onDone with the referral and is rebuilt when either
                    // of them changes.
                    val inputsChanged = composer.changed(onDone) or composer.changedInstance(referral)
                    var optionsAction = composer.rememberedValue()
                    if (inputsChanged || optionsAction === empty) {
                        optionsAction = PairAction(2, onDone, referral)
                        composer.updateRememberedValue(optionsAction)
                    }
                    TextButton(optionsAction as Function0<Unit>, content = ScreenParts.referralOptionsLabel)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws follow-up actions: a primary button always, a contact button when a contact
            // exists, a place button only for visit-like kinds that have a place, and an options
            // text button.
            6 -> {
                val context = first as Context
                val followUp = second as FollowUp
                val onDone = third as Function2<*, *, *>
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The primary and place actions are both FollowUpActions built from the same
                    // inputs. They differ only by the number passed, 0 or 1, and each keeps its
                    // own slot.
                    val primaryChanged = composer.changedInstance(context) or composer.changed(followUp)
                    var primaryAction = composer.rememberedValue()
                    if (primaryChanged || primaryAction === empty) {
                        primaryAction = FollowUpAction(context, followUp, 0)
                        composer.updateRememberedValue(primaryAction)
                    }
                    Button(primaryAction as Function0<Unit>, content = ScreenParts.followUpPrimaryLabel)
                    val contact = followUp.contact
                    if (contact == null) {
                        composer.startReplaceGroup(-2110486861)
                    } else {
                        composer.startReplaceGroup(-2110486860)
                        val contactChanged = composer.changedInstance(context) or composer.changed(contact)
                        var contactAction = composer.rememberedValue()
                        if (contactChanged || contactAction === empty) {
                            contactAction = ContextAction(3, context, contact)
                            composer.updateRememberedValue(contactAction)
                        }
                        Button(contactAction as Function0<Unit>, content = ScreenParts.followUpContactLabel)
                    }
                    composer.endReplaceGroup()
                    // Both conditions must hold. For example, kind "facility_visit" with a null
                    // place shows no place button, and kind "referral_check" with a place does
                    // show one.
                    if (setOf("facility_visit", "repeat_screening", "referral_check")
                            .contains(followUp.kind) && followUp.place != null) {
                        composer.startReplaceGroup(-2110289111)
                        val placeChanged = composer.changedInstance(context) or composer.changed(followUp)
                        var placeAction = composer.rememberedValue()
                        if (placeChanged || placeAction === empty) {
                            placeAction = FollowUpAction(context, followUp, 1)
                            composer.updateRememberedValue(placeAction)
                        }
                        Button(placeAction as Function0<Unit>, content = ScreenParts.followUpPlaceLabel)
                    } else {
                        composer.startReplaceGroup(2116255884)
                    }
                    composer.endReplaceGroup()
                    // The options action pairs onDone with the follow-up and is rebuilt when
                    // either of them changes.
                    val doneChanged = composer.changed(onDone) or composer.changed(followUp)
                    var optionsAction = composer.rememberedValue()
                    if (doneChanged || optionsAction === empty) {
                        optionsAction = PairAction(3, onDone, followUp)
                        composer.updateRememberedValue(optionsAction)
                    }
                    TextButton(optionsAction as Function0<Unit>, content = ScreenParts.followUpOptionsLabel)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kinds 7 to 17 and 19 each call one private body method with the same arguments.
            7 -> return followUpCard(scope, composerObject, changedObject)
            8 -> return patientPage(scope, composerObject, changedObject)
            9 -> return passportPage(scope, composerObject, changedObject)
            10 -> return innerBox(scope, composerObject, changedObject)
            11 -> return securityCard(scope, composerObject, changedObject)
            12 -> return menuGroup(scope, composerObject, changedObject)
            13 -> return readingSheet(scope, composerObject, changedObject)
            14 -> return linkCard(scope, composerObject, changedObject)
            15 -> return habitChecklist(scope, composerObject, changedObject)
            16 -> return tipLinks(scope, composerObject, changedObject)
            17 -> return choiceChips(scope, composerObject, changedObject)
            // kind 18 expects a notes holder in first, a focus target in second and the draft in
            // third.
            // The notes card stands apart as NotesCard (README).
            18 -> return NotesCard(first, second, third).invoke(scope, composerObject, changedObject)
            19 -> return dropdownItems(scope, composerObject, changedObject)
            else -> {
                // Draws tips as clickable rows with dividers between them. Each row shows a topic
                // badge, the title taking the free width, and the reading time.
                val tips = second as List<*>
                val selectedTip = third as MutableState<Any?>
                val topic = first as String?
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // forEachIndexed gives the index used for dividers. Rows are not keyed, so
                    // their remembered actions are matched by position.
                    tips.forEachIndexed { index, entry ->
                        val tip = entry as Tip
                        // A divider goes before every row except the first, so n tips get n minus
                        // 1 dividers.
                        if (index > 0) {
                            composer.startReplaceGroup(-1019364447)
                            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                        } else {
                            composer.startReplaceGroup(-1546226588)
                        }
                        composer.endReplaceGroup()
                        val clipped = modifierRoot.fillMaxWidth(1.0f).clip(MaterialTheme.shapes.small)
                        val tipChanged = composer.changed(tip)
                        var openAction = composer.rememberedValue()
                        // The action is rebuilt only when the tip at this position changes.
                        // selectedTip is passed to PairAction without being checked.
                        if (tipChanged || openAction === empty) {
                            openAction = PairAction(17, tip, selectedTip)
                            composer.updateRememberedValue(openAction)
                        }
                        // The clip comes before clickable and the 8 dp padding sits inside it, so
                        // the whole padded row is the tap target.
                        val rowModifier = clipped.clickable(onClick = openAction as Function0<Unit>).padding(vertical = 8f.dp)
                        val centerVertically = Alignment.CenterVertically
                        val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically)
                        val hash = composer.compositeKeyHashCode
                        val compositeKey = (hash xor (hash ushr 32)).toInt()
                        val locals = composer.currentCompositionLocalMap
                        val materialized = composer.materialize(rowModifier)
                        val factory = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                        val setKey = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != compositeKey) {
                            composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setKey)
                        }
                        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                        var badgeTopic = "general"
                        if (topic != "general") {
                            badgeTopic = topic
                        }
                        // The badge is drawn at size 34 with changed flags 48.
                        TopicVisuals.TopicBadge(badgeTopic, 34f, composer, 48, 0)
                        Spacer(modifierRoot.width(12f.dp))
                        val title = tip.title
                        val typography = MaterialTheme.typography
                        val titleStyle = typography.bodyLarge
                        if (!(1.0f > 0.0)) {
                            throw IllegalArgumentException("invalid weight; must be greater than zero")
                        }
                        Text(title, modifier = LayoutWeightElement(1.0f, true), style = titleStyle)
                        // The reading time is the tip's minutes followed by " min". For example, 5
                        // becomes "5 min".
                        val minutesText = tip.minutes.toString() + " min"
                        val minutesStyle = typography.labelSmall
                        Text(minutesText, color = MaterialTheme.colorScheme.onSurfaceVariant, style = minutesStyle)
                        composer.endNode()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
