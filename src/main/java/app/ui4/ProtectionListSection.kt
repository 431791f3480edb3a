package app.ui4

import androidx.compose.foundation.layout.LayoutWeightElement
import app.api.Translations2
import app.ui.fd
import app.ui.kb
import app.ui.te
import app.ui.ue

class ProtectionListSection(
  private val protectionCount: Int,
  private val protections: List<Triple<String, Boolean, (() -> Unit)?>>,
  private val recoveryEmailState: f1.b1_2<Boolean?>,
) : (d0.r_2, f1.s_2, Int) -> Unit {
  override fun invoke(scope: d0.r_2, composer: f1.s_2, changed: Int) {
    if (composer.S(changed and 1, (changed and 0x11) != 16)) {
      // This reads, e.g., "2 of 5 protections on". protectionCount is shown as given and is never
      // compared with protections.size.
      fd.b(
        "$protectionCount ${Translations2.translate("of")} ${protections.size} ${Translations2.translate("protections on")}",
        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
        (composer.j(ue.a) as te).h,
        composer, 0, 0, 131070,
      )
      // This a0 pairs with the p(false) after the loop, so all rows fall between the two calls.
      composer.a0(1158213950)
      for (spec in protections) {
        val item = spec
        val name = item.first
        val enabled = item.second
        val onClick = item.third
        // Row layout for one protection entry.
        val modifier = r1.o_2.a
        val rowModifier = androidx.compose.foundation.layout.c_2.k(
          androidx.compose.foundation.layout.d_2.c(modifier, 1.0f),
          0.0f, 2, 1,
        )
        val verticalAlignment = r1.c_2.p
        val measurePolicy = d0.b1_2.a(d0.h_2.a, verticalAlignment, composer, 48)
        val keyHash = composer.T
        // Folds the 64-bit key into an Int by XOR of its high and low halves, e.g.
        // 0x0000000100000002 gives 3.
        val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
        val localMap = composer.l()
        val materializedModifier = r1.a_2.c(composer, rowModifier)
        val nodeFactory = q2.i_2.b
        composer.d0()
        if (composer.S) {
          composer.k(nodeFactory)
        } else {
          composer.n0()
        }
        f1.b_2.x(composer, measurePolicy, q2.i_2.f)
        f1.b_2.x(composer, localMap, q2.i_2.e)
        val setCompoundKey = q2.i_2.g
        if (composer.S || composer.P() != compoundKey) {
          o2.z_2.D(compoundKey, composer, compoundKey, setCompoundKey)
        }
        f1.b_2.x(composer, materializedModifier, q2.i_2.d)
        val icon = if (enabled) r7.j_2.s() else z0.b_2.d()
        val tint: Long
        if (enabled) {
          composer.a0(-2085469494)
          composer.p(false)
          tint = AppColors.active
        } else {
          composer.a0(-2085468093)
          tint = (composer.j(b1.m2_2.a) as b1.l2_2).w
          composer.p(false)
        }
        b1.q7_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(modifier, 18), tint, composer, 432, 0)
        d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifier, 10))
        val typography = ue.a
        val nameStyle = (composer.j(typography) as te).k
        // The weight is the constant 1.0, so this check always passes and the error call is never
        // reached.
        if (!(1.0f > 0.0)) {
          e0.a_2.a("invalid weight; must be greater than zero")
        }
        fd.b(
          name,
          LayoutWeightElement(1.0f, true),
          0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
          nameStyle,
          composer, 0, 0, 131068,
        )
        // A disabled protection with an action gets a button. An enabled one, or one whose action
        // is null, shows a translated "On" or "Off" label instead.
        if (!enabled && onClick != null) {
          composer.a0(-2085460657)
          kb.o(onClick, null, false, null, null, null, AppRoutes.protectionActionContent, composer, 805306368, 510)
          composer.p(false)
        } else {
          composer.a0(-224697207)
          val status = Translations2.translate(if (enabled) "On" else "Off")
          val statusStyle = (composer.j(typography) as te).n
          fd.b(
            status,
            null,
            (composer.j(b1.m2_2.a) as b1.l2_2).s,
            0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            statusStyle,
            composer, 0, 0, 131066,
          )
          composer.p(false)
        }
        composer.p(true)
      }
      composer.p(false)
      // Only an explicit false shows the hint. Both null and true skip it.
      if (recoveryEmailState.value == false) {
        composer.a0(1545690722)
        val hint = Translations2.translate("Add a recovery email below so you can reset your password yourself.")
        val hintStyle = (composer.j(ue.a) as te).l
        fd.b(
          hint,
          null,
          (composer.j(b1.m2_2.a) as b1.l2_2).s,
          0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
          hintStyle,
          composer, 0, 0, 131066,
        )
      } else {
        composer.a0(1460798493)
      }
      composer.p(false)
    } else {
      composer.V()
    }
  }
}
