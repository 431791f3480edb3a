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

/**
 * Several composable lambdas grouped into one class; [kind] selects which body runs.
 */
class DocumentScreenLambda(
    @JvmField val captured0: Any?,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val kind: Int,
) : k7.e_2 {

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
                val colors = captured0 as b1.l2_2?
                val shapes = captured1 as b1.ic?
                val textStyles = captured2 as b1.te?
                val content = captured3 as n1.d_2?
                val composer = composerArg as f1.s_2
                b1.l8_2.b(colors, shapes, textStyles, content, composer, f1.b_2.A(433))
            }
            1 -> {
                // Kind 1 forwards its four nullable captures the same way, with f1.b_2.A(1) as the
                // last value.
                val onAction = captured0 as k7.a_2?
                val modifier = captured1 as r1.r_2?
                val config = captured2 as h0.i0_2?
                val state = captured3 as h0.x_2?
                val composer = composerArg as f1.s_2
                h0.a0_2.a(onAction, modifier, config, state, composer, f1.b_2.A(1))
            }
            2 -> {
                // Kind 2 shows at most one button, chosen by the ordinal of the Stage in
                // stageState, which must be a non-null holder; ordinals 1, 4 and anything above 5
                // fall to the else branch.
                val onOpen = captured0 as k7.c_2?
                val stageState = captured1 as f1.b1_2
                val otherState = captured2 as f1.b1_2?
                val counterState = captured3 as f1.h1_2?
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                val empty = f1.n_2.a
                // Worked example of the arguments: changed = 2 gives (2 and 1) = 0 and (2 and 3) =
                // 2, so the second argument is false; changed = 3 gives 1 and true.
                if (composer.S(changed and 1, changed and 3 != 2)) {
                    when ((stageState.value as Stage).ordinal) {
                        0 -> {
                            composer.a0(-1831399098)
                            // The flag gates only the button: both of its branches open their own
                            // a0, which is why two p(false) calls close this case.
                            if (AppFlags.showFirstAction) {
                                composer.a0(-1831398106)
                                var onClick = composer.P()
                                if (onClick === empty) {
                                    // Built only when the slot holds the marker and no f check
                                    // runs, so a different stageState in a later call keeps the
                                    // earlier action.
                                    onClick = StageStateAction(stageState, 2)
                                    composer.k0(onClick)
                                }
                                b1.kb.o(onClick as k7.a_2, null, false, null, null, null, ScreenContent.firstStageButton, composer, 805306374, 510)
                            } else {
                                composer.a0(-963762883)
                            }
                            composer.p(false)
                            composer.p(false)
                        }
                        5 -> {
                            composer.a0(-1831388285)
                            // f(onOpen) returning true forces a new action, since the b1.p9 action
                            // built with 26 is given onOpen and counterState.
                            val changedOpen = composer.f(onOpen)
                            var onClick = composer.P()
                            if (changedOpen || onClick === empty) {
                                onClick = b1.p9(26, onOpen, counterState)
                                composer.k0(onClick)
                            }
                            b1.kb.o(onClick as k7.a_2, null, false, null, null, null, ScreenContent.sixthStageButton, composer, 805306368, 510)
                            composer.p(false)
                        }
                        2 -> {
                            composer.a0(-1831395020)
                            var onClick = composer.P()
                            if (onClick === empty) {
                                // otherState may be null here, unlike stageState, which is cast to
                                // a non-null holder on entry.
                                onClick = PairStateAction(otherState, stageState, 2)
                                composer.k0(onClick)
                            }
                            b1.kb.o(onClick as k7.a_2, null, false, null, null, null, ScreenContent.thirdStageButton, composer, 805306374, 510)
                            composer.p(false)
                        }
                        3 -> {
                            composer.a0(-1831391446)
                            var onClick = composer.P()
                            if (onClick === empty) {
                                // Ordinal 3 uses StageStateAction with 3 where ordinal 0 uses 2,
                                // so both buttons act on the same holder with different arguments.
                                onClick = StageStateAction(stageState, 3)
                                composer.k0(onClick)
                            }
                            b1.kb.o(onClick as k7.a_2, null, false, null, null, null, ScreenContent.fourthStageButton, composer, 805306374, 510)
                            composer.p(false)
                        }
                        else -> {
                            // Opens and closes an empty a0/p pair so every branch of the ordinal
                            // when stays balanced.
                            composer.a0(-1831385559)
                            composer.p(false)
                        }
                    }
                } else {
                    composer.V()
                }
            }
            3 -> {
                val title = captured0 as String?
                val entries = captured1 as Map<*, *>?
                val subtitle = captured2 as String?
                val onClose = captured3 as k7.a_2?
                val composer = composerArg as f1.s_2
                SectionViews.mapSection(title, entries, subtitle, onClose, composer, f1.b_2.A(1))
            }
            4 -> {
                // Kind 4 needs all four holders non-null; it builds an outer column holding a row
                // (icon plus text column) and then an optional preview image.
                val uriState: f1.t2 = captured0 as f1.b1_2
                val nameState: f1.t2 = captured1 as f1.b1_2
                val sizeState: f1.t2 = captured2 as f1.b1_2
                val previewState: f1.t2 = captured3 as f1.b1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, changed and 3 != 2)) {
                    // baseModifier is reused for the outer column, the row, the 12 gap and the
                    // preview, so each derived modifier starts from the same value.
                    val baseModifier = r1.o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.c_2.i(baseModifier, 16)
                    val spacing = d0.h_2.g(8)
                    val alignment = r1.c_2.r
                    val outerPolicy = d0.p_2.a(spacing, alignment, composer, 6)
                    // Folds the 64-bit key hash into an int
                    val keyHash = composer.T
                    val hash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.l()
                    val outerModifier = r1.a_2.c(composer, paddedModifier)
                    val nodeFactory = q2.i_2.b
                    // For each node the code calls d0, then k with nodeFactory when composer.S is
                    // true or n0 otherwise, then applies the setters in a fixed order: policy,
                    // locals, hash, modifier.
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setPolicy = q2.i_2.f
                    f1.b_2.x(composer, outerPolicy, setPolicy)
                    val setLocals = q2.i_2.e
                    f1.b_2.x(composer, localMap, setLocals)
                    val setHash = q2.i_2.g
                    // The hash setter only runs when composer.S is true or the value read with P
                    // differs from hash; a stored 7 and a new hash 7 skip the call.
                    if (composer.S || composer.P() != hash) {
                        o2.z_2.D(hash, composer, hash, setHash)
                    }
                    val setModifier = q2.i_2.d
                    f1.b_2.x(composer, outerModifier, setModifier)
                    val rowAlignment = r1.c_2.p
                    val rowPolicy = d0.b1_2.a(d0.h_2.a, rowAlignment, composer, 48)
                    val rowKeyHash = composer.T
                    // Same fold as the outer column: T = 0x0000000100000002 shifted gives 1, the
                    // xor gives 0x0000000100000003, and toInt keeps the low 32 bits, 3.
                    val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                    val rowLocalMap = composer.l()
                    val rowModifier = r1.a_2.c(composer, baseModifier)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, rowPolicy, setPolicy)
                    f1.b_2.x(composer, rowLocalMap, setLocals)
                    if (composer.S || composer.P() != rowHash) {
                        o2.z_2.D(rowHash, composer, rowHash, setHash)
                    }
                    f1.b_2.x(composer, rowModifier, setModifier)
                    var icon: e2.f_2?
                    if ((uriState.value as Uri?) == null) {
                        icon = z0.a_2.d()
                    } else {
                        icon = r7.j_2.d
                        if (icon == null) {
                            // Builds the attach-file icon once and caches it
                            val builder = e2.e_2("Filled.AttachFile", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val defaultFillType = e2.i0_2.a
                            val fill = y1.o0_2(y1.s_2.b)
                            val path = e2.g_2()
                            path.i(16.5f, 6.0f)
                            path.m(11.5f)
                            path.d(0.0f, 2.21f, -1.79f, 4.0f, -4.0f, 4.0f)
                            path.k(-4.0f, -1.79f, -4.0f, -4.0f)
                            path.l(5.0f)
                            path.d(0.0f, -1.38f, 1.12f, -2.5f, 2.5f, -2.5f)
                            path.k(2.5f, 1.12f, 2.5f, 2.5f)
                            path.m(10.5f)
                            path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                            path.k(-1.0f, -0.45f, -1.0f, -1.0f)
                            path.l(6.0f)
                            path.e(10.0f)
                            path.m(9.5f)
                            path.d(0.0f, 1.38f, 1.12f, 2.5f, 2.5f, 2.5f)
                            path.k(2.5f, -1.12f, 2.5f, -2.5f)
                            path.l(5.0f)
                            path.d(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f)
                            path.j(7.0f, 2.79f, 7.0f, 5.0f)
                            path.m(12.5f)
                            path.d(0.0f, 3.04f, 2.46f, 5.5f, 5.5f, 5.5f)
                            path.k(5.5f, -2.46f, 5.5f, -5.5f)
                            path.l(6.0f)
                            path.f(-1.5f)
                            path.b()
                            // The path is attached with the solid fill from y1.s_2.b, and
                            // builder.b() produces the vector written to r7.j_2.d, so later calls
                            // skip this block.
                            e2.e_2.a(builder, path.a, fill)
                            icon = builder.b()
                            r7.j_2.d = icon
                        }
                    }
                    val colorsLocal = b1.m2_2.a
                    // The tint is field a of the b1.l2_2 read through b1.m2_2.a, so it follows the
                    // current colors local.
                    b1.q7_2.b(icon, null, null, (composer.j(colorsLocal) as b1.l2_2).a, composer, 48, 4)
                    d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(baseModifier, 12))
                    // Weight 1.0f passes this positive check, so the message branch is not taken;
                    // a weight of 0 or below would reach e0.a_2.a.
                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // A weight of 1 with fill true makes the text column take the row space left
                    // after the icon and the 12 gap.
                    val element = LayoutWeightElement(1.0f, true)
                    val textPolicy = d0.p_2.a(d0.h_2.c, alignment, composer, 0)
                    val textKeyHash = composer.T
                    val textHash = (textKeyHash xor (textKeyHash ushr 32)).toInt()
                    val textLocalMap = composer.l()
                    val textModifier = r1.a_2.c(composer, element)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, textPolicy, setPolicy)
                    f1.b_2.x(composer, textLocalMap, setLocals)
                    if (composer.S || composer.P() != textHash) {
                        o2.z_2.D(textHash, composer, textHash, setHash)
                    }
                    f1.b_2.x(composer, textModifier, setModifier)
                    // Each text tests uriState itself rather than reusing the icon branch, so
                    // icon, title and hint switch together on the same null check.
                    val text = if ((uriState.value as Uri?) == null) "No document chosen yet" else nameState.value as String?
                    val textStylesLocal = b1.ue.a
                    b1.fd.b(text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(textStylesLocal) as b1.te).i, composer, 0, 0, 131070)
                    // Without a Uri the hint explains what to pick; with one it depends on
                    // sizeState, which may hold any Number since it is read through toLong().
                    val text1 = if ((uriState.value as Uri?) == null) "A PDF or a photo. Photos from any phone work: lay the paper flat, in good light, and fill the screen with it."
                    else if ((sizeState.value as Number).toLong() > 0L) {
                        // For 3,145,728 bytes the division by 1,048,576 gives 3.0, so the hint
                        // reads "3.0 MB before upload. ..."; a size of 0 or less shows "Ready to
                        // add." String.format uses the default locale, so the decimal mark may be
                        // a comma.
                        String.format("%.1f", (sizeState.value as Number).toLong() / 1.048576E6) + " MB before upload. Photos are made smaller to send."
                    } else "Ready to add."
                    // The hint uses style l and color s, while the title above uses style i from
                    // the same text styles local.
                    val hintStyle = (composer.j(textStylesLocal) as b1.te).l
                    b1.fd.b(text1, null, (composer.j(colorsLocal) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, hintStyle, composer, 0, 0, 131066)
                    // These two p(true) calls close the text column and then the row, the reverse
                    // of their d0 order; the outer column stays open for the preview.
                    composer.p(true)
                    composer.p(true)
                    // The preview appears only when previewState holds a non-null y1.g_2; both
                    // branches open an a0 with different keys, closed by the p(false) that
                    // follows.
                    val value = previewState.value as y1.g_2?
                    if (value == null) {
                        composer.a0(-2094717503)
                    } else {
                        composer.a0(-2094717502)
                        // The image modifier starts from baseModifier, applies d_2.c with 1.0f and
                        // d_2.e with 220, then r0.p_2.j with shape b from the b1.ic read through
                        // b1.jc.a.
                        r4.a_2.b(value, "Preview of the document",
                            r0.p_2.j(androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.c(baseModifier, 1.0f), 220), (composer.j(b1.jc.a) as b1.ic).b),
                            o2.j_2.b, composer, 24624)
                    }
                    composer.p(false)
                    // Closes the outer column, the first node opened in this kind.
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            5 -> {
                // Kind 5 forwards three strings and a modifier; like the other forwarding kinds it
                // passes f1.b_2.A with its own constant, 391 here.
                val first = captured0 as String?
                val second = captured1 as String?
                val third = captured2 as String?
                val modifier = captured3 as r1.r_2?
                val composer = composerArg as f1.s_2
                MainViews.detailsBlock(first, second, third, modifier, composer, f1.b_2.A(391))
            }
            6 -> {
                // Kind 6 forwards the panel state and three callbacks, each possibly null, with
                // f1.b_2.A(1).
                val panelState = captured0 as PanelState?
                val onFirst = captured1 as k7.a_2?
                val onSecond = captured2 as k7.a_2?
                val onSelect = captured3 as k7.c_2?
                val composer = composerArg as f1.s_2
                MainViews.panel(panelState, onFirst, onSecond, onSelect, composer, f1.b_2.A(1))
            }
            7 -> {
                // Kind 7 forwards two strings, a result callback and a modifier with f1.b_2.A(7).
                val first = captured0 as String?
                val second = captured1 as String?
                val onResult = captured2 as k7.c_2?
                val modifier = captured3 as r1.r_2?
                val composer = composerArg as f1.s_2
                MainViews.actionLine(first, second, onResult, modifier, composer, f1.b_2.A(7))
            }
            8 -> {
                // Kind 8 needs a non-null ListScreenState and reads localStore from it on every
                // call, so a new store reaches storedItems without rebuilding either action.
                val items = captured0 as List<*>?
                val listState = captured1 as ListScreenState
                val onSelect = captured2 as k7.c_2?
                val holder = captured3 as f1.h1_2?
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                val empty = f1.n_2.a
                if (composer.S(changed and 1, changed and 3 != 2)) {
                    val store: LocalStore? = listState.localStore
                    val changedSelect = composer.f(onSelect)
                    var onItem = composer.P()
                    // onItem is rebuilt when f(onSelect) returns true or the slot is empty;
                    // onDismiss below has no such check and keeps its first StateHolderAction.
                    if (changedSelect || onItem === empty) {
                        onItem = b1.u4_2(onSelect, 18)
                        composer.k0(onItem)
                    }
                    val onItemClick = onItem as k7.a_2
                    var onDismiss = composer.P()
                    if (onDismiss === empty) {
                        onDismiss = StateHolderAction(holder, 7)
                        composer.k0(onDismiss)
                    }
                    ListViews.storedItems(items, store, onItemClick, onDismiss as k7.a_2, composer, 3072)
                } else {
                    composer.V()
                }
            }
            9 -> {
                // Kind 9 works out a greeting name, a detail and a done/total pair, then hands
                // them with the entries to greetingHeader.
                val profile = captured0 as Profile?
                val flags = captured1 as List<*>?
                val entries = captured2 as List<*>?
                val onOpen = captured3 as k7.c_2?
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, changed and 3 != 2)) {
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
                    val changedOpen = composer.f(onOpen)
                    var onClick = composer.P()
                    // The action is rebuilt with 16 when f(onOpen) returns true or the slot holds
                    // f1.n_2.a, read directly here rather than through a local.
                    if (changedOpen || onClick === f1.n_2.a) {
                        onClick = b1.u4_2(onOpen, 16)
                        composer.k0(onClick)
                    }
                    MainViews.greetingHeader(greetingName, detail, doneCount, size, entries, onClick as k7.a_2, composer, 0)
                } else {
                    composer.V()
                }
            }
            10 -> {
                // Kind 10 requires a non-null textState while the two other holders may be null;
                // all three go into the b1.c9 action built with 12.
                val onSubmit = captured0 as k7.f_2?
                val textState: f1.t2 = captured1 as f1.b1_2
                val firstState = captured2 as f1.b1_2?
                val secondState = captured3 as f1.b1_2?
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, changed and 3 != 2)) {
                    val changedSubmit = composer.f(onSubmit)
                    var onClick = composer.P()
                    // The action is rebuilt only when f(onSubmit) returns true or the slot is
                    // empty, not when the text changes, since it is given the textState holder
                    // rather than the current text.
                    if (changedSubmit || onClick === f1.n_2.a) {
                        val action = b1.c9(onSubmit, textState, firstState, secondState, 12)
                        composer.k0(action)
                        onClick = action
                    }
                    // The third argument is true only when the current text has at least one
                    // character: "" gives false, "a" gives true.
                    b1.kb.o(onClick as k7.a_2, null, (textState.value as String).length > 0, null, null, null, ScreenContent.textSubmitButton, composer, 805306368, 506)
                } else {
                    composer.V()
                }
            }
            11 -> {
                val model = captured0 as b1.l5_2?
                val store = captured1 as LocalStore?
                val firstState = captured2 as f1.b1_2?
                val secondState = captured3 as f1.b1_2?
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, changed and 3 != 2)) {
                    // Uses or, not ||, so h(store) runs even when f(model) already returned true;
                    // both checks happen on every pass.
                    val changedInputs = composer.f(model) or composer.h(store)
                    var onClick = composer.P()
                    if (changedInputs || onClick === f1.n_2.a) {
                        // Built with 13 from the model, store and both holders; unlike kind 10,
                        // the button's third argument here is always false.
                        val action = b1.c9(model, store, firstState, secondState, 13)
                        composer.k0(action)
                        onClick = action
                    }
                    b1.kb.o(onClick as k7.a_2, null, false, null, null, null, ScreenContent.confirmButton, composer, 805306368, 510)
                } else {
                    composer.V()
                }
            }
            12 -> {
                // Kind 12 forwards a title, items and two callbacks to itemsDialog with
                // f1.b_2.A(1).
                val title = captured0 as String?
                val items = captured1 as List<*>?
                val onConfirm = captured2 as k7.a_2?
                val onDismiss = captured3 as k7.a_2?
                val composer = composerArg as f1.s_2
                ListViews.itemsDialog(title, items, onConfirm, onDismiss, composer, f1.b_2.A(1))
            }
            13 -> {
                val title = captured0 as String?
                val items = captured1 as List<*>?
                val selected = captured2
                // selected is passed without a cast, so any value, null included, reaches
                // choiceItems.
                val onSelect = captured3 as k7.c_2?
                val composer = composerArg as f1.s_2
                ListViews.choiceItems(title, items, selected, onSelect, composer, f1.b_2.A(1))
            }
            else -> {
                // Any other kind, including negatives and values above 13, lands here and needs
                // non-null first and second text holders.
                val firstTextState = captured0 as f1.b1_2
                val secondTextState = captured1 as f1.b1_2
                val times = captured2 as p1.r_2?
                val selectedState = captured3 as f1.b1_2?
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, changed and 3 != 2)) {
                    // Builds a column with spacing 10 and alignment r1.c_2.r through the same d0,
                    // setter and p(true) sequence as kind 4's outer column, without the 16 step.
                    val spacing = d0.h_2.g(10)
                    val baseModifier = r1.o_2.a
                    val policy = d0.p_2.a(spacing, r1.c_2.r, composer, 6)
                    val keyHash = composer.T
                    val hash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.l()
                    val nodeModifier = r1.a_2.c(composer, baseModifier)
                    val nodeFactory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, policy, q2.i_2.f)
                    f1.b_2.x(composer, localMap, q2.i_2.e)
                    val setHash = q2.i_2.g
                    if (composer.S || composer.P() != hash) {
                        o2.z_2.D(hash, composer, hash, setHash)
                    }
                    f1.b_2.x(composer, nodeModifier, q2.i_2.d)
                    val value = firstTextState.value as String?
                    val firstFieldModifier = androidx.compose.foundation.layout.d_2.c(baseModifier, 1.0f)
                    var onFirstChange = composer.P()
                    val empty = f1.n_2.a
                    // Each field's StateSetter is made once per slot, with 21 for the first holder
                    // and 22 for the second, and no f check ever replaces it.
                    if (onFirstChange === empty) {
                        onFirstChange = StateSetter(firstTextState, 21)
                        composer.k0(onFirstChange)
                    }
                    b1.wa.b(value, onFirstChange as k7.c_2, firstFieldModifier, false, false, null, ScreenContent.firstFieldLabel, null, null, null, null, null, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464)
                    val value1 = secondTextState.value as String?
                    val secondFieldModifier = androidx.compose.foundation.layout.d_2.c(baseModifier, 1.0f)
                    var onSecondChange = composer.P()
                    if (onSecondChange === empty) {
                        onSecondChange = StateSetter(secondTextState, 22)
                        composer.k0(onSecondChange)
                    }
                    b1.wa.b(value1, onSecondChange as k7.c_2, secondFieldModifier, false, false, null, ScreenContent.secondFieldLabel, null, null, null, null, null, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464)
                    // The heading goes through Translations.translate on every call, while both
                    // field labels come from ScreenContent.
                    b1.fd.b(Translations.translate("Reminder times"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(b1.ue.a) as b1.te).m, composer, 0, 0, 131070)
                    // times and selectedState go into i0.i_2 with 15, wrapped by n1.i_2.d with key
                    // 844496238, and that content is handed to d0.c_2.c with gaps 8 and 6.
                    d0.c_2.c(null, d0.h_2.g(8), d0.h_2.g(6), null, 0, 0, n1.i_2.d(844496238, i0.i_2(15, times, selectedState), composer), composer, 1573296, 57)
                    // Closes the column; both fields, the heading and the d0.c_2.c content sit
                    // inside it.
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
        }
        // Every kind, including those that called V, returns the same x6.o_2.a value, so a caller
        // cannot tell which body ran.
        return x6.o_2.a
    }
}
