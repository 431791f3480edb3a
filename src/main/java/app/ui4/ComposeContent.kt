/*
 * Renders several Compose screens and one callback from a single callable object. Each constructor
 * stores its arguments in the four untyped slots plus one MutableState and fixes a variant number.
 * invoke then casts the slots back to the types that variant expects. Compose calls invoke with a
 * content scope, the Composer and a changed-flags integer. The composable branches either emit
 * their layout nodes, texts and remembered callbacks, or skip to the group end when nothing
 * changed. Variants 0 and 1 delegate to separate content classes, 4 and 6 run private helpers, and
 * 5 reads its three arguments as plain answer values, not composition inputs.
 */
package app.ui4

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import model.Document
import model.DocumentTypes
import model.FormData
import model.HabitTracker
import model.Localizer
import app.api.Reading
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.material3.ExposedDropdownMenu

/**
 * Composable content shared by several screens (sign-in, unlock, document sheet, home scaffold,
 * readings card, response callback, selection field and habits card); [variant] picks which one runs.
 */
class ComposeContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Decides the branch of invoke. Values 0, 1, 2, 3, 5 and 6 come from the dedicated
     * constructors. Variant 4 and the habits branch can only be reached through the six-argument
     * constructor, and every value outside 0 to 6, negatives included, lands in the habits branch.
     */
    @JvmField val variant: Int
    /**
     * The type held here depends on the variant: a FocusManager in 0 and 1, a CoroutineScope in 2,
     * a HomeState in 3, a chart-point list in 4, the item id in 5, the label in 6 and the
     * HapticFeedback in the habits branch. A mismatch surfaces as a ClassCastException inside
     * invoke, not at construction.
     */
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val state: MutableState<Any?>
    /**
     * Holds the main model of each variant: the AuthViewModel in 0, 1 and 3, the Document in 2,
     * the HomeState in 4, the CoroutineScope in 5, the nullable FormData in 6 and the set of done
     * habit ids in the habits branch.
     */
    @JvmField val first: Any?
    @JvmField val fourth: Any?

    constructor(state: MutableState<Any?>, navigator: NavHostController, scope: CoroutineScope, homeState: HomeState, viewModel: AuthViewModel) {
        // Home scaffold: state is not read by this branch directly. It is passed, together with
        // the home state, view model and navigator, into the pull-to-refresh content lambda.
        variant = 3
        second = homeState
        third = scope
        this.state = state
        first = viewModel
        fourth = navigator
    }

    /**
     * Body of the readings card for variant 4. It shows a loading indicator only when status.a is
     * true and status.b is null, then any error text, the chart and a one-line summary. When
     * readings exist it adds a button whose click handler is built from state. The summary counts
     * the readings and quotes the newest one by takenAt, not the last in the list.
     */
    private fun readingsSummary(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val status = (first as HomeState).status
        val chartPoints = second as ArrayList<*>
        val readings = third as ArrayList<Reading>
        val period = fourth as MutableIntState
        val composer = composerArg as Composer
        val changed = changedArg as Int
        // The body runs unless the flags mark the input as unchanged while skipping is allowed.
        // The low bit is forwarded so the composer can still force a run. Otherwise skipToGroupEnd
        // keeps the previous output in place.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (status.a && status.b == null) {
                // Each branch opens its own replace group, and both are closed by the shared
                // endReplaceGroup. This keeps the slot table balanced whichever branch runs; the
                // else side simply opens an empty group.
                composer.startReplaceGroup(1112064038)
                CommonUi.LoadingIndicator(0, 1, composer, null)
            } else {
                composer.startReplaceGroup(69046053)
            }
            composer.endReplaceGroup()
            CommonUi.ErrorMessage(status.c as String?, composer, 0)
            CommonUi.ReadingsChart(chartPoints, null, composer, 0)
            val days = period.intValue
            val summary: String
            if (readings.isEmpty()) {
                summary = "No readings in this period."
            } else {
                // maxBy would throw on an empty list, but this branch only runs after the isEmpty
                // check has ruled that out.
                val latest = readings.maxBy { it.takenAt }
                // Worked values: days 0 gives "in total", days 365 gives "in the last year", and
                // days 30 gives "in the last 30 days". So three readings over 30 days read "3
                // readings in the last 30 days, latest 120/80 on …", using the newest reading's
                // values and formatted date.
                val range = if (days == 0) "in total" else "in the last " + (if (days == 365) "year" else "$days days")
                val count = readings.size
                // Singular only for exactly one reading, for example "1 reading in total".
                val noun = if (readings.size == 1) "reading" else "readings"
                val systolic = latest.systolic
                val diastolic = latest.diastolic
                val date = CommonUi.formatDate(latest.takenAt)
                summary = "$count $noun $range, latest $systolic/$diastolic on $date."
            }
            val style = MaterialTheme.typography.bodyMedium
            Text(summary, color = MaterialTheme.colorScheme.onSurfaceVariant, style = style)
            if (!readings.isEmpty()) {
                composer.startReplaceGroup(114531330)
                // The click handler is created from state on the first composition at this slot.
                // It is then reused on every later recomposition without being compared again.
                var onShowAll = composer.rememberedValue()
                if (onShowAll == Composer.Empty) {
                    onShowAll = z3_2(state, 24)
                    composer.updateRememberedValue(onShowAll)
                }
                TextButton(onShowAll as Function0<Unit>, content = SharedUi.readingsButtonContent)
            } else {
                composer.startReplaceGroup(69046053)
            }
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Variant 5 callback. invoke's three arguments arrive as the response text, the list of
     * reasons and the note, so callers must pass them in that order and with those types. The
     * visible state is set to false synchronously before the coroutine starts, so anything bound
     * to it closes at once rather than after the launched work ends.
     */
    private fun onResponse(responseArg: Any?, reasonsArg: Any?, noteArg: Any?): Any? {
        val scope = first as CoroutineScope
        val itemId = second as String
        val resultState = third as MutableState<Any?>
        val completedState = fourth as MutableState<Any?>
        val response = responseArg as String
        val reasons = reasonsArg as List<*>
        val note = noteArg as String
        state.value = false
        // launch returns immediately and this method returns Unit. The block is built from the
        // item id, the three answer values and both result states, so nothing is handed back to
        // the caller here.
        scope.launch(block = c1.q0_2(itemId, response, reasons, note, resultState, completedState, null, 5))
        return Unit
    }

    /**
     * Dropdown selection field for variant 6, drawn inside an ExposedDropdownMenuBox scope. A
     * read-only text field shows the label, and the menu lists the options. The expanded state
     * decides visibility, and the item lambda receives onSelected, the options and that same
     * state.
     */
    private fun selectionField(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val data = first as FormData?
        var label = second as String
        val options = third as List<*>
        val onSelected = fourth as Function1<*, *>
        val boxScope = scopeArg as ExposedDropdownMenuBoxScope
        val composer = composerArg as Composer
        val changed = changedArg as Int
        // When bits 1–2 carry no verdict about the box scope, the composer compares the scope
        // itself: 4 means changed, 2 means unchanged, and bit 8 picks instance comparison over
        // equality. Example: changed = 16 with an unchanged scope gives dirty 18, and 18 and 0x13
        // is 18, so the body may be skipped. changed = 0 gives dirty 2, so it runs.
        val dirty = if ((changed and 6) == 0) changed or (if (if ((changed and 8) == 0) composer.changed(boxScope) else composer.changedInstance(boxScope)) 4 else 2) else changed
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            if (data == null) {
                // Without FormData the field shows "Loading…" in place of the given label. The
                // options list is still handed to the icon and the menu.
                label = "Loading\u2026"
            }
            val shape = MaterialTheme.shapes.small
            // menuAnchor ties the menu's position and opening to this read-only field. It only
            // exists inside the box scope, which is why it is applied within the with block.
            val anchor = with(boxScope) { Modifier.fillMaxWidth(1.0f).menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable) }
            var onChange = composer.rememberedValue()
            val empty = Composer.Empty
            if (onChange == empty) {
                // The field is read-only, so its change handler is created once and never needs
                // replacing.
                onChange = r7_2(5)
                composer.updateRememberedValue(onChange)
            }
            // This single expanded state feeds the trailing icon, the menu's visibility, its
            // dismiss handler and the item lambda, so all four stay consistent.
            val expanded = state
            OutlinedTextField(label, onChange as Function1<Any?, Unit>, modifier = anchor, readOnly = true, label = SharedUi.selectionLabel, leadingIcon = SharedUi.selectionIcon,
                    trailingIcon = rememberComposableLambda(706844213, true, z6_2(9, options, expanded)), shape = shape)
            val isExpanded = expanded.value as Boolean
            var onDismiss = composer.rememberedValue()
            if (onDismiss == empty) {
                // The dismiss handler is remembered once and bound to the expanded state it was
                // first given.
                onDismiss = i8_2(expanded, 15)
                composer.updateRememberedValue(onDismiss)
            }
            boxScope.ExposedDropdownMenu(isExpanded, onDismiss as Function0<Unit>,
                    content = rememberComposableLambda(-1481689668, true, f2_2(onSelected, options, expanded, 19)))
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Returns Unit from every branch. In the composable variants the arguments are the content
     * scope (or the scaffold padding in variant 3), the Composer and the changed flags. Variant 5
     * reads them as plain values instead.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Sentinel that a slot returns before anything has been remembered there. Each remember
        // check below compares against it.
        val empty = Composer.Empty
        val modifier = Modifier
        when (variant) {
            // The sign-in form, its Google button with it, stands apart as SignInFormContent.
            0 -> return SignInFormContent(first as AuthViewModel, second as FocusManager, state, third as MutableState<Any?>, fourth as MutableState<Any?>)
                .invoke(scopeArg, composerArg, changedArg)
            // The unlock screen stands apart as PasswordGateContent, so that it builds without this
            // class's other screens (README).
            1 -> return PasswordGateContent(fourth as String, first as AuthViewModel, second as FocusManager, state, third as MutableState<Any?>)
                .invoke(scopeArg, composerArg, changedArg)
            // Document sheet: a padded column with the title, a status badge and fixed rows for
            // type, date and added time. It adds optional rows for issuer, verification, note and
            // summary, then the error held in state and an open button.
            2 -> {
                val document = first as Document
                val scope = second as CoroutineScope
                val context = fourth as Context
                val opening = third as MutableState<Any?>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val sheetModifier = modifier.padding(horizontal =
                            24.0f.dp).padding(bottom = 32.0f.dp)
                    val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(8.0f.dp), Alignment.Start)
                    val keyHash = composer.compositeKeyHashCode
                    // Folds the 64-bit composite key into an Int by XORing the high 32 bits into
                    // the low ones before truncating. For example, 0x0000000100000002 becomes 3.
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(sheetModifier)
                    val factory = ComposeUiNode.Constructor
                    // Reuses the existing column node, or creates one while inserting. Everything
                    // composed until the endNode after the open button becomes its children, so
                    // the start and end calls must stay paired.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, composition locals, key hash and modifier are written
                    // into the node in this order. The key is applied only while inserting or when
                    // it differs from the remembered one, which avoids redundant updates.
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKey = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKey) {
                        composer.updateRememberedValue(compoundKey); composer.apply(compoundKey, setKey)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val title = document.title
                    val status = document.status
                    Text(title, style = MaterialTheme.typography.headlineSmall)
                    SharedUi.StatusBadge(status, composer, 0)
                    DocumentDetails.DetailRow("Type", DocumentTypes.label(document.type), composer, 6)
                    DocumentDetails.DetailRow("Date", CommonUi.formatDate(document.date), composer, 6)
                    val issuer = document.issuer
                    if (issuer == null) {
                        // The null and non-null issuer cases use distinct group keys. When the
                        // issuer appears or disappears, the group is replaced instead of reusing
                        // mismatched slots; the same pattern holds for note and summary.
                        composer.startReplaceGroup(-623194153)
                    } else {
                        composer.startReplaceGroup(-623194152)
                        DocumentDetails.DetailRow("Issued by", issuer, composer, 6)
                    }
                    composer.endReplaceGroup()
                    // Example: an entry the user added reads "<timestamp> by you", while any other
                    // entry shows only the timestamp.
                    DocumentDetails.DetailRow("Added", CommonUi.formatTimestamp(document.addedAt) + (if (document.addedByUser) " by you" else ""), composer, 6)
                    if (status == "verified") {
                        composer.startReplaceGroup(-851381478)
                        val verifiedBy = document.verifiedBy
                        val verifiedAt = document.verifiedAt
                        // Joins whichever parts exist. A verifier and a time give "name, time", a
                        // single part appears alone, and neither gives an empty row.
                        DocumentDetails.DetailRow("Verified by",
                                listOfNotNull(verifiedBy, if (verifiedAt != null) CommonUi.formatTimestamp(verifiedAt) else null).joinToString(", "),
                                composer, 6)
                    } else {
                        composer.startReplaceGroup(-633717350)
                    }
                    composer.endReplaceGroup()
                    val note = document.note
                    if (note == null) {
                        composer.startReplaceGroup(-622883502)
                    } else {
                        composer.startReplaceGroup(-622883501)
                        // The same note text is labelled "Reason" for a rejected document and
                        // "Note" for every other status.
                        DocumentDetails.DetailRow(if (status == "rejected") "Reason" else "Note", note, composer, 0)
                    }
                    composer.endReplaceGroup()
                    val summary = document.summary
                    if (summary == null) {
                        composer.startReplaceGroup(-622776800)
                    } else {
                        composer.startReplaceGroup(-622776799)
                        CommonUi.SectionCard("Summary (checked by a doctor)", null, null,
                                rememberComposableLambda(2066330827, true, w2_2(summary, 1)), composer, 3078, 6)
                    }
                    composer.endReplaceGroup()
                    val error = state
                    CommonUi.ErrorMessage(error.value as String?, composer, 0)
                    // While opening is true the button reads "Opening…", and the same flag is
                    // passed to PrimaryButton as its busy argument.
                    val buttonText = if (opening.value as Boolean) "Opening\u2026" else "Open document"
                    val isOpening = opening.value as Boolean
                    // The open handler is rebuilt when the scope, context or document differ from
                    // the previous composition. The opening and error states are captured but not
                    // compared.
                    val openChanged = composer.changedInstance(scope) or composer.changedInstance(context) or composer.changed(document)
                    var onOpen = composer.rememberedValue()
                    if (openChanged || onOpen == empty) {
                        val action = b1.y2_2(scope, opening, context, document, error, 1)
                        composer.updateRememberedValue(action)
                        onOpen = action
                    }
                    CommonUi.PrimaryButton(buttonText, onOpen as Function0<Unit>, null, false, isOpening, composer, 0, 12)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Home scaffold body: the padding arrives as scopeArg, and connectivity is tracked
            // through a remembered ConnectivityManager and online state. An effect reacts to
            // online changes, and the rest of the content sits in a pull-to-refresh box below a
            // connection banner.
            3 -> {
                val homeState = second as HomeState
                val scope = third as CoroutineScope
                val viewModel = first as AuthViewModel
                val navigator = fourth as NavHostController
                val padding = scopeArg as PaddingValues
                val composer = composerArg as Composer
                var changed = changedArg as Int
                // Same dirty-bit step as the selection field, applied to the padding: 4 if it
                // changed, 2 if not, and only when the caller left bits 1–2 empty.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val context = LocalContext.current as Context
                    var remembered = composer.rememberedValue()
                    if (remembered == empty) {
                        // The system service lookup runs once per slot, and later recompositions
                        // reuse the same manager.
                        remembered = context.getSystemService(ConnectivityManager::class.java)
                        composer.updateRememberedValue(remembered)
                    }
                    val manager = remembered as ConnectivityManager
                    var rememberedOnline = composer.rememberedValue()
                    if (rememberedOnline == empty) {
                        // Counts as online when the capability check itself fails.
                        val initial = runCatching {
                            // With no active network, a null capabilities result leaves the
                            // initial value false; only a network that reports the internet
                            // capability counts as online.
                            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                            networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        }.getOrDefault(true)
                        rememberedOnline = mutableStateOf(initial)
                        composer.updateRememberedValue(rememberedOnline)
                    }
                    val online: State<Any?> = rememberedOnline as MutableState<Any?>
                    // The effect lambda is rebuilt when the context or manager change.
                    // DisposableEffect is keyed on the manager, so a new manager disposes the old
                    // effect and starts a new one.
                    val callbackChanged = composer.changedInstance(context) or composer.changedInstance(manager)
                    var onRegister = composer.rememberedValue()
                    if (callbackChanged || onRegister == empty) {
                        onRegister = app.ui.NetworkCallbackEffect(context, online, manager)
                        composer.updateRememberedValue(onRegister)
                    }
                    DisposableEffect(manager, onRegister as DisposableEffectScope.() -> DisposableEffectResult)
                    val onlineValue = online.value as Boolean
                    val isOnline: Boolean = onlineValue
                    // LaunchedEffect is keyed on the online flag. Every switch between online and
                    // offline cancels the running block and starts the freshly built one with the
                    // new value and the home state.
                    val onlineChanged = composer.changed(isOnline) or composer.changedInstance(homeState)
                    var onOnlineChange = composer.rememberedValue()
                    if (onlineChanged || onOnlineChange == empty) {
                        onOnlineChange = v7_2(isOnline, homeState, null)
                        composer.updateRememberedValue(onOnlineChange)
                    }
                    LaunchedEffect(onlineValue, onOnlineChange as suspend CoroutineScope.() -> Unit)
                    // Scaffold padding is applied first and full width after it; the column stacks
                    // its children from the top.
                    val padded = modifier.padding(padding)
                    val fillMax: Modifier = Modifier.fillMaxWidth()
                    val contentModifier = padded.then(fillMax)
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
                    val keyHash = composer.compositeKeyHashCode
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(contentModifier)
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
                    if (composer.inserting || composer.rememberedValue() != compoundKey) {
                        composer.updateRememberedValue(compoundKey); composer.apply(compoundKey, setKey)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    HomeParts.ConnectionBanner(isOnline, composer, 0)
                    // The pull indicator shows only while the home state is loading and status.b
                    // is non-null.
                    val refreshing = homeState.isLoading() && homeState.status.b != null
                    val refreshChanged = composer.changedInstance(scope) or composer.changedInstance(homeState)
                    var onRefresh = composer.rememberedValue()
                    if (refreshChanged || onRefresh == empty) {
                        // The refresh handler is rebuilt whenever the scope or the home state
                        // change.
                        onRefresh = b7_2(scope, homeState, 1)
                        composer.updateRememberedValue(onRefresh)
                    }
                    PullToRefreshBox(refreshing, onRefresh as Function0<Unit>, modifier = fillMax,
                            content = rememberComposableLambda(1974361113, true, o_2(state, homeState, viewModel, navigator, 6)))
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> return readingsSummary(scopeArg, composerArg, changedArg)
            5 -> return onResponse(scopeArg, composerArg, changedArg)
            6 -> return selectionField(scopeArg, composerArg, changedArg)
            else -> {
                // Habits card: a row with one tappable cell per habit in HabitTracker.all,
                // followed by a summary line. A habit counts as done when its id is in doneIds.
                // Done cells animate to the primary colour at full size; the others go to
                // surfaceVariant at 0.92 scale.
                val doneIds = first as Set<Any?>
                val haptics = second as HapticFeedback
                val tracker = third as HabitTracker
                val onChanged = fourth as Function0<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val rowModifier = modifier.fillMaxWidth(1.0f)
                    val rowPolicy = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.Top)
                    val keyHash = composer.compositeKeyHashCode
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val rowFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val rowSetKey = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKey) {
                        composer.updateRememberedValue(compoundKey); composer.apply(compoundKey, rowSetKey)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // One replace group wraps the whole loop, so the cells form a single
                    // replaceable block however many habits there are.
                    composer.startReplaceGroup(-1067600036)
                    for (habit in HabitTracker.all) {
                        val done = doneIds.contains(habit.id)
                        val targetColor: Color
                        if (done) {
                            composer.startReplaceGroup(-1309805209)
                            targetColor = MaterialTheme.colorScheme.primary
                        } else {
                            composer.startReplaceGroup(-1309803954)
                            targetColor = MaterialTheme.colorScheme.surfaceVariant
                        }
                        composer.endReplaceGroup()
                        // Animation state is remembered by position within the loop. The habits
                        // must therefore keep their order in HabitTracker.all, or a running colour
                        // or scale animation would carry over to a different habit.
                        val background: State<Any?> = animateColorAsState(targetColor, label = "bg")
                        val targetScale = if (done) 1.0f else 0.92f
                        // A spring with damping 0.5 overshoots, so marking a habit done makes the
                        // circle pop from 0.92 slightly past 1.0 before it settles.
                        val scale: State<Any?> = animateFloatAsState(targetScale, animationSpec = spring(dampingRatio = 0.5f), label = "pop")
                        val center = Alignment.CenterHorizontally
                        val cell = modifier.width(52.0f.dp).clip(MaterialTheme.shapes.small)
                        // The tap handler is rebuilt when haptics, tracker, the habit itself or
                        // onChanged change.
                        val clickChanged = composer.changedInstance(haptics) or composer.changedInstance(tracker) or composer.changed(habit) or composer.changed(onChanged)
                        var onClick = composer.rememberedValue()
                        if (clickChanged || onClick == empty) {
                            onClick = b1.y2_2(haptics, tracker, habit, onChanged, state, 9)
                            composer.updateRememberedValue(onClick)
                        }
                        val clickable = cell.clickable(onClick = onClick as Function0<Unit>)
                        val gap = 4.0f
                        // The same 4 dp serves as the cell's vertical padding and as the spacer
                        // between the circle and the label.
                        val cellModifier = clickable.padding(vertical = gap.dp)
                        val cellPolicy = columnMeasurePolicy(Arrangement.Top, center)
                        val cellKeyHash = composer.compositeKeyHashCode
                        val cellKey = (cellKeyHash xor (cellKeyHash ushr 32)).toInt()
                        val cellLocals = composer.currentCompositionLocalMap
                        val cellMaterialized = composer.materialize(cellModifier)
                        val factory = ComposeUiNode.Constructor
                        // Second node level: one column per habit holding the circle box and the
                        // label. It is closed by the endNode after the label.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setPolicy = ComposeUiNode.SetMeasurePolicy
                        Updater<ComposeUiNode>(composer).set(cellPolicy, setPolicy)
                        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                        Updater<ComposeUiNode>(composer).set(cellLocals, setLocals)
                        val setKey = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != cellKey) {
                            composer.updateRememberedValue(cellKey); composer.apply(cellKey, setKey)
                        }
                        val setModifier = ComposeUiNode.SetModifier
                        Updater<ComposeUiNode>(composer).set(cellMaterialized, setModifier)
                        // The modifiers apply in this order: size, scale, clip, background. Scale
                        // only changes drawing, so the 42 dp layout slot stays fixed while the
                        // circle shrinks. The background is then painted inside the circular clip.
                        val circle = modifier.size(42.0f.dp).scale((scale.value as Number).toFloat()).clip(CircleShape).background((background.value as Color),
                                RectangleShape)
                        val boxPolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                        val boxKeyHash = composer.compositeKeyHashCode
                        val boxKey = (boxKeyHash xor (boxKeyHash ushr 32)).toInt()
                        val boxLocals = composer.currentCompositionLocalMap
                        val boxMaterialized = composer.materialize(circle)
                        // Third node level: the circle box, which is closed right after its icon.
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
                        Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                        // Done cells replace the habit's own icon with a different one tinted
                        // onPrimary. Undone cells keep the habit icon, tinted onSurfaceVariant.
                        val icon: ImageVector = if (done) r0.i_2.z() else HomeParts.habitIcon(habit.id)
                        val description = habit.description
                        val tint: Color
                        if (done) {
                            composer.startReplaceGroup(-1149918643)
                            tint = MaterialTheme.colorScheme.onPrimary
                        } else {
                            composer.startReplaceGroup(-1149917324)
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        }
                        composer.endReplaceGroup()
                        Icon(icon, description, modifier = modifier.size(22.0f.dp), tint = tint)
                        // Closes the circle box; the spacer and label that follow belong to the
                        // habit column.
                        composer.endNode()
                        Spacer(modifier.height((gap).dp))
                        val label = habit.label
                        val labelStyle = MaterialTheme.typography.labelSmall
                        Text(label, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1, style = labelStyle)
                        // Closes the habit column. The outer endNode after the loop closes the
                        // row.
                        composer.endNode()
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                    // There are three cases: nothing done gives the tapping hint, and a count
                    // equal to the number of habits gives the congratulation. Anything else is
                    // built directly, for example 3 of 5 gives "3 of 5 done today." without
                    // passing through Localizer.
                    val doneCount = doneIds.size
                    val summary: String
                    if (doneCount == 0) {
                        summary = Localizer.translate("Tap a habit when you have done it today. Only you can see this.")
                    } else {
                        val habits = HabitTracker.all
                        summary = if (doneCount == habits.size) Localizer.translate("All done today. Well done!")
                                else "${doneIds.size} of ${habits.size} done today."
                    }
                    val hintStyle = MaterialTheme.typography.bodySmall
                    Text(summary, color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = hintStyle)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }

    /**
     * The only way to build variant 4 and the habits branch. The caller must place values in first
     * to fourth exactly as that branch of invoke casts them.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, state: MutableState<Any?>, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.state = state
    }

    /**
     * Variant 1: the account email goes into fourth, while the password state is held in state and
     * its visibility flag in third.
     */
    constructor(accountEmail: String, viewModel: AuthViewModel, focusManager: FocusManager, password: MutableState<Any?>, passwordVisible: MutableState<Any?>) {
        variant = 1
        fourth = accountEmail
        first = viewModel
        second = focusManager
        state = password
        third = passwordVisible
    }

    /**
     * Variant 5: state is the visibility flag that onResponse clears before launching its work.
     */
    constructor(scope: CoroutineScope, visible: MutableState<Any?>, itemId: String, resultState: MutableState<Any?>, completedState: MutableState<Any?>) {
        variant = 5
        first = scope
        state = visible
        second = itemId
        third = resultState
        fourth = completedState
    }

    /**
     * Variant 2: state carries the error message shown under the details and passed to the open
     * handler, while third holds the opening flag.
     */
    constructor(document: Document, scope: CoroutineScope, context: Context, error: MutableState<Any?>, opening: MutableState<Any?>) {
        variant = 2
        first = document
        second = scope
        fourth = context
        state = error
        third = opening
    }

    /**
     * Variant 6: state is the dropdown's expanded flag, and fourth receives the selection
     * callback.
     */
    constructor(data: FormData?, label: String, options: List<*>, expanded: MutableState<Any?>, onSelected: Function1<*, *>) {
        variant = 6
        first = data
        second = label
        third = options
        state = expanded
        fourth = onSelected
    }

    constructor(viewModel: AuthViewModel, focusManager: FocusManager, email: MutableState<Any?>, password: MutableState<Any?>, passwordVisible: MutableState<Any?>) {
        // Variant 0: state holds the email, third the password and fourth its visibility flag.
        variant = 0
        first = viewModel
        second = focusManager
        state = email
        third = password
        fourth = passwordVisible
    }
}
