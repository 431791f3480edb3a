package app.ui4

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.MutableState
import app.api.Patient
import app.ui.fd
import app.ui.te
import app.ui.ue
import kotlinx.coroutines.CoroutineScope

// Editable profile fields as (key, label) pairs.
val fieldLabels = listOf(
    Pair("phone_number", "Phone number"), Pair("county", "County"), Pair("sub_county", "Sub-county"),
    Pair("ward", "Ward"), Pair("village", "Village or estate"), Pair("emergency_contact_name", "Emergency contact name"),
    Pair("emergency_contact_phone", "Emergency contact phone"),
    Pair("emergency_contact_relationship", "Relationship")
)

@Suppress("UNCHECKED_CAST")
fun editPatientScreen(patient: Patient, onBack: () -> Unit, onSaved: () -> Unit, composer: f1.s_2, changed: Int) {
    composer.b0(-1213063272)
    // Adds one bit pair per parameter: 4/2 for patient, 32/16 for onBack, 256/128 for onSaved;
    // e.g. changed 0 with no h true gives 2 or 16 or 128 = 146.
    val dirty = changed or (if (composer.h(patient)) 4 else 2) or (if (composer.h(onBack)) 32 else 16) or
        (if (composer.h(onSaved)) 256 else 128)
    // (dirty and 0x93) equals 146 only when bit 0 is clear and every parameter took its low bit;
    // only then is false passed to S.
    if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
        val empty = f1.n_2.a
        var fieldValuesState = composer.P()
        // Each state is created only when P returns the empty value; otherwise the value P
        // returned is cast and reused.
        if (fieldValuesState === empty) {
            fieldValuesState = f1.b_2.t(y6.u_2.f)
            composer.k0(fieldValuesState)
        }
        val fieldValues = fieldValuesState as MutableState<Map<String, String>>
        var languageState = composer.P()
        if (languageState === empty) {
            val language = patient.language
            // A patient with no language starts as "en".
            languageState = f1.b_2.t(language ?: "en")
            composer.k0(languageState)
        }
        val language = languageState as MutableState<String>
        var loadingState = composer.P()
        if (loadingState === empty) {
            // loading starts true, before any load has run.
            loadingState = f1.b_2.t(true)
            composer.k0(loadingState)
        }
        val loading = loadingState as MutableState<Boolean>
        var editingState = composer.P()
        if (editingState === empty) {
            editingState = f1.b_2.t(false)
            composer.k0(editingState)
        }
        val editing = editingState as MutableState<Boolean>
        var savingState = composer.P()
        if (savingState === empty) {
            savingState = f1.b_2.t(false)
            composer.k0(savingState)
        }
        val saving = savingState as MutableState<Boolean>
        var errorState = composer.P()
        if (errorState === empty) {
            errorState = f1.b_2.t(null)
            composer.k0(errorState)
        }
        val error = errorState as MutableState<String?>
        var confirmingState = composer.P()
        if (confirmingState === empty) {
            confirmingState = f1.b_2.t(false)
            composer.k0(confirmingState)
        }
        val confirming = confirmingState as MutableState<Boolean>
        var scopeValue = composer.P()
        if (scopeValue === empty) {
            scopeValue = f1.b_2.k(composer)
            composer.k0(scopeValue)
        }
        val coroutineScope = scopeValue as CoroutineScope
        // Reloads the patient's details whenever the patient id changes.
        val patientId = patient.id
        // The load lambda is rebuilt whenever h reports the patient changed, while e receives
        // patientId as its key.
        val patientChanged = composer.h(patient)
        var loadEffect = composer.P()
        if (patientChanged || loadEffect === empty) {
            loadEffect = r2.a3_2(patient, fieldValues, language, loading, editing, error, null, 4)
            composer.k0(loadEffect)
        }
        f1.b_2.e(composer, patientId, loadEffect as Function2<Any?, Any?, Any?>)
        // The flags pass (dirty and 0x70) or 0xd86; 0x70 keeps onBack's bits 16 and 32.
        ScreenScaffold(
            "Edit my details", onBack,
            n1.i_2.d(
                -1937366058,
                EditDetailsActions(
                    coroutineScope, patient, onSaved, saving, editing, error, fieldValues, language, loading,
                    confirming
                ), composer
            ),
            n1.i_2.d(-242379481, EditDetailsBody(confirming, error, patient, editing, fieldValues, language, loading), composer),
            composer, (dirty and 0x70) or 0xd86, 0
        )
    } else {
        composer.V()
    }
    // Reached on both branches; the stored lambda captures the original changed, not dirty.
    val restartScope = composer.t()
    if (restartScope != null) {
        restartScope.d = b1.x_2(patient, onBack, onSaved, changed, 12)
    }
}

fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Read-only row: lock icon, label and value side by side.
fun labeledField(label: String, value: String, composer: f1.s_2, changed: Int) {
    composer.b0(1681428893)
    // Only value is tested; (dirty and 0x13) equals 18 when bit 0 is clear and bits 2 and 16 are
    // set.
    val dirty = changed or (if (composer.f(value)) 32 else 16)
    if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
        val modifier = r1.o_2.a
        val rowModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
        val verticalAlignment = r1.c_2.p
        val measurePolicy = d0.b1_2.a(d0.h_2.a, verticalAlignment, composer, 48)
        val key = composer.T
        // Folds the 64-bit key into an Int by xoring its halves, e.g. 0x100000002 gives 3.
        val compositeKeyHash = (key xor (key ushr 32)).toInt()
        val localMap = composer.l()
        val materialized = r1.a_2.c(composer, rowModifier)
        val factory = q2.i_2.b
        composer.d0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.n0()
        }
        f1.b_2.x(composer, measurePolicy, q2.i_2.f)
        f1.b_2.x(composer, localMap, q2.i_2.e)
        val setCompositeKeyHash = q2.i_2.g
        // D runs when S is true or P returns something other than compositeKeyHash, so an
        // unchanged hash is not written again.
        if (composer.S || composer.P() != compositeKeyHash) {
            o2.z_2.D(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        f1.b_2.x(composer, materialized, q2.i_2.d)
        val icon = r0.p_2.s()
        val iconModifier = androidx.compose.foundation.layout.d_2.m(modifier, 16f)
        val colorsLocal = b1.m2_2.a
        b1.q7_2.b(icon, "Locked", iconModifier, (composer.j(colorsLocal) as b1.l2_2).s, composer, 432, 0)
        d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifier, 8f))
        val typographyLocal = ue.a
        val labelStyle = (composer.j(typographyLocal) as te).k
        val labelColor = (composer.j(colorsLocal) as b1.l2_2).s
        // Weights 0.42 and 0.58 sum to 1, giving the label 42% and the value 58% of the width left
        // after the icon and spacer.
        val labelWeight = 0.42f
        // The weight must be positive and is capped at Float.MAX_VALUE; both constants pass, so
        // neither check fires.
        if (!(0.42f > 0.0)) {
            e0.a_2.a("invalid weight; must be greater than zero")
        }
        fd.b(
            label, LayoutWeightElement(if (0.42f > Float.MAX_VALUE) Float.MAX_VALUE else labelWeight, true), labelColor,
            0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 131064
        )
        val valueStyle = (composer.j(typographyLocal) as te).k
        if (!(0.58f > 0.0)) {
            e0.a_2.a("invalid weight; must be greater than zero")
        }
        fd.b(
            value, LayoutWeightElement(if (0.58f > Float.MAX_VALUE) Float.MAX_VALUE else 0.58f, true), 0L, 0L, null,
            null, 0L, null, null, 0L, 0, false, 0, 0, valueStyle, composer, (dirty shr 3) and 0xe, 0, 131068
        )
        composer.p(true)
    } else {
        composer.V()
    }
    val restartScope = composer.t()
    if (restartScope != null) {
        restartScope.d = FieldRowRestart(changed, 3, label, value)
    }
}
