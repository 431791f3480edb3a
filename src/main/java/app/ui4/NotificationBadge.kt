package app.ui4

import app.ui.fd

/**
 * One class backs several composable bodies, selected by variant. Variants 0 and 3 wrap a new
 * NotificationBadge with variant 1 or 2, so the inner text gets the same count.
 */
class NotificationBadge(
  private val count: Int,
  private val variant: Int,
) : (Any, f1.s_2, Int) -> Unit {
  override fun invoke(scope: Any, composer: f1.s_2, changed: Int) {
    when (variant) {
      0 -> {
        // The second argument is false only when the masked value is exactly 16: bit 4 set and bit
        // 0 clear.
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
          // A zero or negative count draws no badge. Both branches call a0 with their own key and
          // share the single p(false) after the if.
          if (count > 0) {
            composer.a0(637773934)
            b1.f0_2.a(null, 0L, 0L, n1.i_2.d(-780095725, NotificationBadge(count, 1), composer), composer, 3072, 7)
          } else {
            composer.a0(-1747423673)
          }
          composer.p(false)
        } else {
          composer.V()
        }
      }
      1, 2 -> {
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
          // Counts above 9 collapse, e.g. 12 shows "9+" while 7 shows "7". A negative count called
          // directly with variant 1 or 2 prints as is, e.g. "-1".
          fd.b(
            if (count > 9) "9+" else count.toString(),
            null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            composer, 0, 0, 262142,
          )
        } else {
          composer.V()
        }
      }
      3 -> {
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
          if (count > 0) {
            composer.a0(935419240)
            b1.f0_2.a(null, 0L, 0L, n1.i_2.d(-215652379, NotificationBadge(count, 2), composer), composer, 3072, 7)
          } else {
            composer.a0(-1088602443)
          }
          composer.p(false)
        } else {
          composer.V()
        }
      }
      else -> {
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
          val icon: e2.f_2
          if (count > 0) {
            // Filled.Notifications icon, built once and cached.
            var notifications = r0.i_2.m
            if (notifications == null) {
              val builder = e2.e_2("Filled.Notifications", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
              val fillType = e2.i0_2.a
              val fill = y1.o0_2(y1.s_2.b)
              val path = o2.z_2.x(12.0f, 22.0f)
              path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
              path.f(-4.0f)
              path.d(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
              path.b()
              path.i(18.0f, 16.0f)
              path.m(-5.0f)
              path.d(0.0f, -3.07f, -1.64f, -5.64f, -4.5f, -6.32f)
              path.g(13.5f, 4.0f)
              path.d(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
              path.k(-1.5f, 0.67f, -1.5f, 1.5f)
              path.m(0.68f)
              path.c(7.63f, 5.36f, 6.0f, 7.92f, 6.0f, 11.0f)
              path.m(5.0f)
              path.h(-2.0f, 2.0f)
              path.m(1.0f)
              path.f(16.0f)
              path.m(-1.0f)
              path.h(-2.0f, -2.0f)
              path.b()
              e2.e_2.a(builder, path.a, fill)
              notifications = builder.b()
              r0.i_2.m = notifications
            }
            icon = notifications
          } else {
            icon = r0.p_2.t()
          }
          // Both the cached Filled.Notifications icon and the r0.p_2.t() icon get the same
          // "Alerts" description.
          b1.q7_2.b(icon, "Alerts", null, 0L, composer, 48, 12)
        } else {
          composer.V()
        }
      }
    }
  }
}
