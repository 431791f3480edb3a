package app.ui4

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
import app.ui.fd
import app.ui.ic
import app.ui.jc
import app.ui.kb
import app.ui.te
import app.ui.ue
import app.ui.wa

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
     * Always tag 5. pickerOpen becomes input, note, position, arm and timing become stateA–stateD,
     * and time becomes extra. buildPositionSection reads the fields back in exactly this layout.
     */
    constructor(
        note: f1.b1_2<*>,
        position: f1.b1_2<*>,
        arm: f1.b1_2<*>,
        timing: f1.b1_2<*>,
        pickerOpen: f1.b1_2<*>,
        time: f1.h1_2,
    ) : this(5, pickerOpen, note, position, arm, timing, time)

    /**
     * The caller picks the tag. Parameters land in the fields in a different order: input, extra,
     * stateC, stateA, stateD, stateB. Tags 2 and 8 read their fields back in this layout. Tag 7
     * builds its per-medicine tag 8 instances through this constructor, with the medicine as input
     * and reminders as extra.
     */
    constructor(
        input: Any?,
        extra: Any?,
        stateC: Any?,
        stateA: f1.b1_2<*>,
        stateD: Any?,
        stateB: f1.b1_2<*>,
        tag: Int,
    ) : this(tag, input, stateA, stateB, stateC, stateD, extra)

    /**
     * The caller picks the tag, and viewModel always goes to extra. The tag 0 and tag 4 branches
     * both cast extra to AppViewModel, so either can be built here.
     */
    constructor(
        input: Any?,
        viewModel: AppViewModel,
        stateA: f1.b1_2<*>,
        stateB: f1.b1_2<*>,
        stateC: f1.b1_2<*>,
        stateD: f1.b1_2<*>,
        tag: Int,
    ) : this(tag, input, stateA, stateB, stateC, stateD, viewModel)

    /**
     * Always tag 6. hint goes to input, statuses to stateA, selected to stateB, error to stateC,
     * onRecord to stateD and items to extra, matching the casts in buildReminderList.
     */
    constructor(
        hint: String,
        items: ArrayList<*>,
        statuses: f1.b1_2<*>,
        selected: f1.b1_2<*>,
        onRecord: Function1<*, *>,
        error: f1.b1_2<*>,
    ) : this(6, hint, statuses, selected, error, onRecord, items)

    /**
     * Always tag 7. notice goes to input and medicines to extra. The two click states sit in
     * stateA and stateB, and context and reminders in stateC and stateD. All six are passed on
     * unchanged to each tag 8 card.
     */
    constructor(
        notice: String?,
        medicines: p1.r_2<*>,
        context: Context,
        reminders: u2.b_2,
        cardClickState: f1.b1_2<*>,
        buttonClickState: f1.b1_2<*>,
    ) : this(7, notice, cardClickState, buttonClickState, context, reminders, medicines)

    /**
     * Always tag 3. The parameter order differs from the field order: repository goes to stateA,
     * onOpen to stateB, onShare to stateC, selection to stateD and viewModel to extra.
     */
    constructor(
        items: List<*>,
        repository: ApiRepository,
        viewModel: AppViewModel,
        onOpen: Function0<*>,
        onShare: Function1<*, *>,
        selection: f1.h1_2,
    ) : this(3, items, repository, onOpen, onShare, selection, viewModel)

    /**
     * Always tag 1. scope goes to input, then email, error, busy and savedEmail fill
     * stateA–stateD, and emailNotifications goes to extra.
     */
    constructor(
        scope: u7.v_2,
        email: f1.b1_2<*>,
        error: f1.b1_2<*>,
        busy: f1.b1_2<*>,
        savedEmail: f1.b1_2<*>,
        emailNotifications: f1.b1_2<*>,
    ) : this(1, scope, email, error, busy, savedEmail, emailNotifications)

    /**
     * Always tag 9. No branch matches 9, so it is handled by the final else. filter goes to stateA
     * and loaded to extra.
     */
    constructor(
        timeline: TimelineState,
        loaded: List<*>,
        visible: ArrayList<*>,
        upcoming: List<*>,
        entries: ArrayList<*>,
        filter: f1.b1_2<*>,
    ) : this(9, timeline, filter, visible, upcoming, entries, loaded)

    /**
     * Single entry point for every screen this class draws. arg2 must be the f1.s_2 composer and
     * arg3 an Int of flag bits; arg1 is read only by tag 0, as its column scope. Any tag outside
     * 0–8 falls through to the timeline branch. A field holding the wrong type for the chosen tag
     * fails its `as` cast with ClassCastException before anything is drawn.
     */
    override fun invoke(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
    ): Any? {
        val modifier = r1.o_2.a
        val empty = f1.n_2.a
        when (tag) {
            0 -> {
                val scope = input as u7.v_2
                val viewModel = extra as AppViewModel
                val sentTo = stateA as f1.b1_2<*>
                val email = stateB as f1.b1_2<*>
                val error = stateC as f1.b1_2<*>
                val busy = stateD as f1.b1_2<*>
                val columnScope = arg1 as d0.r_2
                val composer = arg2 as f1.s_2
                // Only tag 0 adjusts its flags before the check below, because only tag 0 takes an
                // extra argument (columnScope).
                var changed = arg3 as Int
                val centerHorizontally = r1.c_2.s
                // When bits 1–2 of changed are both clear, they are filled in: 4 when
                // composer.f(columnScope) is true, otherwise 2. Bits already set by the caller are
                // left alone.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(columnScope)) 4 else 2
                }
                // The second argument is false only when bit 0 is clear, bit 1 is set and bit 4 is
                // set. For example, changed = 0x12 gives 0x12 and 0x13 = 18, so false; changed =
                // 0x13 gives 19, so true.
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // A null sentTo selects the request form; any non-null value selects the
                    // "check your inbox" state. sentTo is read again below, so both checks see the
                    // same value within one pass.
                    if (sentTo.value as String? == null) {
                        composer.a0(-1369553373)
                        val emailValue = email.value as String
                        val shape = (composer.j(jc.a) as ic).b
                        val fullWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                        var onEmailChange = composer.P()
                        if (onEmailChange == empty) {
                            onEmailChange = b1.a3_2(email, 9)
                            composer.k0(onEmailChange)
                        }
                        wa.b(
                            emailValue, onEmailChange as (String) -> Unit, fullWidth, false, false, null,
                            ScreenParts.resetEmailLabel, null, ScreenParts.resetEmailIcon, null, null, null, null, null, null,
                            true, 0, 0, shape, null, composer, 102236592, 12582912, 6160056,
                        )
                        CommonUi.errorText(error.value as String?, composer, 0)
                        val isBusy = busy.value as Boolean
                        // Sending is enabled only for non-blank input. Whitespace-only text such
                        // as "  " counts as blank and keeps the button off.
                        val canSend = !(email.value as String).isBlank()
                        val scopeChanged = composer.h(scope)
                        var onSend = composer.P()
                        // A new AuthEmailAction is built only when composer.h(scope) is true or
                        // composer.P() returned the empty marker. Otherwise the earlier instance
                        // is passed on. The same pattern governs every callback in this class.
                        if (scopeChanged || onSend == empty) {
                            // Mode 1 takes (scope, busy, error, email, sentTo). The tag 1 save
                            // action passes mode 0 with a different order, (scope, busy, email,
                            // savedEmail, error), so the two calls are not interchangeable.
                            onSend = AuthEmailAction(scope, busy, error, email, sentTo, 1)
                            composer.k0(onSend)
                        }
                        CommonUi.primaryButton("Email me a reset link", onSend as () -> Unit, null, canSend, isBusy, composer, 6, 4)
                        composer.p(false)
                    } else {
                        composer.a0(-1368899552)
                        CommonUi.infoText(
                            "Not there after a few minutes? Check your spam folder. After choosing a new password, come back here and sign in.",
                            composer,
                            0,
                        )
                        val viewModelChanged = composer.h(viewModel)
                        var onBack = composer.P()
                        if (viewModelChanged || onBack == empty) {
                            onBack = viewModel::showSignIn
                            composer.k0(onBack)
                        }
                        CommonUi.primaryButton("Back to sign in", onBack as () -> Unit, null, false, false, composer, 6, 28)
                        var onSentAction = composer.P()
                        if (onSentAction == empty) {
                            onSentAction = b1.d4_2(sentTo, 11)
                            composer.k0(onSentAction)
                        }
                        kb.o(
                            onSentAction as () -> Unit, HorizontalAlignElement(centerHorizontally), false, null, null, null,
                            ScreenParts.resetSentActionLabel, composer, 805306374, 508,
                        )
                        composer.p(false)
                    }
                    // The link back to sign-in sits outside the first if/else and appears only in
                    // the form state. In the sent state, the "Back to sign in" primary button
                    // above takes its place.
                    if (sentTo.value as String? == null) {
                        composer.a0(94402050)
                        val viewModelChanged = composer.h(viewModel)
                        var onSignIn = composer.P()
                        if (viewModelChanged || onSignIn == empty) {
                            onSignIn = viewModel::showSignIn
                            composer.k0(onSignIn)
                        }
                        kb.o(
                            onSignIn as () -> Unit, HorizontalAlignElement(centerHorizontally), false, null, null, null,
                            ScreenParts.backToSignInLabel, composer, 805306368, 508,
                        )
                    } else {
                        composer.a0(-1373017127)
                    }
                    composer.p(false)
                } else {
                    composer.V()
                }
                return Unit
            }

            1 -> {
                val scope = input as u7.v_2
                val email = stateA as f1.b1_2<*>
                val error = stateB as f1.b1_2<*>
                val busy = stateC as f1.b1_2<*>
                val savedEmail = stateD as f1.b1_2<*>
                val emailNotifications = extra as f1.b1_2<*>
                val composer = arg2 as f1.s_2
                val changed = arg3 as Int
                // Same test as tag 0 with mask 0x11: the second argument is false only for bit 4
                // set and bit 0 clear. For example, 0x10 gives false and 0x11 gives true. Tags 2–9
                // use this identical check.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val typography = ue.a
                    val bodyStyle = (composer.j(typography) as te).l
                    fd.b(
                        "We send password reset codes here, and copies of your notifications. Emails never contain health details. Optional.",
                        null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        bodyStyle, composer, 6, 0, 131066,
                    )
                    val emailValue = email.value as String
                    val keyboardOptions = m0.o0_2(0, 6, 0, 123)
                    val shapes = jc.a
                    val shape = (composer.j(shapes) as ic).b
                    val fullWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                    var onEmailChange = composer.P()
                    if (onEmailChange == empty) {
                        onEmailChange = b1.a3_2(email, 8)
                        composer.k0(onEmailChange)
                    }
                    wa.b(
                        emailValue, onEmailChange as (String) -> Unit, fullWidth, false, false, null,
                        ScreenParts.notificationEmailLabel, null, ScreenParts.notificationEmailIcon, null, null, null, null,
                        keyboardOptions, null, true, 0, 0, shape, null, composer, 102236592, 12779520, 6127288,
                    )
                    CommonUi.errorText(error.value as String?, composer, 0)
                    val scopeChanged = composer.h(scope)
                    var onSave = composer.P()
                    if (scopeChanged || onSave == empty) {
                        onSave = AuthEmailAction(scope, busy, email, savedEmail, error, 0)
                        composer.k0(onSave)
                    }
                    // Saving is enabled only when not busy and the typed email differs from
                    // savedEmail. Typing back the saved value disables it again. A null savedEmail
                    // against any typed text counts as different.
                    kb.l(
                        onSave as () -> Unit,
                        null,
                        !(busy.value as Boolean) && (email.value as String?) != (savedEmail.value as String?),
                        (composer.j(shapes) as ic).b, null, null, null, ScreenParts.saveEmailLabel, composer, 805306368, 498,
                    )
                    // The notifications toggle row depends on the saved email, not the typed one.
                    // A null, empty or whitespace-only savedEmail hides the row even while a new
                    // address is being typed.
                    val saved = savedEmail.value as String?
                    if (saved != null && !saved.isBlank()) {
                        composer.a0(406809910)
                        // Row
                        val centerVertically = r1.c_2.p
                        val rowPolicy = d0.b1_2.a(d0.h_2.a, centerVertically, composer, 48)
                        val keyHash = composer.T
                        // Folds the 64-bit value into an Int by XOR-ing the high half into the low
                        // half. For example, 0x0000000100000002 gives 1 xor 2 = 3.
                        val hash = (keyHash xor (keyHash ushr 32)).toInt()
                        val locals = composer.l()
                        val rowModifier = r1.a_2.c(composer, modifier)
                        val nodeFactory = q2.i_2.b
                        composer.d0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.n0()
                        }
                        f1.b_2.x(composer, rowPolicy, q2.i_2.f)
                        f1.b_2.x(composer, locals, q2.i_2.e)
                        val setHash = q2.i_2.g
                        // `||` short-circuits, so composer.P() is read only when composer.S is
                        // false.
                        if (composer.S || composer.P() != hash) {
                            o2.z_2.D(hash, composer, hash, setHash)
                        }
                        f1.b_2.x(composer, rowModifier, q2.i_2.d)
                        val labelStyle = (composer.j(typography) as te).k
                        // The weight is the constant 1.0f, so this check never fires. It mirrors
                        // the rule that the weight given to LayoutWeightElement below must be
                        // positive.
                        if (!(1.0f > 0.0)) {
                            e0.a_2.a("invalid weight; must be greater than zero")
                        }
                        fd.b(
                            "Email me my notifications", LayoutWeightElement(1.0f, true), 0L, 0L, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 131068,
                        )
                        val notificationsOn = emailNotifications.value as Boolean
                        val scopeChangedForToggle = composer.h(scope)
                        var onToggle = composer.P()
                        if (scopeChangedForToggle || onToggle == empty) {
                            onToggle = b1.d0_2(scope, emailNotifications, error, 17)
                            composer.k0(onToggle)
                        }
                        androidx.compose.material3.b_2.a(notificationsOn, onToggle as (Boolean) -> Unit, null, false, null, composer, 0)
                        composer.p(true)
                    } else {
                        composer.a0(393597121)
                    }
                    composer.p(false)
                } else {
                    composer.V()
                }
                return Unit
            }

            2 -> {
                val context = input as Context
                val permissionLauncher = extra as d.h_2
                val reminders = stateC as u2.b_2
                val enabled = stateA as f1.b1_2<*>
                val time = stateD as f1.h1_2
                val timeDialogOpen = stateB as f1.b1_2<*>
                val composer = arg2 as f1.s_2
                val changed = arg3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Row
                    val centerVertically = r1.c_2.p
                    val rowPolicy = d0.b1_2.a(d0.h_2.a, centerVertically, composer, 48)
                    val rowKeyHash = composer.T
                    val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                    val rowLocals = composer.l()
                    val rowModifier = r1.a_2.c(composer, modifier)
                    val nodeFactory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setPolicy = q2.i_2.f
                    f1.b_2.x(composer, rowPolicy, setPolicy)
                    val setLocals = q2.i_2.e
                    f1.b_2.x(composer, rowLocals, setLocals)
                    val setHash = q2.i_2.g
                    if (composer.S || composer.P() != rowHash) {
                        o2.z_2.D(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = q2.i_2.d
                    f1.b_2.x(composer, rowModifier, setModifier)
                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weighted column
                    val weight = LayoutWeightElement(1.0f, true)
                    val columnPolicy = d0.p_2.a(d0.h_2.c, r1.c_2.r, composer, 0)
                    val columnKeyHash = composer.T
                    val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                    val columnLocals = composer.l()
                    val columnModifier = r1.a_2.c(composer, weight)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, columnPolicy, setPolicy)
                    f1.b_2.x(composer, columnLocals, setLocals)
                    if (composer.S || composer.P() != columnHash) {
                        o2.z_2.D(columnHash, composer, columnHash, setHash)
                    }
                    f1.b_2.x(composer, columnModifier, setModifier)
                    val typography = ue.a
                    fd.b(
                        "Daily reminder", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.j(typography) as te).i, composer, 6, 0, 131070,
                    )
                    // Splits the value into whole hours and remaining minutes, each padded to two
                    // digits. For example, 485 gives "08:05" and 0 gives "00:00". String.format
                    // without a locale argument uses the default locale.
                    val summary = if (enabled.value as Boolean) {
                        "Every day at " + String.format("%02d:%02d", time.g() / 60, time.g() % 60)
                    } else {
                        "Off"
                    }
                    val summaryStyle = (composer.j(typography) as te).k
                    fd.b(
                        summary, null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, summaryStyle, composer, 0, 0, 131066,
                    )
                    composer.p(true)
                    val isOn = enabled.value as Boolean
                    // Uses non-short-circuit `or`, so all three composer.h checks run on every
                    // pass. enabled and time are captured as they are and are not part of the
                    // rebuild test.
                    val inputsChanged = composer.h(context) or composer.h(permissionLauncher) or composer.h(reminders)
                    var onToggle = composer.P()
                    if (inputsChanged || onToggle == empty) {
                        onToggle = DailyReminderToggle(context, permissionLauncher, reminders, enabled, time)
                        composer.k0(onToggle)
                    }
                    androidx.compose.material3.b_2.a(isOn, onToggle as (Boolean) -> Unit, null, false, null, composer, 0)
                    composer.p(true)
                    var onPickTime = composer.P()
                    if (onPickTime == empty) {
                        onPickTime = StateAction(timeDialogOpen, 10)
                        composer.k0(onPickTime)
                    }
                    kb.l(
                        onPickTime as () -> Unit, null, false, (composer.j(jc.a) as ic).b, null, null, null,
                        ScreenParts.reminderTimeLabel, composer, 805306374, 502,
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            3 -> {
                val items = input as List<*>
                val repository = stateA as ApiRepository
                val viewModel = extra as AppViewModel
                val onOpen = stateB as Function0<*>
                val onShare = stateC as Function1<*, *>
                val selection = stateD as f1.h1_2
                val composer = arg2 as f1.s_2
                val changed = arg3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    for (element in items) {
                        val item = element as RecordItem
                        // Column per item
                        val itemModifier = androidx.compose.foundation.layout.c_2.k(
                            androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), 0.0f, 4f, 1,
                        )
                        val columnPolicy = d0.p_2.a(d0.h_2.c, r1.c_2.r, composer, 0)
                        val columnKeyHash = composer.T
                        val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                        val columnLocals = composer.l()
                        val columnModifier = r1.a_2.c(composer, itemModifier)
                        val nodeFactory = q2.i_2.b
                        composer.d0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.n0()
                        }
                        val setPolicy = q2.i_2.f
                        f1.b_2.x(composer, columnPolicy, setPolicy)
                        val setLocals = q2.i_2.e
                        f1.b_2.x(composer, columnLocals, setLocals)
                        val setHash = q2.i_2.g
                        if (composer.S || composer.P() != columnHash) {
                            o2.z_2.D(columnHash, composer, columnHash, setHash)
                        }
                        val setModifier = q2.i_2.d
                        f1.b_2.x(composer, columnModifier, setModifier)
                        // Title row
                        val verticalAlignment = r1.c_2.o
                        val titlePolicy = d0.b1_2.a(d0.h_2.a, verticalAlignment, composer, 48)
                        val titleKeyHash = composer.T
                        val titleHash = (titleKeyHash xor (titleKeyHash ushr 32)).toInt()
                        val titleLocals = composer.l()
                        val titleModifier = r1.a_2.c(composer, modifier)
                        composer.d0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.n0()
                        }
                        f1.b_2.x(composer, titlePolicy, setPolicy)
                        f1.b_2.x(composer, titleLocals, setLocals)
                        if (composer.S || composer.P() != titleHash) {
                            o2.z_2.D(titleHash, composer, titleHash, setHash)
                        }
                        f1.b_2.x(composer, titleModifier, setModifier)
                        val icon = r0.i_2.y()
                        val iconColor = (composer.j(b1.m2_2.a) as b1.l2_2).a
                        b1.q7_2.b(
                            icon,
                            null,
                            androidx.compose.foundation.layout.c_2.m(
                                androidx.compose.foundation.layout.d_2.m(modifier, 18f), 0.0f, 2f, 0.0f, 0.0f, 13,
                            ),
                            iconColor,
                            composer,
                            432,
                            0,
                        )
                        d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifier, 10f))
                        val title = item.title
                        val titleStyle = (composer.j(ue.a) as te).k
                        if (!(1.0f > 0.0)) {
                            e0.a_2.a("invalid weight; must be greater than zero")
                        }
                        fd.b(
                            title, LayoutWeightElement(1.0f, true), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            titleStyle, composer, 0, 0, 131068,
                        )
                        composer.p(true)
                        // Action row
                        val actionsModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                        val actionsPolicy = d0.b1_2.a(d0.h_2.b, verticalAlignment, composer, 6)
                        val actionsKeyHash = composer.T
                        val actionsHash = (actionsKeyHash xor (actionsKeyHash ushr 32)).toInt()
                        val actionsLocals = composer.l()
                        val actionsNodeModifier = r1.a_2.c(composer, actionsModifier)
                        composer.d0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.n0()
                        }
                        f1.b_2.x(composer, actionsPolicy, setPolicy)
                        f1.b_2.x(composer, actionsLocals, setLocals)
                        if (composer.S || composer.P() != actionsHash) {
                            o2.z_2.D(actionsHash, composer, actionsHash, setHash)
                        }
                        f1.b_2.x(composer, actionsNodeModifier, setModifier)
                        // `or` on Booleans does not short-circuit, so each check runs every time,
                        // whatever the earlier ones return. The same holds for every `or` chain in
                        // this file.
                        val entryChanged = composer.h(repository) or composer.f(item) or composer.h(viewModel)
                        var onEntryAction = composer.P()
                        if (entryChanged || onEntryAction == empty) {
                            onEntryAction = b1.c9(repository, item, viewModel, selection, 10)
                            composer.k0(onEntryAction)
                        }
                        kb.o(
                            onEntryAction as () -> Unit, null, false, null, null, null, ScreenParts.entryActionLabel,
                            composer, 805306368, 510,
                        )
                        // The second action is added only for a non-blank reference. An empty or
                        // whitespace-only reference leaves the row with the entry action alone.
                        if (!item.reference.isBlank()) {
                            composer.a0(-335505184)
                            // onOpen and onShare are included here but not in the entry action
                            // above, because only this callback captures them.
                            val referenceChanged = composer.h(repository) or composer.f(item) or composer.h(viewModel) or
                                composer.f(onOpen) or composer.f(onShare)
                            var onReferenceAction = composer.P()
                            if (referenceChanged || onReferenceAction == empty) {
                                onReferenceAction = b1.y2_2(repository, item, viewModel, onOpen, onShare, 3)
                                composer.k0(onReferenceAction)
                            }
                            kb.o(
                                onReferenceAction as () -> Unit, null, false, null, null, null,
                                n1.i_2.d(-641379126, m0.n1_2(10, item), composer), composer, 805306368, 510,
                            )
                        } else {
                            composer.a0(-370321408)
                        }
                        // Closes, in order, the reference group, the action row and the item
                        // column. Opening and closing must stay balanced per item, or the next
                        // item nests inside this one.
                        composer.p(false)
                        composer.p(true)
                        composer.p(true)
                    }
                } else {
                    composer.V()
                }
                return Unit
            }

            4 -> {
                val identifier = input as String
                val viewModel = extra as AppViewModel
                val currentPassword = stateA as f1.b1_2<*>
                val passwordChanged = stateB as f1.b1_2<*>
                val newPassword = stateC as f1.b1_2<*>
                val confirmPassword = stateD as f1.b1_2<*>
                val composer = arg2 as f1.s_2
                val changed = arg3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val currentValue = currentPassword.value as String
                    var onCurrentChange = composer.P()
                    if (onCurrentChange == empty) {
                        onCurrentChange = PasswordFieldSetter(currentPassword, passwordChanged, 1)
                        composer.k0(onCurrentChange)
                    }
                    val onCurrentChangeCallback = onCurrentChange as (String) -> Unit
                    val newValue = newPassword.value as String
                    var onNewChange = composer.P()
                    if (onNewChange == empty) {
                        onNewChange = TextStateSetter(newPassword, 14)
                        composer.k0(onNewChange)
                    }
                    val onNewChangeCallback = onNewChange as (String) -> Unit
                    val confirmValue = confirmPassword.value as String
                    var onConfirmChange = composer.P()
                    if (onConfirmChange == empty) {
                        onConfirmChange = TextStateSetter(confirmPassword, 15)
                        composer.k0(onConfirmChange)
                    }
                    ScreenParts.passwordFields(
                        currentValue,
                        onCurrentChangeCallback,
                        newValue,
                        onNewChangeCallback,
                        confirmValue,
                        onConfirmChange as (String) -> Unit,
                        "Current password",
                        composer,
                        1772592,
                    )
                    ScreenParts.passwordRequirements(newPassword.value as String, confirmPassword.value as String, identifier, composer, 0)
                    CommonUi.errorText(viewModel.errorMessage(), composer, 0)
                    // The success line appears only while passwordChanged is true. Both branches
                    // open one group and the shared p(false) closes it, keeping the nesting equal.
                    if (passwordChanged.value as Boolean) {
                        composer.a0(1597340813)
                        CommonUi.successText("Password changed.", composer, 6)
                    } else {
                        composer.a0(-2109571467)
                    }
                    composer.p(false)
                    val buttonText = Localizer.translate("Change password")
                    val isBusy = viewModel.isBusy()
                    // The button needs a non-blank current password and new/confirm values that
                    // pass ScreenParts.isPasswordAcceptable with the identifier. Failing either
                    // keeps it disabled.
                    val canChange = !(currentPassword.value as String).isBlank() &&
                        ScreenParts.isPasswordAcceptable(newPassword.value as String, confirmPassword.value as String, identifier)
                    val viewModelChanged = composer.h(viewModel)
                    var onChangePassword = composer.P()
                    if (viewModelChanged || onChangePassword == empty) {
                        onChangePassword = b1.y2_2(viewModel, currentPassword, newPassword, passwordChanged, confirmPassword, 5)
                        composer.k0(onChangePassword)
                    }
                    CommonUi.primaryButton(buttonText, onChangePassword as () -> Unit, null, canChange, isBusy, composer, 0, 4)
                } else {
                    composer.V()
                }
                return Unit
            }

            5 -> return buildPositionSection(arg1, arg2, arg3)
            6 -> return buildReminderList(arg1, arg2, arg3)
            7 -> {
                val notice = input as String?
                val medicines = extra as p1.r_2<*>
                val context = stateC as Context
                val reminders = stateD as u2.b_2
                val cardClickState = stateA as f1.b1_2<*>
                val buttonClickState = stateB as f1.b1_2<*>
                val composer = arg2 as f1.s_2
                val changed = arg3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // A null notice draws nothing but still opens a group, so the nesting is the
                    // same whether or not the banner shows.
                    if (notice == null) {
                        composer.a0(2103326417)
                    } else {
                        composer.a0(2103326418)
                        ScreenParts.noticeBanner(notice, composer, 0)
                    }
                    composer.p(false)
                    CommonUi.infoText(
                        Localizer.translate("Reminders on this phone: add the medicines your clinician prescribed, exactly as prescribed. MED21 only reminds you; it does not give medical advice. Ask your clinician before changing anything."),
                        composer,
                        0,
                    )
                    // An empty list shows the empty state. The loop below then runs zero times, so
                    // no cards are drawn.
                    if (medicines.isEmpty()) {
                        composer.a0(899142194)
                        CommonUi.emptyState(
                            r3.a_2.C(),
                            Localizer.translate("No medicines added"),
                            Localizer.translate("Add a medicine to get a reminder at the times you take it."),
                            composer,
                            0,
                        )
                    } else {
                        composer.a0(2091399695)
                    }
                    composer.p(false)
                    // One group wraps the whole card loop and closes after it, so every pass has
                    // the same nesting however many medicines there are.
                    composer.a0(899147878)
                    for (element in medicines) {
                        val medicine = element as Medicine
                        // Each card gets its own tag 8 instance carrying this medicine plus the
                        // shared list, reminders, context and click states.
                        CommonUi.sectionCard(
                            null,
                            null,
                            null,
                            n1.i_2.d(
                                1338591633,
                                ScreenContent2(medicine, reminders, context, cardClickState, medicines, buttonClickState, 8),
                                composer,
                            ),
                            composer,
                            3072,
                            7,
                        )
                    }
                    composer.p(false)
                    // Warn when reminders are on but notifications are not allowed
                    if (medicines.any { (it as Medicine).remindersOn } &&
                        Build.VERSION.SDK_INT >= 33 &&
                        r7.j_2.e(context, "android.permission.POST_NOTIFICATIONS") != 0
                    ) {
                        composer.a0(2105102811)
                        CommonUi.infoText(
                            Localizer.translate("Turn on notifications for MED21 in your phone settings to receive reminders."),
                            composer,
                            0,
                        )
                    } else {
                        composer.a0(2091399695)
                    }
                    composer.p(false)
                } else {
                    composer.V()
                }
                return Unit
            }

            8 -> return buildMedicineCard(arg1, arg2, arg3)
            else -> {
                val timeline = input as TimelineState
                val loaded = extra as List<*>
                val visible = stateB as ArrayList<*>
                val upcoming = stateC as List<*>
                val entries = stateD as ArrayList<*>
                val filter = stateA as f1.b1_2<*>
                val composer = arg2 as f1.s_2
                val changed = arg3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val intro = Localizer.translate("Everything on your MED21 record in one place, newest first.")
                    val introStyle = (composer.j(ue.a) as te).k
                    fd.b(
                        intro, null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        introStyle, composer, 0, 0, 131066,
                    )
                    d0.c_2.c(
                        null, d0.h_2.g(8f), null, null, 0, 0, n1.i_2.d(483447028, ChipRowContent(filter, 20), composer),
                        composer, 1572912, 61,
                    )
                    // The spinner shows only while loading with nothing loaded yet. Once anything
                    // has loaded, refreshes draw no spinner.
                    if (timeline.isLoading() && loaded.isEmpty()) {
                        composer.a0(-1682711272)
                        CommonUi.loadingIndicator(0, 1, composer, null)
                    } else {
                        composer.a0(-630856429)
                    }
                    composer.p(false)
                    // The empty state shows only after loading ends with nothing visible. While
                    // loading with loaded entries but none visible, neither the spinner nor the
                    // empty state appears.
                    if (!timeline.isLoading() && visible.isEmpty()) {
                        composer.a0(-624381614)
                        CommonUi.emptyState(
                            z0.e_2.a(),
                            Localizer.translate("Nothing here yet"),
                            Localizer.translate("Readings, visits, referrals and documents appear here as they are added."),
                            composer,
                            0,
                        )
                    } else {
                        composer.a0(-630856429)
                    }
                    composer.p(false)
                    // The "Coming up" card is left out entirely when upcoming is empty.
                    if (!upcoming.isEmpty()) {
                        composer.a0(-624188298)
                        CommonUi.sectionCard(
                            Localizer.translate("Coming up"), null, null,
                            n1.i_2.d(1033316889, TimelineListContent(2, upcoming), composer), composer, 3072, 6,
                        )
                    } else {
                        composer.a0(-630856429)
                    }
                    composer.p(false)
                    // One card per month, keyed by the first day of the month
                    val byMonth = entries.groupBy { (it as TimelineEntry).record.date().withDayOfMonth(1) }
                    for ((month, monthEntries) in byMonth) {
                        CommonUi.sectionCard(
                            month.format(TimelineFormats.monthFormatter), null, null,
                            n1.i_2.d(-1718335903, TimelineListContent(3, monthEntries), composer), composer, 3072, 6,
                        )
                    }
                } else {
                    composer.V()
                }
                return Unit
            }
        }
    }

    private fun buildPositionSection(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
    ): Any? {
        val note = stateA as f1.b1_2<*>
        val position = stateB as f1.b1_2<*>
        val arm = stateC as f1.b1_2<*>
        val timing = stateD as f1.b1_2<*>
        val pickerOpen = input as f1.b1_2<*>
        val time = extra as f1.h1_2
        val composer = arg2 as f1.s_2
        val changed = arg3 as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val heading = Localizer.translate("Position")
            val typography = ue.a
            fd.b(
                heading, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(typography) as te).m,
                composer, 0, 0, 131070,
            )
            val spacing = 8f
            d0.c_2.c(
                null, d0.h_2.g(spacing), null, null, 0, 0, n1.i_2.d(1068489902, ChipRowContent(position, 8), composer),
                composer, 1572912, 61,
            )
            fd.b(
                Localizer.translate("Arm"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                (composer.j(typography) as te).m, composer, 0, 0, 131070,
            )
            d0.c_2.c(
                null, d0.h_2.g(spacing), null, null, 0, 0, n1.i_2.d(7636133, ChipRowContent(arm, 9), composer),
                composer, 1572912, 61,
            )
            fd.b(
                Localizer.translate("When"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                (composer.j(typography) as te).m, composer, 0, 0, 131070,
            )
            d0.c_2.c(
                null, d0.h_2.g(spacing), null, null, 0, 0,
                n1.i_2.d(1479914726, TimingChipsContent(timing, pickerOpen, 2), composer), composer, 1572912, 61,
            )
            // Only the exact string "now" hides the time button. A null or any other timing shows
            // it.
            val isNow = (timing.value as String?) == "now"
            val empty = f1.n_2.a
            if (!isNow) {
                composer.a0(270068947)
                var onPickTime = composer.P()
                if (onPickTime == empty) {
                    onPickTime = StateAction(pickerOpen, 15)
                    composer.k0(onPickTime)
                }
                kb.l(
                    onPickTime as () -> Unit, null, false, (composer.j(jc.a) as ic).b, null, null, null,
                    n1.i_2.d(843873942, TimeButtonContent(time, 1), composer), composer, 805306374, 502,
                )
            } else {
                composer.a0(210909849)
            }
            composer.p(false)
            val noteValue = note.value as String
            val shape = (composer.j(jc.a) as ic).b
            val fullWidth = androidx.compose.foundation.layout.d_2.c(r1.o_2.a, 1.0f)
            // Unlike the other setters, this one is rebuilt whenever composer.f(note) reports a
            // change, not only on the first pass.
            val noteChanged = composer.f(note)
            var onNoteChange = composer.P()
            if (noteChanged || onNoteChange == empty) {
                onNoteChange = TextStateSetter(note, 12)
                composer.k0(onNoteChange)
            }
            wa.b(
                noteValue, onNoteChange as (String) -> Unit, fullWidth, false, false, null, ScreenParts.positionNoteLabel,
                null, null, null, null, null, null, null, null, false, 0, 2, shape, null, composer,
                1573248, 805306368, 5767096,
            )
        } else {
            composer.V()
        }
        return Unit
    }

    private fun buildReminderList(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
    ): Any? {
        val hint = input as String
        val items = extra as ArrayList<*>
        val statuses = stateA as f1.b1_2<*>
        val selected = stateB as f1.b1_2<*>
        val onRecord = stateD as Function1<*, *>
        val error = stateC as f1.b1_2<*>
        val composer = arg2 as f1.s_2
        val changed = arg3 as Int
        val formatter = ReminderDates.formatter
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            // A blank or whitespace-only hint draws nothing.
            if (!hint.isBlank()) {
                composer.a0(-1857116229)
                val hintStyle = (composer.j(ue.a) as te).l
                fd.b(
                    hint, null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    hintStyle, composer, 0, 0, 131066,
                )
            } else {
                composer.a0(-1871573947)
            }
            composer.p(false)
            composer.a0(-1999564946)
            items.forEachIndexed { index, element ->
                val item = element as CareItem
                // A divider goes before every item except the first, so n items get n−1 dividers
                // and a single item gets none.
                if (index > 0) {
                    composer.a0(-950033080)
                    kb.g(null, 0.0f, (composer.j(b1.m2_2.a) as b1.l2_2).B, composer, 0, 3)
                } else {
                    composer.a0(599122429)
                }
                composer.p(false)
                // A missing id gives null. The summary then reads "Not recorded yet" with no
                // reminder part.
                val status = (statuses.value as Map<Any?, Any?>)[item.id] as CareItemStatus?
                val rowShape = r0.p_2.j(
                    androidx.compose.foundation.layout.d_2.c(r1.o_2.a, 1.0f),
                    (composer.j(jc.a) as ic).b,
                )
                val itemChanged = composer.f(item)
                var onItemClick = composer.P()
                val empty = f1.n_2.a
                if (itemChanged || onItemClick == empty) {
                    // The row click is rebuilt per item. selected is captured but is not part of
                    // the rebuild test.
                    onItemClick = CareItemAction(9, item, selected)
                    composer.k0(onItemClick)
                }
                val clickableRow = androidx.compose.foundation.layout.c_2.k(
                    androidx.compose.foundation.a_2.d(rowShape, false, null, onItemClick as () -> Unit, 15),
                    0.0f,
                    6f,
                    1,
                )
                // Row
                val centerVertically = r1.c_2.p
                val rowPolicy = d0.b1_2.a(d0.h_2.a, centerVertically, composer, 48)
                val rowKeyHash = composer.T
                val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                val rowLocals = composer.l()
                val rowModifier = r1.a_2.c(composer, clickableRow)
                val nodeFactory = q2.i_2.b
                composer.d0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                val setPolicy = q2.i_2.f
                f1.b_2.x(composer, rowPolicy, setPolicy)
                val setLocals = q2.i_2.e
                f1.b_2.x(composer, rowLocals, setLocals)
                val setHash = q2.i_2.g
                if (composer.S || composer.P() != rowHash) {
                    o2.z_2.D(rowHash, composer, rowHash, setHash)
                }
                val setModifier = q2.i_2.d
                f1.b_2.x(composer, rowModifier, setModifier)
                if (!(1.0f > 0.0)) {
                    e0.a_2.a("invalid weight; must be greater than zero")
                }
                // Weighted column
                val weight = LayoutWeightElement(1.0f, true)
                val columnPolicy = d0.p_2.a(d0.h_2.c, r1.c_2.r, composer, 0)
                val columnKeyHash = composer.T
                val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                val columnLocals = composer.l()
                val columnModifier = r1.a_2.c(composer, weight)
                composer.d0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.n0()
                }
                f1.b_2.x(composer, columnPolicy, setPolicy)
                f1.b_2.x(composer, columnLocals, setLocals)
                if (composer.S || composer.P() != columnHash) {
                    o2.z_2.D(columnHash, composer, columnHash, setHash)
                }
                f1.b_2.x(composer, columnModifier, setModifier)
                val name = item.name
                val typography = ue.a
                fd.b(
                    name, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(typography) as te).k,
                    composer, 0, 0, 131070,
                )
                val builder = StringBuilder()
                // With a last date and a reminder date the text reads "Last: <date> · Reminder
                // <date>". A status whose lastDate is null still shows "Not recorded yet" and may
                // carry the reminder part.
                builder.append(status?.lastDate?.let { "Last: " + it.format(formatter) } ?: "Not recorded yet")
                if (status != null) {
                    val reminderDate = status.reminderDate
                    if (reminderDate != null) {
                        builder.append(" \u00b7 Reminder " + reminderDate.format(formatter))
                    }
                }
                val summary = builder.toString()
                val summaryStyle = (composer.j(typography) as te).l
                fd.b(
                    summary, null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, summaryStyle, composer, 0, 0, 131066,
                )
                composer.p(true)
                // The action is rebuilt when either onRecord or the item changes; both checks run
                // each time.
                val actionChanged = composer.f(onRecord) or composer.f(item)
                var onAction = composer.P()
                if (actionChanged || onAction == empty) {
                    onAction = CareItemAction(10, onRecord, item)
                    composer.k0(onAction)
                }
                kb.o(
                    onAction as () -> Unit, null, false, null, null, null, ScreenParts.recordActionLabel, composer,
                    805306368, 510,
                )
                composer.p(true)
            }
            composer.p(false)
            CommonUi.errorText(error.value as String?, composer, 0)
        } else {
            composer.V()
        }
        return Unit
    }

    private fun buildMedicineCard(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
    ): Any? {
        val medicine = input as Medicine
        val reminders = extra as u2.b_2
        val context = stateC as Context
        val cardClickState = stateA as f1.b1_2<*>
        val medicines = stateD as p1.r_2<*>
        val buttonClickState = stateB as f1.b1_2<*>
        val composer = arg2 as f1.s_2
        val changed = arg3 as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            // Row
            val centerVertically = r1.c_2.p
            val rowPolicy = d0.b1_2.a(d0.h_2.a, centerVertically, composer, 48)
            val rowKeyHash = composer.T
            val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
            val rowLocals = composer.l()
            val modifier = r1.o_2.a
            val rowModifier = r1.a_2.c(composer, modifier)
            val nodeFactory = q2.i_2.b
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            val setPolicy = q2.i_2.f
            f1.b_2.x(composer, rowPolicy, setPolicy)
            val setLocals = q2.i_2.e
            f1.b_2.x(composer, rowLocals, setLocals)
            val setHash = q2.i_2.g
            if (composer.S || composer.P() != rowHash) {
                o2.z_2.D(rowHash, composer, rowHash, setHash)
            }
            val setModifier = q2.i_2.d
            f1.b_2.x(composer, rowModifier, setModifier)
            // Round icon box
            val iconShape = r0.p_2.j(androidx.compose.foundation.layout.d_2.m(modifier, 42f), l0.e_2.a)
            val colors = b1.m2_2.a
            val iconBackground = androidx.compose.foundation.a_2.b(iconShape, (composer.j(colors) as b1.l2_2).c, y1.i0_2.a)
            val boxPolicy = d0.l_2.d(r1.c_2.j, false)
            val boxKeyHash = composer.T
            val boxHash = (boxKeyHash xor (boxKeyHash ushr 32)).toInt()
            val boxLocals = composer.l()
            val boxModifier = r1.a_2.c(composer, iconBackground)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            f1.b_2.x(composer, boxPolicy, setPolicy)
            f1.b_2.x(composer, boxLocals, setLocals)
            if (composer.S || composer.P() != boxHash) {
                o2.z_2.D(boxHash, composer, boxHash, setHash)
            }
            f1.b_2.x(composer, boxModifier, setModifier)
            b1.q7_2.b(r3.a_2.C(), null, null, (composer.j(colors) as b1.l2_2).a, composer, 48, 4)
            composer.p(true)
            d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifier, 12f))
            if (!(1.0f > 0.0)) {
                e0.a_2.a("invalid weight; must be greater than zero")
            }
            // Weighted, clickable column
            val weight = LayoutWeightElement(1.0f, true)
            // The card click targets the weighted column only, so the icon box, switch and
            // trailing button do not trigger it.
            val medicineChanged = composer.h(medicine)
            var onCardClick = composer.P()
            val empty = f1.n_2.a
            if (medicineChanged || onCardClick == empty) {
                onCardClick = MedicineAction(medicine, cardClickState, 0)
                composer.k0(onCardClick)
            }
            val clickableColumn = androidx.compose.foundation.a_2.d(weight, false, null, onCardClick as () -> Unit, 15)
            val columnPolicy = d0.p_2.a(d0.h_2.c, r1.c_2.r, composer, 0)
            val columnKeyHash = composer.T
            val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
            val columnLocals = composer.l()
            val columnModifier = r1.a_2.c(composer, clickableColumn)
            composer.d0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.n0()
            }
            f1.b_2.x(composer, columnPolicy, setPolicy)
            f1.b_2.x(composer, columnLocals, setLocals)
            if (composer.S || composer.P() != columnHash) {
                o2.z_2.D(columnHash, composer, columnHash, setHash)
            }
            f1.b_2.x(composer, columnModifier, setModifier)
            val name = medicine.name
            val details = medicine.details
            val reminderTimes = medicine.reminderTimes
            val typography = ue.a
            fd.b(
                name, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(typography) as te).i,
                composer, 0, 0, 131070,
            )
            // Blank or whitespace-only details are left out, and the times line moves up under the
            // name.
            if (!details.isBlank()) {
                composer.a0(-469756129)
                val detailsStyle = (composer.j(typography) as te).l
                fd.b(
                    details, null, (composer.j(colors) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    detailsStyle, composer, 0, 0, 131066,
                )
            } else {
                composer.a0(-482744757)
            }
            composer.p(false)
            val timesText: String
            // No times means no sort or join. The group is opened and closed at once so both
            // branches keep the same nesting.
            if (reminderTimes.isEmpty()) {
                composer.a0(-1539169015)
                composer.p(false)
                timesText = Localizer.translate("No reminders")
            } else {
                composer.a0(-1539167689)
                // Natural ascending order, so times show earliest first whatever order the
                // medicine stores them in.
                val sortedTimes = reminderTimes.sorted()
                var timeLabel = composer.P()
                // The label transform has no inputs, so it is built only on the first pass and
                // reused for every later one.
                if (timeLabel == empty) {
                    timeLabel = ReminderTimeLabel(3)
                    composer.k0(timeLabel)
                }
                // Times are joined with " · ". For example, three times give "a · b · c" and one
                // time gives just its label.
                timesText = sortedTimes.joinToString(" \u00b7 ", transform = timeLabel as (Any?) -> CharSequence)
                composer.p(false)
            }
            val timesStyle = (composer.j(typography) as te).m
            fd.b(
                timesText, null, (composer.j(colors) as b1.l2_2).a, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                timesStyle, composer, 0, 0, 131066,
            )
            composer.p(true)
            val remindersOn = medicine.remindersOn
            // All three checks run each pass. medicines is captured by the toggle but is not part
            // of the rebuild test.
            val toggleChanged = composer.h(medicine) or composer.h(reminders) or composer.h(context)
            var onToggle = composer.P()
            if (toggleChanged || onToggle == empty) {
                val toggle = g0.w_2(medicines, medicine, reminders, context, 7)
                composer.k0(toggle)
                onToggle = toggle
            }
            androidx.compose.material3.b_2.a(remindersOn, onToggle as (Boolean) -> Unit, null, false, null, composer, 0)
            // The trailing button rebuilds only when the medicine changes; buttonClickState is
            // captured as it is.
            val buttonChanged = composer.h(medicine)
            var onButtonClick = composer.P()
            if (buttonChanged || onButtonClick == empty) {
                onButtonClick = MedicineAction(medicine, buttonClickState, 1)
                composer.k0(onButtonClick)
            }
            kb.h(onButtonClick as () -> Unit, null, false, null, null, ScreenParts.medicineActionLabel, composer, 1572864, 62)
            composer.p(true)
        } else {
            composer.V()
        }
        return Unit
    }
}
