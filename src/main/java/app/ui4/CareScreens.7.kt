package app.ui4

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.ui.ic
import app.ui.jc
import app.ui.yc
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Arrays
import model.DueItem
import model.Localization
import model.NavEvents
import model.NavTransition
import model.PatientDetail
import model.RecordEntry
import model.Session
import model.UserProfile

object CareScreens {

    @JvmStatic
    fun showInfoCard(
        changed: Int,
        icon: e2.f_2,
        composer: f1.s_2,
        title: String,
        subtitle: String,
        onClick: k7.a_2
    ) {
        composer.b0(-816331354)
        val dirty = changed or (if (composer.f(icon)) 4 else 2) or (if (composer.f(title)) 32 else 16) or
            (if (composer.f(subtitle)) 256 else 128) or (if (composer.h(onClick)) 2048 else 1024)
        // Masking with 0x493 keeps bit 0 and bits 1, 4, 7 and 10. When all four checks fail, those
        // bits give 2+16+128+1024 = 1170. With bit 0 also clear, the second argument is false.
        if (composer.S(dirty and 1, (dirty and 0x493) != 1170)) {
            val colorSchemeLocal = b1.m2_2.a
            val containerColor = (composer.j(colorSchemeLocal) as b1.l2_2).p
            val unspecified = y1.s_2.g
            val scheme = composer.j(colorSchemeLocal) as b1.l2_2
            // The scheme's default list item colours are built once and cached on it.
            var defaults = scheme.i0
            if (defaults == null) {
                defaults = b1.v7_2(
                    b1.m2_2.c(scheme, e1.d0_2.a),
                    b1.m2_2.c(scheme, e1.d0_2.j),
                    b1.m2_2.c(scheme, e1.d0_2.l),
                    b1.m2_2.c(scheme, e1.d0_2.n),
                    b1.m2_2.c(scheme, e1.d0_2.o),
                    b1.m2_2.c(scheme, e1.d0_2.r),
                    y1.s_2.b(e1.d0_2.e, b1.m2_2.c(scheme, e1.d0_2.d)),
                    y1.s_2.b(e1.d0_2.g, b1.m2_2.c(scheme, e1.d0_2.f)),
                    y1.s_2.b(e1.d0_2.i, b1.m2_2.c(scheme, e1.d0_2.h))
                )
                scheme.i0 = defaults
            }
            // 16L is the packed value of an unspecified colour: fall back to the defaults then.
            val colors = b1.v7_2(
                if (containerColor == 16L) defaults.a else containerColor,
                if (unspecified != 16L) unspecified else defaults.b,
                if (unspecified != 16L) unspecified else defaults.c,
                if (unspecified != 16L) unspecified else defaults.d,
                if (unspecified != 16L) unspecified else defaults.e,
                if (unspecified != 16L) unspecified else defaults.f,
                if (unspecified != 16L) unspecified else defaults.g,
                if (unspecified != 16L) unspecified else defaults.h,
                if (unspecified == 16L) defaults.i else unspecified
            )
            val shape: l0.d_2 = (composer.j(jc.a) as ic).b
            val modifier = androidx.compose.foundation.a_2.d(r0.p_2.j(r1.o_2.a, shape), false, null, onClick, 15)
            b1.c8_2.a(
                n1.i_2.d(-138192252, TextSlot(title, 15), composer),
                modifier,
                n1.i_2.d(305041543, TextSlot(subtitle, 17), composer),
                n1.i_2.d(-978869624, b1.d2_2(25, icon), composer),
                Common.listItemIcon,
                colors,
                0.0f,
                0.0f,
                composer,
                224262
            )
        } else {
            composer.V()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            // Holds the caller's `changed`, not the computed `dirty`.
            restartScope.d = ListItemRestart(icon, title, subtitle, onClick, changed, 1)
        }
    }

    @JvmStatic
    fun showDueDateCard(item: DueItem, onOpen: k7.e_2, composer: f1.s_2, changed: Int) {
        val rdate = item.dueDate
        composer.b0(808089503)
        val dirty = (if (composer.f(item)) 4 else 2) or changed or (if (composer.h(onOpen)) 32 else 16)
        // 0x13 keeps bits 0, 1 and 4. When both checks fail, that gives 2+16 = 18. With bit 0
        // clear, the second argument is false.
        if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
            // A date that does not parse as ISO yyyy-MM-dd throws inside runCatching and gives
            // null. The card then shows only the formatted date and no relative wording.
            val days = runCatching {
                ChronoUnit.DAYS.between(
                    LocalDate.now(),
                    LocalDate.parse(rdate)
                )
            }.getOrNull()
            // Days are counted from LocalDate.now() in the system default zone. For example, one
            // day ago gives -1 and "Was due …", and five days ahead gives "In 5 days · …".
            val primary = when {
                days == null -> Sections.formatDate(rdate)
                days < 0L -> "Was due ${Sections.formatDate(rdate)}"
                days == 0L -> "Today"
                days == 1L -> "Tomorrow"
                else -> "In $days days · ${Sections.formatDate(rdate)}"
            }
            Sections.section(
                Localization.translate("Next"),
                null,
                null,
                n1.i_2.d(-147494264, SectionContent(item, primary, onOpen), composer),
                composer,
                3072,
                6
            )
        } else {
            composer.V()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = NextItemRestart(item, onOpen, changed, 2)
        }
    }

    @JvmStatic
    fun showMedicalPassport(
        y7_: ReferralState,
        onBack: k7.a_2,
        onNavigate: k7.c_2,
        composer: f1.s_2,
        changed: Int
    ) {
        composer.b0(-156101341)
        val dirty = (if (composer.h(y7_)) 4 else 2) or changed or (if (composer.h(onBack)) 32 else 16) or
            (if (composer.h(onNavigate)) 256 else 128)
        // 0x93 keeps bits 0, 1, 4 and 7. When all three checks fail, that gives 2+16+128 = 146.
        // With bit 0 clear, the second argument is false.
        if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
            val me = y7_.detail.b as PatientDetail?
            val bloodGroup = me?.bloodGroup
            val empty = f1.n_2.a
            // The draft starts as null and is created once; it is not rebuilt on later passes.
            var draftHolder = composer.P()
            if (draftHolder === empty) {
                draftHolder = f1.b_2.t(null)
                composer.k0(draftHolder)
            }
            val bloodGroupDraft = draftHolder as f1.b1_2
            // A new blood group replaces the reset effect, and the effect is keyed on the blood
            // group. A null `me` gives a null blood group too.
            val bloodGroupChanged = composer.f(bloodGroup)
            var resetDraft = composer.P()
            if (bloodGroupChanged || resetDraft === empty) {
                resetDraft = ResetEffect(bloodGroup, bloodGroupDraft, null, 1)
                composer.k0(resetDraft)
            }
            f1.b_2.e(composer, bloodGroup, resetDraft as k7.e_2)
            screenScaffold(
                Localization.translate("Medical passport"),
                onBack,
                null,
                n1.i_2.d(814582450, SectionContent(y7_, onNavigate, bloodGroupDraft, 9), composer),
                composer,
                (dirty and 0x70) or 0xc00,
                4
            )
        } else {
            composer.V()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = PassportRestart(y7_, onBack, onNavigate, changed, 0)
        }
    }

    @JvmStatic
    fun showPatientRecord(changed: Int, composer: f1.s_2, me: UserProfile, vm: HealthViewModel) {
        composer.b0(-1733887685)
        val dirty = (if (composer.f(me)) 4 else 2) or changed or (if (composer.h(vm)) 32 else 16)
        if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
            val myPatientId = me.patientId
            // Without a patient id nothing else can load. The restart object is stored before the
            // early return, because the tail of the function is never reached on this path.
            if (myPatientId == null) {
                composer.a0(1323746064)
                Common.emptyState(
                    Localization.translate("Not linked yet"),
                    Localization.translate("Your account is not linked to a patient record yet. Ask your clinic."),
                    null,
                    n1.i_2.d(-1114874322, EmptyStateAction(vm, 1), composer),
                    composer,
                    3072,
                    4
                )
                composer.p(false)
                val restartScope = composer.t()
                if (restartScope != null) {
                    restartScope.d = PatientRecordRestart(me, vm, changed, 1)
                }
                return
            }
            composer.a0(1314028711)
            composer.p(false)
            val empty = f1.n_2.a

            // Each loader is rebuilt only when myPatientId changes or nothing is held yet. Each
            // result is also keyed on the same id, so switching patients reloads all of them
            // together.
            val detailChanged = composer.f(myPatientId)
            var loadDetail = composer.P()
            if (detailChanged || loadDetail === empty) {
                loadDetail = PatientLoader(myPatientId, null, 5)
                composer.k0(loadDetail)
            }
            val detailPending = Common.loadState(arrayOf<Any?>(myPatientId), loadDetail as k7.c_2, composer)

            val problemsChanged = composer.f(myPatientId)
            var loadProblems = composer.P()
            if (problemsChanged || loadProblems === empty) {
                loadProblems = PatientLoader(myPatientId, null, 6)
                composer.k0(loadProblems)
            }
            val problemsPending = Common.loadState(arrayOf<Any?>(myPatientId), loadProblems as k7.c_2, composer)

            val prescriptionsChanged = composer.f(myPatientId)
            var loadPrescriptions = composer.P()
            if (prescriptionsChanged || loadPrescriptions === empty) {
                loadPrescriptions = PatientLoader(myPatientId, null, 7)
                composer.k0(loadPrescriptions)
            }
            val prescriptionsPending =
                Common.loadState(arrayOf<Any?>(myPatientId), loadPrescriptions as k7.c_2, composer)

            val appointmentsChanged = composer.f(myPatientId)
            var loadAppointments = composer.P()
            if (appointmentsChanged || loadAppointments === empty) {
                loadAppointments = PatientLoader(myPatientId, null, 8)
                composer.k0(loadAppointments)
            }
            val appointmentsPending =
                Common.loadState(arrayOf<Any?>(myPatientId), loadAppointments as k7.c_2, composer)

            var loadLabResults = composer.P()
            if (loadLabResults === empty) {
                loadLabResults = SuspendLoader(1, null, 1)
                composer.k0(loadLabResults)
            }
            val labResultsPending = Common.loadState(arrayOf<Any?>(myPatientId), loadLabResults as k7.c_2, composer)

            val allergiesChanged = composer.f(myPatientId)
            var loadAllergies = composer.P()
            if (allergiesChanged || loadAllergies === empty) {
                loadAllergies = PatientLoader(myPatientId, null, 9)
                composer.k0(loadAllergies)
            }
            val allergiesPending = Common.loadState(arrayOf<Any?>(myPatientId), loadAllergies as k7.c_2, composer)

            // Share targets are filled once from the session cache, or left empty when there is no
            // cache. Later cache changes do not reach this list.
            var targetsHolder = composer.P()
            if (targetsHolder === empty) {
                val targets = p1.r_2<Any?>()
                targetsHolder = targets
                val cached = Session.cache?.entries()
                targets.addAll(cached ?: emptyList())
                composer.k0(targetsHolder)
            }
            @Suppress("UNCHECKED_CAST")
            val shareTargets = targetsHolder as p1.r_2<Any?>

            val emergencyContactChanged = composer.f(myPatientId)
            var loadEmergencyContact = composer.P()
            if (emergencyContactChanged || loadEmergencyContact === empty) {
                loadEmergencyContact = PatientLoader(myPatientId, null, 10)
                composer.k0(loadEmergencyContact)
            }
            val emergencyContactPending =
                Common.loadState(arrayOf<Any?>(myPatientId), loadEmergencyContact as k7.c_2, composer)

            val caregiverChanged = composer.f(myPatientId)
            var loadCaregiver = composer.P()
            if (caregiverChanged || loadCaregiver === empty) {
                loadCaregiver = PatientLoader(myPatientId, null, 11)
                composer.k0(loadCaregiver)
            }
            val caregiverPending = Common.loadState(arrayOf<Any?>(myPatientId), loadCaregiver as k7.c_2, composer)

            // Built on every pass from the current pending results, so each effect and the graph
            // below that compare `state` see a new value whenever it is rebuilt.
            val state = ReferralState(
                detail = detailPending,
                problems = problemsPending,
                prescriptions = prescriptionsPending,
                appointments = appointmentsPending,
                labResults = labResultsPending,
                allergies = allergiesPending,
                shareTargets = shareTargets,
                emergencyContact = emergencyContactPending,
                caregiver = caregiverPending)

            var rememberedScope = composer.P()
            if (rememberedScope === empty) {
                rememberedScope = f1.b_2.k(composer)
                composer.k0(rememberedScope)
            }
            val scope = rememberedScope as u7.v_2

            val navigators = arrayOf<g5.l0_2>()
            val contextLocal = AndroidCompositionLocals_androidKt.b
            val context = composer.j(contextLocal) as Context
            // Copying a zero-length array with length 0 gives another empty array, so no extra
            // navigators are supplied.
            val navigatorInputs = Arrays.copyOf(navigators, 0)
            val saver = v0.j_2(23, b3.d0_2(11), b1.h2_2(21, context))
            // The nav controller factory is replaced when the Context changes, so a new factory is
            // tied to the new Context.
            val contextChanged = composer.h(context)
            var createController = composer.P()
            if (contextChanged || createController === empty) {
                createController = h5.n_2(context, 0)
                composer.k0(createController)
            }
            val navController =
                o1.m_2.e(navigatorInputs, saver, createController as k7.a_2, composer, 0, 4) as g5.z_2

            var initSavedState = composer.P()
            if (initSavedState === empty) {
                initSavedState = j5.b_2(26)
                composer.k0(initSavedState)
            }
            val savedState = o1.m_2.c(arrayOf<Any?>(), initSavedState as k7.a_2, composer, 48) as f1.b1_2

            val effectContext = composer.j(contextLocal) as Context
            // Null until the detail load has produced a PatientDetail, so recordKey is null while
            // loading.
            val detail = detailPending.b as PatientDetail?
            val recordKey = detail?.recordKey
            // The detail effect is keyed on recordKey. It reruns when the key changes and is
            // rebuilt when the state or the Context changes.
            val detailEffectChanged = composer.h(state) or composer.h(effectContext)
            var onDetail = composer.P()
            if (detailEffectChanged || onDetail === empty) {
                onDetail = a1.j_2(state, effectContext, null, 24)
                composer.k0(onDetail)
            }
            f1.b_2.e(composer, recordKey, onDetail as k7.e_2)

            val prescriptions = prescriptionsPending.b
            val prescriptionsEffectChanged = composer.h(state) or composer.h(effectContext) or composer.h(vm)
            var onPrescriptions = composer.P()
            if (prescriptionsEffectChanged || onPrescriptions === empty) {
                onPrescriptions = m0.z_2(state, effectContext, vm, null, 1)
                composer.k0(onPrescriptions)
            }
            f1.b_2.e(composer, prescriptions, onPrescriptions as k7.e_2)

            // The nav controller follows the global route. The effect is keyed on the route string
            // and rebuilt only for a new controller.
            val route = NavEvents.route.value as String
            val navChanged = composer.h(navController)
            var followRoute = composer.P()
            if (navChanged || followRoute === empty) {
                followRoute = v0.g_2(navController, null, 2)
                composer.k0(followRoute)
            }
            f1.b_2.e(composer, route, followRoute as k7.e_2)

            // The four transitions are created once and reused on every later pass.
            var enterTransition = composer.P()
            if (enterTransition === empty) {
                enterTransition = NavTransition(16)
                composer.k0(enterTransition)
            }
            var exitTransition = composer.P()
            if (exitTransition === empty) {
                exitTransition = NavTransition(17)
                composer.k0(exitTransition)
            }
            var popEnterTransition = composer.P()
            if (popEnterTransition === empty) {
                popEnterTransition = NavTransition(18)
                composer.k0(popEnterTransition)
            }
            var popExitTransition = composer.P()
            if (popExitTransition === empty) {
                popExitTransition = NavTransition(19)
                composer.k0(popExitTransition)
            }

            // The graph builder captures all six inputs. A change in any one of them rebuilds the
            // builder so it never holds a stale one.
            val graphChanged = composer.h(state) or composer.h(navController) or composer.f(savedState) or
                composer.h(scope) or composer.h(vm) or composer.f(myPatientId)
            var buildGraph = composer.P()
            if (graphChanged || buildGraph === empty) {
                buildGraph = d0.m_2(state, navController, savedState, scope, vm, myPatientId, 4)
                composer.k0(buildGraph)
            }
            i2.c_2.e(
                navController,
                null,
                null,
                enterTransition as k7.c_2,
                exitTransition as k7.c_2,
                popEnterTransition as k7.c_2,
                popExitTransition as k7.c_2,
                buildGraph as k7.c_2,
                composer,
                115015728
            )
        } else {
            composer.V()
        }
        // Only the caller's `changed` is stored, not `dirty`.
        val restartScope = composer.t() ?: return
        restartScope.d = PatientRecordRestart(me, vm, changed, 2)
    }

    @JvmStatic
    fun showSectionDivider(list: List<RecordEntry>, composer: f1.s_2, changed: Int) {
        composer.b0(992715592)
        val dirty = (if (composer.h(list)) 4 else 2) or changed
        // With one argument, mask 3 keeps bits 0 and 1, so the only value that makes the second
        // argument false is 2.
        if (composer.S(dirty and 1, (dirty and 3) != 2)) {
            // Counts only entries with a non-null alert. An empty list gives 0 and the second
            // accent colour.
            val unread = list.count { a -> a.alert != null }
            val shape: l0.d_2 = (composer.j(jc.a) as ic).c
            val accent: Long
            // Any alert switches the card to a different colour from the scheme.
            if (unread > 0) {
                composer.a0(516950710)
                accent = (composer.j(b1.m2_2.a) as b1.l2_2).y
            } else {
                composer.a0(516952186)
                accent = (composer.j(b1.m2_2.a) as b1.l2_2).h
            }
            composer.p(false)

            yc.a(
                androidx.compose.foundation.layout.d_2.c(r1.o_2.a, 1.0f),
                shape,
                accent, 0L,
                0.0f, 0.0f, null,
                n1.i_2.d(-1757776691, EntryListContent(unread, 0, list), composer),
                composer,
                12582918,
                120
            )
        } else {
            composer.V()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = s7.q_2(list, changed, 1)
        }
    }
}
