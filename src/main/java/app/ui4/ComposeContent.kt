package app.ui4

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.ui.fd
import app.ui.ic
import app.ui.jc
import app.ui.kb
import app.ui.te
import app.ui.ue
import app.ui.wa
import model.Document
import model.DocumentTypes
import model.FormData
import model.HabitTracker
import model.Localizer
import app.api.Reading

/**
 * Composable content shared by several screens (sign-in, unlock, document sheet, home scaffold,
 * readings card, response callback, selection field and habits card); [variant] picks which one runs.
 */
class ComposeContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke. Each constructor sets it together with the slot layout that
     * branch casts back.
     */
    @JvmField val variant: Int
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val state: f1.b1_2
    @JvmField val first: Any?
    @JvmField val fourth: Any?

    constructor(state: f1.b1_2, navigator: g5.z_2, scope: u7.v_2, homeState: HomeState, viewModel: AuthViewModel) {
        variant = 3
        second = homeState
        third = scope
        this.state = state
        first = viewModel
        fourth = navigator
    }

    private fun readingsSummary(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val status = (first as HomeState).status
        val chartPoints = second as ArrayList<*>
        val readings = third as ArrayList<Reading>
        val period = fourth as f1.h1_2
        val composer = composerArg as f1.s_2
        val changed = changedArg as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            if (status.a && status.b == null) {
                composer.a0(1112064038)
                CommonUi.LoadingIndicator(0, 1, composer, null)
            } else {
                composer.a0(69046053)
            }
            composer.p(false)
            CommonUi.ErrorMessage(status.c as String?, composer, 0)
            CommonUi.ReadingsChart(chartPoints, null, composer, 0)
            val days = period.g()
            val summary: String
            if (readings.isEmpty()) {
                summary = "No readings in this period."
            } else {
                // The newest reading is picked by takenAt, not by list order. On equal timestamps
                // the first one in the list wins. readings is non-empty here, which maxBy
                // requires.
                val latest = readings.maxBy { it.takenAt }
                // A period of 0 reads "in total" and 365 reads "in the last year". Any other count
                // is spelled out: 3 readings over 30 days with a latest of 120/80 give "3 readings
                // in the last 30 days, latest 120/80 on " and then the formatted date.
                val range = if (days == 0) "in total" else "in the last " + (if (days == 365) "year" else "$days days")
                val count = readings.size
                // Only a count of exactly one takes the singular.
                val noun = if (readings.size == 1) "reading" else "readings"
                val systolic = latest.systolic
                val diastolic = latest.diastolic
                val date = CommonUi.formatDate(latest.takenAt)
                summary = "$count $noun $range, latest $systolic/$diastolic on $date."
            }
            val style = (composer.j(ue.a) as te).k
            fd.b(summary, null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0,
                    0, 131066)
            // The show-all button exists only when there is at least one reading. Its handler is
            // built once and then reused.
            if (!readings.isEmpty()) {
                composer.a0(114531330)
                var onShowAll = composer.P()
                if (onShowAll == f1.n_2.a) {
                    onShowAll = z3_2(state, 24)
                    composer.k0(onShowAll)
                }
                kb.o(onShowAll as Function0<Unit>, null, false, null, null, null, SharedUi.readingsButtonContent, composer, 805306374, 510)
            } else {
                composer.a0(69046053)
            }
            composer.p(false)
        } else {
            composer.V()
        }
        return Unit
    }

    private fun onResponse(responseArg: Any?, reasonsArg: Any?, noteArg: Any?): Any? {
        val scope = first as u7.v_2
        val itemId = second as String
        val resultState = third as f1.b1_2
        val completedState = fourth as f1.b1_2
        // All three arguments are cast to non-null types, so a null response, reasons list or note
        // throws here, before visible is touched.
        val response = responseArg as String
        val reasons = reasonsArg as List<*>
        val note = noteArg as String
        // visible is cleared first, before the call that carries itemId, response, reasons and
        // note along with both result states.
        state.value = false
        u7.x_2.q(scope, null, c1.q0_2(itemId, response, reasons, note, resultState, completedState, null, 5), 3)
        return Unit
    }

    private fun selectionField(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val data = first as FormData?
        var label = second as String
        val options = third as List<*>
        val onSelected = fourth as Function1<*, *>
        val boxScope = scopeArg as androidx.compose.material3.a_2
        val composer = composerArg as f1.s_2
        val changed = changedArg as Int
        val dirty = if ((changed and 6) == 0) changed or (if (if ((changed and 8) == 0) composer.f(boxScope) else composer.h(boxScope)) 4 else 2) else changed
        if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
            // While data is null the caller's label is not shown, and the field reads "Loading…"
            // instead.
            if (data == null) {
                label = "Loading\u2026"
            }
            val shape = (composer.j(jc.a) as ic).b
            val anchor = androidx.compose.material3.a_2.b(boxScope, androidx.compose.foundation.layout.d_2.c(r1.o_2.a, 1.0f))
            var onChange = composer.P()
            val empty = f1.n_2.a
            // onChange captures no inputs, so it is built once and then reused.
            if (onChange == empty) {
                onChange = r7_2(5)
                composer.k0(onChange)
            }
            val expanded = state
            wa.b(label, onChange as Function1<Any?, Unit>, anchor, false, true, null, SharedUi.selectionLabel, null, SharedUi.selectionIcon,
                    n1.i_2.d(706844213, z6_2(9, options, expanded), composer), null, null, null, null, null, false, 0, 0, shape,
                    null, composer, 907567152, 0, 6290600)
            val isExpanded = expanded.value as Boolean
            var onDismiss = composer.P()
            // onDismiss is built only once, so it keeps the expanded state object from the first
            // composition.
            if (onDismiss == empty) {
                onDismiss = i8_2(expanded, 15)
                composer.k0(onDismiss)
            }
            boxScope.a(isExpanded, onDismiss as Function0<Unit>, null, null, false, null, 0L, 0.0f, 0.0f,
                    n1.i_2.d(-1481689668, f2_2(onSelected, options, expanded, 19), composer), composer, 48, 6 or ((dirty shl 3) and 0x70))
        } else {
            composer.V()
        }
        return Unit
    }

    /**
     * Dispatches on variant. Values 4, 5 and 6 go to the private helpers, and every value outside
     * 0 to 6, negatives included, draws the habits card. For variant 5 the three arguments are a
     * response, its reasons and a note, not a scope, composer and change flags. The result is
     * always Unit.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val empty = f1.n_2.a
        val modifier = r1.o_2.a
        when (variant) {
            0 -> {
                val viewModel = first as AuthViewModel
                val focusManager = second as w1.j_2
                val password = third as f1.b1_2
                val passwordVisible = fourth as f1.b1_2
                val column = scopeArg as d0.r_2
                val composer = composerArg as f1.s_2
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(column)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // The notice line is added only when notice is non-null. Both branches are
                    // closed by the shared p(false) below.
                    val notice = viewModel.notice.value as String?
                    if (notice == null) {
                        composer.a0(791805870)
                    } else {
                        composer.a0(791805871)
                        CommonUi.InfoMessage(notice, composer, 0)
                    }
                    composer.p(false)
                    val email = state
                    val emailText = email.value as String
                    val emailKeyboard = m0.o0_2(0, 0, 6, 117)
                    val focusChanged = composer.h(focusManager)
                    var onNext = composer.P()
                    // onNext is rebuilt whenever focusManager changes, so moving to the next field
                    // never goes through an earlier focus manager.
                    if (focusChanged || onNext == empty) {
                        onNext = s0.f_2(10, focusManager)
                        composer.k0(onNext)
                    }
                    val emailActions = m0.n0_2(null, null, onNext as Function1<Any?, Unit>, 59)
                    val shapesLocal = jc.a
                    val emailShape = (composer.j(shapesLocal) as ic).b
                    val emailWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                    val emailChanged = composer.f(email)
                    var onEmailChange = composer.P()
                    // Rebuilt when the email state object changes, so typing always writes into
                    // the current one.
                    if (emailChanged || onEmailChange == empty) {
                        onEmailChange = b1.a3_2(email, 27)
                        composer.k0(onEmailChange)
                    }
                    wa.b(emailText, onEmailChange as Function1<Any?, Unit>, emailWidth, false, false, null, SharedUi.emailLabel, null, SharedUi.emailIcon, null, null, null, null,
                            emailKeyboard, emailActions, true, 0, 0, emailShape, null, composer, 102236544, 12582912, 6061752)
                    val passwordText = password.value as String
                    val transformation: g3.i0_2 = if (passwordVisible.value as Boolean) g3.h0_2.f else g3.t_2(0)
                    val passwordKeyboard = m0.o0_2(0, 7, 7, 115)
                    // The done action is keyed on email, viewModel and focusManager only.
                    val submitChanged = composer.f(email) or composer.h(viewModel) or composer.h(focusManager)
                    var onDone = composer.P()
                    if (submitChanged || onDone == empty) {
                        onDone = g0.w_2(viewModel, focusManager, email, password, 6)
                        composer.k0(onDone)
                    }
                    val passwordActions = m0.n0_2(onDone as Function1<Any?, Unit>, null, null, 62)
                    val passwordShape = (composer.j(shapesLocal) as ic).b
                    val passwordWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                    var onPasswordChange = composer.P()
                    // Built once, so it keeps writing into the password state object present on
                    // first composition.
                    if (onPasswordChange == empty) {
                        onPasswordChange = b1.a3_2(password, 28)
                        composer.k0(onPasswordChange)
                    }
                    wa.b(passwordText, onPasswordChange as Function1<Any?, Unit>, passwordWidth, false, false, null, SharedUi.passwordLabel, null, SharedUi.passwordIcon,
                            n1.i_2.d(-2061179987, b1.f6_2(passwordVisible, 5), composer), null, null, transformation, passwordKeyboard, passwordActions, true, 0,
                            0, passwordShape, null, composer, 907542960, 12779520, 6044856)
                    CommonUi.ErrorMessage(viewModel.errorMessage(), composer, 0)
                    val signInChanged = composer.f(email) or composer.h(viewModel) or composer.h(focusManager)
                    var onSignIn = composer.P()
                    if (signInChanged || onSignIn == empty) {
                        onSignIn = i2_2(viewModel, focusManager, email, password)
                        composer.k0(onSignIn)
                    }
                    // Sign in stays disabled until both fields hold a non-whitespace character. A
                    // field of only spaces counts as blank.
                    CommonUi.PrimaryButton("Sign in", onSignIn as Function0<Unit>, null,
                            !(email.value as String).isBlank() && !(password.value as String).isBlank(), viewModel.isBusy(), composer, 6,
                            4)
                    val forgotChanged = composer.h(viewModel)
                    var onForgot = composer.P()
                    if (forgotChanged || onForgot == empty) {
                        // A bound reference to showForgot on the current viewModel, rebuilt when
                        // viewModel changes.
                        onForgot = viewModel::showForgot
                        composer.k0(onForgot)
                    }
                    val center = r1.c_2.s
                    kb.o(onForgot as Function0<Unit>, column.a(modifier, center), false, null, null, null, SharedUi.forgotPasswordText, composer, 805306368, 508)
                    // The checked text is always blank, so this Google sign-in branch never runs.
                    if (!"".isBlank()) {
                        composer.a0(793568810)
                        val activity = composer.j(d.e_2.a) as Activity
                        SharedUi.OrDivider(0, composer)
                        val busy = viewModel.isBusy()
                        val googleChanged = composer.h(activity) or composer.h(viewModel)
                        var onGoogle = composer.P()
                        if (googleChanged || onGoogle == empty) {
                            onGoogle = d2_2(activity, viewModel, 0)
                            composer.k0(onGoogle)
                        }
                        SharedUi.GoogleButton(6, composer, "Continue with Google", onGoogle as Function0<Unit>, busy)
                    } else {
                        composer.a0(783971427)
                    }
                    composer.p(false)
                    kb.g(null, 0.0f, (composer.j(b1.m2_2.a) as b1.l2_2).B, composer, 0, 3)
                    val bodyStyle = (composer.j(ue.a) as te).i
                    fd.b("New to Carebook?", column.a(modifier, center), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodyStyle,
                            composer, 6, 0, 131068)
                    // Same rule as onForgot: a new viewModel gets a new showSignUp reference.
                    val signUpChanged = composer.h(viewModel)
                    var onSignUp = composer.P()
                    if (signUpChanged || onSignUp == empty) {
                        val reference = viewModel::showSignUp
                        composer.k0(reference)
                        onSignUp = reference
                    }
                    val signUpShape = (composer.j(shapesLocal) as ic).b
                    val signUpModifier = androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.c(modifier,
                            1.0f), 52.0f)
                    kb.f(onSignUp as Function0<Unit>, signUpModifier, false, signUpShape, null, null, null, SharedUi.signUpText, composer, 805306416, 500)
                } else {
                    composer.V()
                }
            }
            1 -> {
                val accountEmail = fourth as String
                val viewModel = first as AuthViewModel
                val focusManager = second as w1.j_2
                val passwordVisible = third as f1.b1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // The read-only account field appears only when accountEmail is non-blank.
                    if (!accountEmail.isBlank()) {
                        composer.a0(1260293306)
                        val accountShape = (composer.j(jc.a) as ic).b
                        val accountWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                        var onAccountChange = composer.P()
                        if (onAccountChange == empty) {
                            onAccountChange = model.b0_2(7)
                            composer.k0(onAccountChange)
                        }
                        wa.b(accountEmail, onAccountChange as Function1<Any?, Unit>, accountWidth, false, true, null, SharedUi.accountLabel, null, SharedUi.accountIcon, null, null, null,
                                null, null, null, true, 0, 0, accountShape, null, composer, 102261168, 12582912, 6160040)
                    } else {
                        composer.a0(1240419113)
                    }
                    composer.p(false)
                    val password = state
                    val passwordText = password.value as String
                    val transformation: g3.i0_2 = if (passwordVisible.value as Boolean) g3.h0_2.f else g3.t_2(0)
                    val passwordKeyboard = m0.o0_2(0, 7, 7, 115)
                    val submitChanged = composer.h(viewModel) or composer.h(focusManager)
                    var onDone = composer.P()
                    if (submitChanged || onDone == empty) {
                        onDone = b1.d0_2(viewModel, focusManager, password, 19)
                        composer.k0(onDone)
                    }
                    val passwordActions = m0.n0_2(onDone as Function1<Any?, Unit>, null, null, 62)
                    val passwordShape = (composer.j(jc.a) as ic).b
                    val passwordWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                    var onPasswordChange = composer.P()
                    if (onPasswordChange == empty) {
                        onPasswordChange = b1.a3_2(password, 20)
                        composer.k0(onPasswordChange)
                    }
                    wa.b(passwordText, onPasswordChange as Function1<Any?, Unit>, passwordWidth, false, false, null, SharedUi.unlockPasswordLabel, null, SharedUi.unlockPasswordIcon,
                            n1.i_2.d(-1370658480, b1.f6_2(passwordVisible, 4), composer), null, null, transformation, passwordKeyboard, passwordActions, true, 0, 0,
                            passwordShape, null, composer, 907542960, 12779520, 6044856)
                    CommonUi.ErrorMessage(viewModel.errorMessage(), composer, 0)
                    val continueText = Localizer.translate("Continue")
                    val busy = viewModel.isBusy()
                    // Continue is enabled only for a non-blank password.
                    val canContinue = !(password.value as String).isBlank()
                    val buttonModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                    val unlockChanged = composer.h(viewModel) or composer.h(focusManager)
                    var onUnlock = composer.P()
                    if (unlockChanged || onUnlock == empty) {
                        onUnlock = j0.d_2(viewModel, focusManager, password)
                        composer.k0(onUnlock)
                    }
                    CommonUi.PrimaryButton(continueText, onUnlock as Function0<Unit>, buttonModifier, canContinue, busy, composer, 384, 0)
                    // The fingerprint option needs both offline and the "biometric" preference. A
                    // missing key reads as false, so the option stays hidden until that key is
                    // stored as true.
                    if ((viewModel.offline.value as Boolean) && (viewModel.preferences.store as SharedPreferences).getBoolean("biometric", false)) {
                        composer.a0(1261889403)
                        val fingerprintChanged = composer.h(viewModel)
                        var onFingerprint = composer.P()
                        if (fingerprintChanged || onFingerprint == empty) {
                            onFingerprint = viewModel::useFingerprintForNow
                            composer.k0(onFingerprint)
                        }
                        kb.l(onFingerprint as Function0<Unit>, androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), false, null,
                                null, null, null, SharedUi.fingerprintButtonContent, composer, 805306416, 508)
                        val hint = Localizer.translate("You'll be asked for your password again when you're back online.")
                        val hintStyle = (composer.j(ue.a) as te).l
                        fd.b(hint, null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false,
                                0, 0, hintStyle, composer, 0, 0, 131066)
                    } else {
                        composer.a0(1240419113)
                    }
                    composer.p(false)
                    val rowModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                    // Row for the forgot-password and sign-out buttons. It runs until the
                    // composer.p(true) after the sign-out button.
                    val rowPolicy = d0.b1_2.a(d0.h_2.g, r1.c_2.o, composer, 6)
                    val keyHash = composer.T
                    // The upper 32 bits of keyHash are XORed into the lower 32 before narrowing,
                    // so both halves shape the Int key. For example, 0x1_0000_0002 becomes 3. The
                    // same folding is repeated for every layout node in this class.
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, rowModifier)
                    val factory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, rowPolicy, q2.i_2.f)
                    f1.b_2.x(composer, locals, q2.i_2.e)
                    val setKey = q2.i_2.g
                    if (composer.S || composer.P() != compoundKey) {
                        o2.z_2.D(compoundKey, composer, compoundKey, setKey)
                    }
                    f1.b_2.x(composer, materialized, q2.i_2.d)
                    val forgotChanged = composer.h(viewModel)
                    var onForgot = composer.P()
                    if (forgotChanged || onForgot == empty) {
                        onForgot = viewModel::showForgot
                        composer.k0(onForgot)
                    }
                    kb.o(onForgot as Function0<Unit>, null, false, null, null, null, SharedUi.unlockForgotText, composer, 805306368, 510)
                    val logoutChanged = composer.h(viewModel)
                    var onLogout = composer.P()
                    if (logoutChanged || onLogout == empty) {
                        onLogout = viewModel::logout
                        composer.k0(onLogout)
                    }
                    kb.o(onLogout as Function0<Unit>, null, false, null, null, null, SharedUi.signOutText, composer, 805306368, 510)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            2 -> {
                val document = first as Document
                val scope = second as u7.v_2
                val context = fourth as Context
                val opening = third as f1.b1_2
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val sheetModifier = androidx.compose.foundation.layout.c_2.m(androidx.compose.foundation.layout.c_2.k(modifier,
                            24.0f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 32.0f, 7)
                    val columnPolicy = d0.p_2.a(d0.h_2.g(8.0f), r1.c_2.r, composer, 6)
                    val keyHash = composer.T
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, sheetModifier)
                    val factory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, columnPolicy, q2.i_2.f)
                    f1.b_2.x(composer, locals, q2.i_2.e)
                    val setKey = q2.i_2.g
                    if (composer.S || composer.P() != compoundKey) {
                        o2.z_2.D(compoundKey, composer, compoundKey, setKey)
                    }
                    f1.b_2.x(composer, materialized, q2.i_2.d)
                    val title = document.title
                    val status = document.status
                    fd.b(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.j(ue.a) as te).f, composer,
                            0, 0, 131070)
                    SharedUi.StatusBadge(status, composer, 0)
                    DocumentDetails.DetailRow("Type", DocumentTypes.label(document.type), composer, 6)
                    DocumentDetails.DetailRow("Date", CommonUi.formatDate(document.date), composer, 6)
                    val issuer = document.issuer
                    // The issuer row is added only when issuer is non-null.
                    if (issuer == null) {
                        composer.a0(-623194153)
                    } else {
                        composer.a0(-623194152)
                        DocumentDetails.DetailRow("Issued by", issuer, composer, 6)
                    }
                    composer.p(false)
                    // " by you" is appended only when addedByUser is true.
                    DocumentDetails.DetailRow("Added", CommonUi.formatTimestamp(document.addedAt) + (if (document.addedByUser) " by you" else ""), composer, 6)
                    // The match is exact and case-sensitive, so only "verified" adds the row.
                    if (status == "verified") {
                        composer.a0(-851381478)
                        val verifiedBy = document.verifiedBy
                        val verifiedAt = document.verifiedAt
                        // Null parts are dropped before joining. Both present give "name, time",
                        // and one present gives just that part. Neither present still adds the
                        // row, with empty text.
                        DocumentDetails.DetailRow("Verified by",
                                listOfNotNull(verifiedBy, if (verifiedAt != null) CommonUi.formatTimestamp(verifiedAt) else null).joinToString(", "),
                                composer, 6)
                    } else {
                        composer.a0(-633717350)
                    }
                    composer.p(false)
                    val note = document.note
                    if (note == null) {
                        composer.a0(-622883502)
                    } else {
                        composer.a0(-622883501)
                        // The same note is labelled "Reason" for a rejected document and "Note"
                        // for any other status.
                        DocumentDetails.DetailRow(if (status == "rejected") "Reason" else "Note", note, composer, 0)
                    }
                    composer.p(false)
                    val summary = document.summary
                    if (summary == null) {
                        composer.a0(-622776800)
                    } else {
                        composer.a0(-622776799)
                        CommonUi.SectionCard("Summary (checked by a doctor)", null, null,
                                n1.i_2.d(2066330827, w2_2(summary, 1), composer), composer, 3078, 6)
                    }
                    composer.p(false)
                    val error = state
                    CommonUi.ErrorMessage(error.value as String?, composer, 0)
                    // The label and the busy flag both follow opening, so they switch together.
                    val buttonText = if (opening.value as Boolean) "Opening\u2026" else "Open document"
                    val isOpening = opening.value as Boolean
                    // onOpen is rebuilt when scope, context or document changes. error and opening
                    // are this instance's state objects and are passed on as they are.
                    val openChanged = composer.h(scope) or composer.h(context) or composer.f(document)
                    var onOpen = composer.P()
                    if (openChanged || onOpen == empty) {
                        val action = b1.y2_2(scope, opening, context, document, error, 1)
                        composer.k0(action)
                        onOpen = action
                    }
                    CommonUi.PrimaryButton(buttonText, onOpen as Function0<Unit>, null, false, isOpening, composer, 0, 12)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            3 -> {
                val homeState = second as HomeState
                val scope = third as u7.v_2
                val viewModel = first as AuthViewModel
                val navigator = fourth as g5.z_2
                val padding = scopeArg as d0.w0_2
                val composer = composerArg as f1.s_2
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(padding)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
                    var remembered = composer.P()
                    if (remembered == empty) {
                        // The manager is fetched only while the stored value is still empty, so
                        // later passes reuse it. The cast below needs the lookup to return a
                        // manager.
                        remembered = context.getSystemService(ConnectivityManager::class.java)
                        composer.k0(remembered)
                    }
                    val manager = remembered as ConnectivityManager
                    var rememberedOnline = composer.P()
                    if (rememberedOnline == empty) {
                        // Counts as online when the capability check itself fails.
                        val initial = runCatching {
                            val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                            // With no active network the capabilities come back null, so the start
                            // value is offline. A network without the internet capability also
                            // starts offline.
                            networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        }.getOrDefault(true)
                        // The start value is computed only once, on first composition.
                        rememberedOnline = f1.b_2.t(initial)
                        composer.k0(rememberedOnline)
                    }
                    val online: f1.t2 = rememberedOnline as f1.b1_2
                    val callbackChanged = composer.h(context) or composer.h(manager)
                    var onRegister = composer.P()
                    if (callbackChanged || onRegister == empty) {
                        // The registration is rebuilt when context or manager changes.
                        onRegister = b1.d0_2(context, online, manager, 23)
                        composer.k0(onRegister)
                    }
                    f1.b_2.d(manager, onRegister as Function1<Any?, Any?>, composer)
                    val onlineValue = online.value as Boolean
                    val isOnline: Boolean = onlineValue
                    // onOnlineChange is rebuilt whenever isOnline flips or homeState changes, so
                    // it always captures the current online value.
                    val onlineChanged = composer.g(isOnline) or composer.h(homeState)
                    var onOnlineChange = composer.P()
                    if (onlineChanged || onOnlineChange == empty) {
                        onOnlineChange = v7_2(isOnline, homeState, null)
                        composer.k0(onOnlineChange)
                    }
                    f1.b_2.e(composer, onlineValue, onOnlineChange as Function2<Any?, Any?, Any?>)
                    val padded = androidx.compose.foundation.layout.c_2.h(modifier, padding)
                    val fillMax: FillElement = androidx.compose.foundation.layout.d_2.b
                    val contentModifier = padded.c(fillMax)
                    val columnPolicy = d0.p_2.a(d0.h_2.c, r1.c_2.r, composer, 0)
                    val keyHash = composer.T
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, contentModifier)
                    val factory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, columnPolicy, q2.i_2.f)
                    f1.b_2.x(composer, locals, q2.i_2.e)
                    val setKey = q2.i_2.g
                    if (composer.S || composer.P() != compoundKey) {
                        o2.z_2.D(compoundKey, composer, compoundKey, setKey)
                    }
                    f1.b_2.x(composer, materialized, q2.i_2.d)
                    HomeParts.ConnectionBanner(isOnline, composer, 0)
                    // Refreshing needs both isLoading() and a non-null status.b.
                    val refreshing = homeState.isLoading() && homeState.status.b != null
                    val refreshChanged = composer.h(scope) or composer.h(homeState)
                    var onRefresh = composer.P()
                    if (refreshChanged || onRefresh == empty) {
                        onRefresh = b7_2(scope, homeState, 1)
                        composer.k0(onRefresh)
                    }
                    d1.j_2.b(refreshing, onRefresh as Function0<Unit>, fillMax, null, null, null,
                            n1.i_2.d(1974361113, o_2(state, homeState, viewModel, navigator, 6), composer), composer, 1573248)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            4 -> return readingsSummary(scopeArg, composerArg, changedArg)
            5 -> return onResponse(scopeArg, composerArg, changedArg)
            6 -> return selectionField(scopeArg, composerArg, changedArg)
            else -> {
                val doneIds = first as Set<Any?>
                val haptics = second as g2.a_2
                val tracker = third as HabitTracker
                val onChanged = fourth as Function0<*>
                val composer = composerArg as f1.s_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val rowModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                    val rowPolicy = d0.b1_2.a(d0.h_2.g, r1.c_2.o, composer, 6)
                    val keyHash = composer.T
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, rowModifier)
                    val rowFactory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(rowFactory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, rowPolicy, q2.i_2.f)
                    f1.b_2.x(composer, locals, q2.i_2.e)
                    val rowSetKey = q2.i_2.g
                    if (composer.S || composer.P() != compoundKey) {
                        o2.z_2.D(compoundKey, composer, compoundKey, rowSetKey)
                    }
                    f1.b_2.x(composer, materialized, q2.i_2.d)
                    composer.a0(-1067600036)
                    // One cell per entry of HabitTracker.all, in that order. Ids in doneIds that
                    // match no habit draw nothing.
                    for (habit in HabitTracker.all) {
                        val done = doneIds.contains(habit.id)
                        val targetColor: Long
                        if (done) {
                            composer.a0(-1309805209)
                            targetColor = (composer.j(b1.m2_2.a) as b1.l2_2).a
                        } else {
                            composer.a0(-1309803954)
                            targetColor = (composer.j(b1.m2_2.a) as b1.l2_2).r
                        }
                        composer.p(false)
                        val background: f1.t2 = u.x0_2.a(targetColor, null, "bg", composer, 384, 10)
                        // Habits not yet done sit at 0.92 of full size and done ones at full size.
                        // The change is animated under the label "pop".
                        val targetScale = if (done) 1.0f else 0.92f
                        val scale: f1.t2 = v.e_2.b(targetScale, v.d_2.q(0.5f, 0.0f, null, 6), "pop", composer, 3120, 20)
                        val center = r1.c_2.s
                        val cell = r0.p_2.j(androidx.compose.foundation.layout.d_2.q(modifier, 52.0f), (composer.j(jc.a) as ic).b)
                        // Keyed per cell on haptics, tracker, habit and onChanged, so each click
                        // handler refers to its own habit.
                        val clickChanged = composer.h(haptics) or composer.h(tracker) or composer.f(habit) or composer.f(onChanged)
                        var onClick = composer.P()
                        if (clickChanged || onClick == empty) {
                            onClick = b1.y2_2(haptics, tracker, habit, onChanged, state, 9)
                            composer.k0(onClick)
                        }
                        val clickable = androidx.compose.foundation.a_2.d(cell, false, null, onClick as Function0<Unit>, 15)
                        // Used both in the cell modifier below and for the spacer between the
                        // circle and the label.
                        val gap = 4.0f
                        val cellModifier = androidx.compose.foundation.layout.c_2.k(clickable, 0.0f, gap, 1)
                        val cellPolicy = d0.p_2.a(d0.h_2.c, center, composer, 48)
                        val cellKeyHash = composer.T
                        val cellKey = (cellKeyHash xor (cellKeyHash ushr 32)).toInt()
                        val cellLocals = composer.l()
                        val cellMaterialized = r1.a_2.c(composer, cellModifier)
                        val factory = q2.i_2.b
                        composer.d0()
                        if (composer.S) {
                            composer.k(factory)
                        } else {
                            composer.n0()
                        }
                        val setPolicy = q2.i_2.f
                        f1.b_2.x(composer, cellPolicy, setPolicy)
                        val setLocals = q2.i_2.e
                        f1.b_2.x(composer, cellLocals, setLocals)
                        val setKey = q2.i_2.g
                        if (composer.S || composer.P() != cellKey) {
                            o2.z_2.D(cellKey, composer, cellKey, setKey)
                        }
                        val setModifier = q2.i_2.d
                        f1.b_2.x(composer, cellMaterialized, setModifier)
                        val circle = androidx.compose.foundation.a_2.b(r0.p_2.j(r4.a_2.F(androidx.compose.foundation.layout.d_2.m(modifier,
                                42.0f), (scale.value as Number).toFloat()), l0.e_2.a), (background.value as y1.s_2).a,
                                y1.i0_2.a)
                        val boxPolicy: o2.p0_2 = d0.l_2.d(r1.c_2.j, false)
                        val boxKeyHash = composer.T
                        val boxKey = (boxKeyHash xor (boxKeyHash ushr 32)).toInt()
                        val boxLocals = composer.l()
                        val boxMaterialized = r1.a_2.c(composer, circle)
                        composer.d0()
                        if (composer.S) {
                            composer.k(factory)
                        } else {
                            composer.n0()
                        }
                        f1.b_2.x(composer, boxPolicy, setPolicy)
                        f1.b_2.x(composer, boxLocals, setLocals)
                        if (composer.S || composer.P() != boxKey) {
                            o2.z_2.D(boxKey, composer, boxKey, setKey)
                        }
                        f1.b_2.x(composer, boxMaterialized, setModifier)
                        // A done habit shows r0.i_2.z() in place of its own icon, with a different
                        // tint as well.
                        val icon: e2.f_2 = if (done) r0.i_2.z() else HomeParts.habitIcon(habit.id)
                        val description = habit.description
                        val tint: Long
                        if (done) {
                            composer.a0(-1149918643)
                            tint = (composer.j(b1.m2_2.a) as b1.l2_2).b
                        } else {
                            composer.a0(-1149917324)
                            tint = (composer.j(b1.m2_2.a) as b1.l2_2).s
                        }
                        composer.p(false)
                        b1.q7_2.b(icon, description, androidx.compose.foundation.layout.d_2.m(modifier, 22.0f), tint, composer, 384, 0)
                        composer.p(true)
                        d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.e(modifier, gap))
                        val label = habit.label
                        val labelStyle = (composer.j(ue.a) as te).o
                        fd.b(label, null, 0L, 0L, null, null, 0L, null, m3.k_2(3), 0L, 2, false, 1, 0, labelStyle, composer, 0,
                                24960, 109566)
                        composer.p(true)
                    }
                    composer.p(false)
                    composer.p(true)
                    // With five habits, 0 done gives the tap hint, 5 gives "All done today. Well
                    // done!" and 2 gives "2 of 5 done today."
                    val doneCount = doneIds.size
                    val summary: String
                    if (doneCount == 0) {
                        summary = Localizer.translate("Tap a habit when you have done it today. Only you can see this.")
                    } else {
                        val habits = HabitTracker.all
                        // Only sizes are compared, so ids in doneIds that match no habit still
                        // count toward the total.
                        summary = if (doneCount == habits.size) Localizer.translate("All done today. Well done!")
                                else "${doneIds.size} of ${habits.size} done today."
                    }
                    val hintStyle = (composer.j(ue.a) as te).l
                    fd.b(summary, null, (composer.j(b1.m2_2.a) as b1.l2_2).s, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            hintStyle, composer, 0, 0, 131066)
                } else {
                    composer.V()
                }
            }
        }
        return Unit
    }

    /**
     * General constructor, used for the readings card (4) and the habits card (any other value).
     * invoke casts the slots back without checks, so a slot of the wrong type fails only when that
     * branch first runs. Readings takes HomeState, then the chart points list, then the readings
     * list, then the period. Habits takes the done-id set, then haptics, then the HabitTracker,
     * then the onChanged callback.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, state: f1.b1_2, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.state = state
    }

    /**
     * Unlock screen (variant 1). state holds the password being typed.
     */
    constructor(accountEmail: String, viewModel: AuthViewModel, focusManager: w1.j_2, password: f1.b1_2, passwordVisible: f1.b1_2) {
        variant = 1
        fourth = accountEmail
        first = viewModel
        second = focusManager
        state = password
        third = passwordVisible
    }

    /**
     * Response callback (variant 5). state is the visibility that is cleared on each response.
     */
    constructor(scope: u7.v_2, visible: f1.b1_2, itemId: String, resultState: f1.b1_2, completedState: f1.b1_2) {
        variant = 5
        first = scope
        state = visible
        second = itemId
        third = resultState
        fourth = completedState
    }

    /**
     * Document sheet (variant 2). state holds the error text shown above the open button.
     */
    constructor(document: Document, scope: u7.v_2, context: Context, error: f1.b1_2, opening: f1.b1_2) {
        variant = 2
        first = document
        second = scope
        fourth = context
        state = error
        third = opening
    }

    /**
     * Selection field (variant 6). state is the menu's expanded flag, read on each pass and reset
     * through onDismiss.
     */
    constructor(data: FormData?, label: String, options: List<*>, expanded: f1.b1_2, onSelected: Function1<*, *>) {
        variant = 6
        first = data
        second = label
        third = options
        state = expanded
        fourth = onSelected
    }

    /**
     * Sign-in screen (variant 0). state holds the email being typed.
     */
    constructor(viewModel: AuthViewModel, focusManager: w1.j_2, email: f1.b1_2, password: f1.b1_2, passwordVisible: f1.b1_2) {
        variant = 0
        first = viewModel
        second = focusManager
        state = email
        third = password
        fourth = passwordVisible
    }
}
