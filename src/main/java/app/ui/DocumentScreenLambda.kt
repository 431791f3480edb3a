/*
 * Dispatches one invoke(composer, changed) call on the integer kind to one of fifteen UI bodies,
 * each casting captured0..captured3 to the types that body expects. Kinds 0, 1, 3, 5, 6, 7, 12 and
 * 13 only forward the captures to a screen function and ignore changedArg. The other kinds first
 * pass bits of changedArg to the composer's S and call V instead when it returns false. Those
 * bodies build actions lazily: a value read with P is reused unless it is the f1.n_2.a marker or
 * an f/h check on an input returns true, in which case a new action is built and stored with k0.
 * Every a0 or d0 opened in a branch is matched by a p call before the branch ends, so edits must
 * keep those pairs balanced; the only state kept outside the instance is the icon cached in
 * r7.j_2.d by kind 4.
 */
package app.ui

import android.net.Uri
import androidx.compose.foundation.layout.LayoutWeightElement
import core.AppFlags
import core.LocalStore
import core.Profile
import core.Translations
import screens.ListScreenState
import screens.ListViews
import screens.MainViews
import screens.PairStateAction
import screens.PanelState
import screens.ScreenContent
import screens.SectionViews
import screens.Stage
import screens.StageStateAction
import screens.StateHolderAction
import screens.StateSetter
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalShapes
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Shapes
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.material3.OutlinedTextField
import androidx.compose.foundation.layout.padding

/**
 * Several composable lambdas grouped into one class; [kind] selects which body runs.
 */
class DocumentScreenLambda(
    @JvmField val captured0: Any?,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Accepts an extra Int that is dropped, so a six-argument call yields the same four captures
     * and kind as the primary constructor.
     */
    constructor(
        captured0: Any?,
        captured1: Any?,
        captured2: Any?,
        captured3: Any?,
        ignored: Int,
        kind: Int,
    ) : this(captured0, captured1, captured2, captured3, kind)

    /**
     * composerArg is cast to f1.s_2 in every branch, so any other type throws ClassCastException;
     * a kind outside 0..13, negatives included, runs the final else body.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0: all four captures may be null and go straight to b1.l8_2.b, followed by
                // the fixed f1.b_2.A(433) value rather than changedArg.
                val colors = captured0 as ColorScheme?
                val shapes = captured1 as Shapes?
                val textStyles = captured2 as Typography?
                val content = captured3 as ComposableLambda?
                val composer = composerArg as Composer
                MaterialTheme(colorScheme = colors, shapes = shapes, typography = textStyles, content = content)
            }
            1 -> {
                // Kind 1 forwards its four nullable captures the same way, with f1.b_2.A(1) as the
                // last value.
                val onAction = captured0 as Function0<Unit>?
                val modifier = captured1 as Modifier?
                val config = captured2 as h0.i0_2?
                val state = captured3 as h0.x_2?
                val composer = composerArg as Composer
                h0.a0_2.a(onAction, modifier, config, state, composer, updateChangedFlags(1))
            }
            2 -> {
                // Kind 2 shows at most one button, chosen by the ordinal of the Stage in
                // stageState, which must be a non-null holder; ordinals 1, 4 and anything above 5
                // fall to the else branch.
                val onOpen = captured0 as Function1<Any?, Unit>?
                val stageState = captured1 as MutableState<Any?>
                val otherState = captured2 as MutableState<Any?>?
                val counterState = captured3 as MutableIntState?
                val composer = composerArg as Composer
                val changed = changedArg as Int
                val empty = Composer.Empty
                // Worked example of the arguments: changed = 2 gives (2 and 1) = 0 and (2 and 3) =
                // 2, so the second argument is false; changed = 3 gives 1 and true.
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    when ((stageState.value as Stage).ordinal) {
                        0 -> {
                            composer.startReplaceGroup(-1831399098)
                            // The flag gates only the button: both of its branches open their own
                            // a0, which is why two p(false) calls close this case.
                            if (AppFlags.showFirstAction) {
                                composer.startReplaceGroup(-1831398106)
                                var onClick = composer.rememberedValue()
                                if (onClick === empty) {
                                    // Built only when the slot holds the marker and no f check
                                    // runs, so a different stageState in a later call keeps the
                                    // earlier action.
                                    onClick = StageStateAction(stageState, 2)
                                    composer.updateRememberedValue(onClick)
                                }
                                TextButton(onClick = onClick as Function0<Unit>, content = ScreenContent.firstStageButton)
                            } else {
                                composer.startReplaceGroup(-963762883)
                            }
                            composer.endReplaceGroup()
                            composer.endReplaceGroup()
                        }
                        5 -> {
                            composer.startReplaceGroup(-1831388285)
                            // f(onOpen) returning true forces a new action, since the b1.p9 action
                            // built with 26 is given onOpen and counterState.
                            val changedOpen = composer.changed(onOpen)
                            var onClick = composer.rememberedValue()
                            if (changedOpen || onClick === empty) {
                                onClick = b1.p9(26, onOpen, counterState)
                                composer.updateRememberedValue(onClick)
                            }
                            TextButton(onClick = onClick as Function0<Unit>, content = ScreenContent.sixthStageButton)
                            composer.endReplaceGroup()
                        }
                        2 -> {
                            composer.startReplaceGroup(-1831395020)
                            var onClick = composer.rememberedValue()
                            if (onClick === empty) {
                                // otherState may be null here, unlike stageState, which is cast to
                                // a non-null holder on entry.
                                onClick = PairStateAction(otherState, stageState, 2)
                                composer.updateRememberedValue(onClick)
                            }
                            TextButton(onClick = onClick as Function0<Unit>, content = ScreenContent.thirdStageButton)
                            composer.endReplaceGroup()
                        }
                        3 -> {
                            composer.startReplaceGroup(-1831391446)
                            var onClick = composer.rememberedValue()
                            if (onClick === empty) {
                                // Ordinal 3 uses StageStateAction with 3 where ordinal 0 uses 2,
                                // so both buttons act on the same holder with different arguments.
                                onClick = StageStateAction(stageState, 3)
                                composer.updateRememberedValue(onClick)
                            }
                            TextButton(onClick = onClick as Function0<Unit>, content = ScreenContent.fourthStageButton)
                            composer.endReplaceGroup()
                        }
                        else -> {
                            // Opens and closes an empty a0/p pair so every branch of the ordinal
                            // when stays balanced.
                            composer.startReplaceGroup(-1831385559)
                            composer.endReplaceGroup()
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val title = captured0 as String?
                val entries = captured1 as Map<*, *>?
                val subtitle = captured2 as String?
                val onClose = captured3 as Function0<Unit>?
                val composer = composerArg as Composer
                SectionViews.mapSection(title, entries, subtitle, onClose, composer, updateChangedFlags(1))
            }
            // The chosen document on the document form stands apart as DocumentPreviewContent.
            4 -> DocumentPreviewContent(captured0, captured1, captured2, captured3).invoke(composerArg, changedArg)
            5 -> {
                // Kind 5 forwards three strings and a modifier; like the other forwarding kinds it
                // passes f1.b_2.A with its own constant, 391 here.
                val first = captured0 as String?
                val second = captured1 as String?
                val third = captured2 as String?
                val modifier = captured3 as Modifier?
                val composer = composerArg as Composer
                MainViews.detailsBlock(first, second, third, modifier, composer, updateChangedFlags(391))
            }
            6 -> {
                // Kind 6 forwards the panel state and three callbacks, each possibly null, with
                // f1.b_2.A(1).
                val panelState = captured0 as PanelState?
                val onFirst = captured1 as Function0<Unit>?
                val onSecond = captured2 as Function0<Unit>?
                val onSelect = captured3 as Function1<Any?, Unit>?
                val composer = composerArg as Composer
                MainViews.panel(panelState, onFirst, onSecond, onSelect, composer, updateChangedFlags(1))
            }
            7 -> {
                // Kind 7 forwards two strings, a result callback and a modifier with f1.b_2.A(7).
                val first = captured0 as String?
                val second = captured1 as String?
                val onResult = captured2 as Function1<Any?, Unit>?
                val modifier = captured3 as Modifier?
                val composer = composerArg as Composer
                MainViews.actionLine(first, second, onResult, modifier, composer, updateChangedFlags(7))
            }
            8 -> {
                // Kind 8 needs a non-null ListScreenState and reads localStore from it on every
                // call, so a new store reaches storedItems without rebuilding either action.
                val items = captured0 as List<*>?
                val listState = captured1 as ListScreenState
                val onSelect = captured2 as Function1<Any?, Unit>?
                val holder = captured3 as MutableIntState?
                val composer = composerArg as Composer
                val changed = changedArg as Int
                val empty = Composer.Empty
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    val store: LocalStore? = listState.localStore
                    val changedSelect = composer.changed(onSelect)
                    var onItem = composer.rememberedValue()
                    // onItem is rebuilt when f(onSelect) returns true or the slot is empty;
                    // onDismiss below has no such check and keeps its first StateHolderAction.
                    if (changedSelect || onItem === empty) {
                        onItem = b1.u4_2(onSelect, 18)
                        composer.updateRememberedValue(onItem)
                    }
                    val onItemClick = onItem as Function0<Unit>
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === empty) {
                        onDismiss = StateHolderAction(holder, 7)
                        composer.updateRememberedValue(onDismiss)
                    }
                    ListViews.storedItems(items, store, onItemClick, onDismiss as Function0<Unit>, composer, 3072)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            9 -> {
                // Kind 9 works out a greeting name, a detail and a done/total pair, then hands
                // them with the entries to greetingHeader.
                val profile = captured0 as Profile?
                val flags = captured1 as List<*>?
                val entries = captured2 as List<*>?
                val onOpen = captured3 as Function1<Any?, Unit>?
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    var greetingName: String?
                    if (profile != null) {
                        greetingName = profile.name
                        if (s7.i_2.S(greetingName)) {
                            greetingName = null
                        }
                        if (greetingName == null) {
                            greetingName = "there"
                        }
                    } else {
                        greetingName = "there"
                    }
                    // Without a profile the detail is the empty string.
                    val detail = if (profile != null) profile.detail else ""
                    // Number of entries in the list that are true
                    var doneCount: Int
                    // An empty list gives 0; otherwise each true entry adds one, so [true, false,
                    // true] gives 2. A null flags list skips the first test and throws
                    // NullPointerException at the !! below.
                    if (flags != null && flags.isEmpty()) {
                        doneCount = 0
                    } else {
                        val iterator = flags!!.iterator()
                        doneCount = 0
                        while (iterator.hasNext()) {
                            // The count is checked after each increment; if it passes
                            // Int.MAX_VALUE and wraps negative, r0.i_2.Q() runs and
                            // NullPointerException is thrown.
                            if (iterator.next() as Boolean && ++doneCount < 0) {
                                r0.i_2.Q()
                                throw NullPointerException()
                            }
                        }
                    }
                    // size counts every entry, true or not, so [true, false, true] passes 2 and 3
                    // to the header.
                    val size = flags!!.size
                    val changedOpen = composer.changed(onOpen)
                    var onClick = composer.rememberedValue()
                    // The action is rebuilt with 16 when f(onOpen) returns true or the slot holds
                    // f1.n_2.a, read directly here rather than through a local.
                    if (changedOpen || onClick === Composer.Empty) {
                        onClick = b1.u4_2(onOpen, 16)
                        composer.updateRememberedValue(onClick)
                    }
                    MainViews.greetingHeader(greetingName, detail, doneCount, size, entries, onClick as Function0<Unit>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                // Kind 10 requires a non-null textState while the two other holders may be null;
                // all three go into the b1.c9 action built with 12.
                val onSubmit = captured0 as Function3<Any?, Any?, Any?, Any?>?
                val textState: State<Any?> = captured1 as MutableState<Any?>
                val firstState = captured2 as MutableState<Any?>?
                val secondState = captured3 as MutableState<Any?>?
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    val changedSubmit = composer.changed(onSubmit)
                    var onClick = composer.rememberedValue()
                    // The action is rebuilt only when f(onSubmit) returns true or the slot is
                    // empty, not when the text changes, since it is given the textState holder
                    // rather than the current text.
                    if (changedSubmit || onClick === Composer.Empty) {
                        val action = b1.c9(onSubmit, textState, firstState, secondState, 12)
                        composer.updateRememberedValue(action)
                        onClick = action
                    }
                    // The third argument is true only when the current text has at least one
                    // character: "" gives false, "a" gives true.
                    TextButton(onClick = onClick as Function0<Unit>, enabled = (textState.value as String).length > 0, content = ScreenContent.textSubmitButton)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val model = captured0 as DatePickerState?
                val store = captured1 as LocalStore?
                val firstState = captured2 as MutableState<Any?>?
                val secondState = captured3 as MutableState<Any?>?
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // Uses or, not ||, so h(store) runs even when f(model) already returned true;
                    // both checks happen on every pass.
                    val changedInputs = composer.changed(model) or composer.changedInstance(store)
                    var onClick = composer.rememberedValue()
                    if (changedInputs || onClick === Composer.Empty) {
                        // Built with 13 from the model, store and both holders; unlike kind 10,
                        // the button's third argument here is always false.
                        val action = b1.c9(model, store, firstState, secondState, 13)
                        composer.updateRememberedValue(action)
                        onClick = action
                    }
                    TextButton(onClick = onClick as Function0<Unit>, content = ScreenContent.confirmButton)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> {
                // Kind 12 forwards a title, items and two callbacks to itemsDialog with
                // f1.b_2.A(1).
                val title = captured0 as String?
                val items = captured1 as List<*>?
                val onConfirm = captured2 as Function0<Unit>?
                val onDismiss = captured3 as Function0<Unit>?
                val composer = composerArg as Composer
                ListViews.itemsDialog(title, items, onConfirm, onDismiss, composer, updateChangedFlags(1))
            }
            13 -> {
                val title = captured0 as String?
                val items = captured1 as List<*>?
                val selected = captured2
                // selected is passed without a cast, so any value, null included, reaches
                // choiceItems.
                val onSelect = captured3 as Function1<Any?, Unit>?
                val composer = composerArg as Composer
                ListViews.choiceItems(title, items, selected, onSelect, composer, updateChangedFlags(1))
            }
            else -> {
                // Any other kind, including negatives and values above 13, lands here and needs
                // non-null first and second text holders.
                val firstTextState = captured0 as MutableState<Any?>
                val secondTextState = captured1 as MutableState<Any?>
                val times = captured2 as SnapshotStateList<Any?>?
                val selectedState = captured3 as MutableState<Any?>?
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // Builds a column with spacing 10 and alignment Alignment.Start through the same d0,
                    // setter and p(true) sequence as kind 4's outer column, without the 16 step.
                    val spacing = Arrangement.spacedBy(10.dp)
                    val baseModifier = Modifier
                    val policy = d0.p_2.a(spacing, Alignment.Start, composer, 6)
                    val keyHash = composer.compositeKeyHashCode
                    val hash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalMap
                    val nodeModifier = composer.materialize(baseModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    f1.b_2.x(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    f1.b_2.x(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        o2.z_2.D(hash, composer, hash, setHash)
                    }
                    f1.b_2.x(composer, nodeModifier, ComposeUiNode.SetModifier)
                    val value = firstTextState.value as String?
                    val firstFieldModifier = baseModifier.fillMaxWidth(1.0f)
                    var onFirstChange = composer.rememberedValue()
                    val empty = Composer.Empty
                    // Each field's StateSetter is made once per slot, with 21 for the first holder
                    // and 22 for the second, and no f check ever replaces it.
                    if (onFirstChange === empty) {
                        onFirstChange = StateSetter(firstTextState, 21)
                        composer.updateRememberedValue(onFirstChange)
                    }
                    OutlinedTextField(value, onFirstChange as Function1<Any?, Any?>, modifier = firstFieldModifier, label = ScreenContent.firstFieldLabel, singleLine = true)
                    val value1 = secondTextState.value as String?
                    val secondFieldModifier = baseModifier.fillMaxWidth(1.0f)
                    var onSecondChange = composer.rememberedValue()
                    if (onSecondChange === empty) {
                        onSecondChange = StateSetter(secondTextState, 22)
                        composer.updateRememberedValue(onSecondChange)
                    }
                    OutlinedTextField(value1, onSecondChange as Function1<Any?, Any?>, modifier = secondFieldModifier, label = ScreenContent.secondFieldLabel, singleLine = true)
                    // The heading goes through Translations.translate on every call, while both
                    // field labels come from ScreenContent.
                    Text(Translations.translate("Reminder times"), style = (composer.consume(LocalTypography) as Typography).labelLarge)
                    // times and selectedState go into i0.i_2 with 15, wrapped by n1.i_2.d with key
                    // 844496238, and that content is handed to d0.c_2.c with gaps 8 and 6.
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalArrangement = Arrangement.spacedBy(6.dp), content = rememberComposableLambda(844496238, true, i0.i_2(15, times, selectedState), composer))
                    // Closes the column; both fields, the heading and the d0.c_2.c content sit
                    // inside it.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every kind, including those that called V, returns the same x6.o_2.a value, so a caller
        // cannot tell which body ran.
        return Unit
    }
}
