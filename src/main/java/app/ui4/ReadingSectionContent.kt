package app.ui4

import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui.fd
import app.ui.kb
import app.ui.te
import app.ui.ue
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.ArrayList
import java.util.Locale
import model.ProgrammeNames
import model.Reading
import model.Strings
import util.Comparators

/** Section card bodies: sorted readings, upcoming programmes and the week of daily readings. */
public class ReadingSectionContent(
  @JvmField public val caseIndex: Int,
  @JvmField public val items: ArrayList<*>,
) : Function3<d0.r_2, f1.s_2, Int, Unit> {
  /**
   * caseIndex picks the body. Items must hold Reading in case 0, String in case 1 and
   * Pair<LocalDate, Boolean> otherwise, or the casts throw.
   */
  override fun invoke(scope: d0.r_2, composer: f1.s_2, changed: Int) {
    val caseIndex = this.caseIndex
    val modifier = r1.o_2.a
    val items = items

    when (caseIndex) {
      0 -> {
        // The second argument is false only when (changed and 0x11) is exactly 16. For example, 16
        // gives false and 17 gives true. The else branch calls V() instead of emitting content.
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
          // Every row after the first gets a divider first, so n readings give n - 1 dividers. An
          // empty list emits nothing.
          y6.m_2.q0(items, Comparators(4)).forEachIndexed { index, item ->
            val reading = item as Reading
            // Divider between consecutive rows
            if (index > 0) {
              // Both branches open a group, and the p(false) below closes whichever one ran.
              composer.a0(-1290815165)
              kb.g(null, 0.0f, 0L, composer, 0, 7)
            } else {
              composer.a0(-1425097614)
            }
            composer.p(false)
            ReadingRows.readingRow(reading, false, composer, 0, 2)
          }
        } else {
          composer.V()
        }
      }

      1 -> {
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
          // This a0 is closed by the p(false) after the loop. With no programmes, only the closing
          // note is shown.
          composer.a0(-147394385)
          for (item in items) {
            val programme = item as String
            val rowPolicy = d0.b1_2.a(d0.h_2.a, r1.c_2.p, composer, 48)
            // Emit the layout node of the programme row
            val keyHash = composer.T
            val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
            val localMap = composer.l()
            val materialized = r1.a_2.c(composer, modifier)
            val factory = q2.i_2.b
            // Each row's d0() is closed by the p(true) at the end of the loop body.
            composer.d0()
            if (composer.S) {
              composer.k(factory)
            } else {
              composer.n0()
            }
            f1.b_2.x(composer, rowPolicy, q2.i_2.f)
            f1.b_2.x(composer, localMap, q2.i_2.e)
            val setKeyHash = q2.i_2.g
            if (composer.S || composer.P() != compositeKeyHash) {
              o2.z_2.D(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            f1.b_2.x(composer, materialized, q2.i_2.d)
            ProgrammeIcons.programmeIcon(programme, 32, composer, 48, 0)
            d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifier, 10))
            val programmeName = ProgrammeNames.displayName(programme)
            val nameStyle = (composer.j(ue.a) as te).k
            if (!(1.0f > 0.0)) {
              e0.a_2.a("invalid weight; must be greater than zero")
            }
            fd.b(
              programmeName,
              LayoutWeightElement(1.0f, true),
              0L,
              0L,
              null,
              null,
              0L,
              null,
              null,
              0L,
              0,
              false,
              0,
              0,
              nameStyle,
              composer,
              0,
              0,
              131068
            )
            CommonUi.pill(
              Strings.localized("Coming soon"),
              (composer.j(b1.m2_2.a) as b1.l2_2).f,
              null,
              composer,
              0,
              4
            )
            // This closes the row opened at the top of this iteration. It must come before the
            // next row starts.
            composer.p(true)
          }
          composer.p(false)
          val note = Strings.localized("These programmes are being built. The MED21 team will contact you when they start.")
          val noteStyle = (composer.j(ue.a) as te).l
          fd.b(
            note,
            null,
            (composer.j(b1.m2_2.a) as b1.l2_2).s,
            0L,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            noteStyle,
            composer,
            0,
            0,
            131066
          )
        } else {
          composer.V()
        }
      }

      else -> {
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
          val weekModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
          val weekPolicy = d0.b1_2.a(d0.h_2.g, r1.c_2.o, composer, 6)
          // Emit the layout node of the week row
          val weekKeyHash = composer.T
          val weekCompositeKeyHash = (weekKeyHash xor (weekKeyHash ushr 32)).toInt()
          val weekLocalMap = composer.l()
          val weekMaterialized = r1.a_2.c(composer, weekModifier)
          val weekFactory = q2.i_2.b
          // The week row opened here is closed by the final p(true) at the end of this case, after
          // the day loop's group ends.
          composer.d0()
          if (composer.S) {
            composer.k(weekFactory)
          } else {
            composer.n0()
          }
          f1.b_2.x(composer, weekPolicy, q2.i_2.f)
          f1.b_2.x(composer, weekLocalMap, q2.i_2.e)
          val weekSetKeyHash = q2.i_2.g
          if (composer.S || composer.P() != weekCompositeKeyHash) {
            o2.z_2.D(weekCompositeKeyHash, composer, weekCompositeKeyHash, weekSetKeyHash)
          }
          f1.b_2.x(composer, weekMaterialized, q2.i_2.d)
          composer.a0(-734226635)
          for (item in items) {
            val day = item as Pair<*, *>
            val date = day.first as LocalDate
            val hasReading = day.second as Boolean
            val dayPolicy = d0.p_2.a(d0.h_2.c, r1.c_2.s, composer, 48)
            // Emit the layout node of the day column
            val dayKeyHash = composer.T
            val dayCompositeKeyHash = (dayKeyHash xor (dayKeyHash ushr 32)).toInt()
            val dayLocalMap = composer.l()
            val dayMaterialized = r1.a_2.c(composer, modifier)
            val factory = q2.i_2.b
            // Each day column is closed by the p(true) at the end of the loop body. The circle box
            // below is nested inside it.
            composer.d0()
            if (composer.S) {
              composer.k(factory)
            } else {
              composer.n0()
            }
            val setPolicy = q2.i_2.f
            f1.b_2.x(composer, dayPolicy, setPolicy)
            val setLocalMap = q2.i_2.e
            f1.b_2.x(composer, dayLocalMap, setLocalMap)
            val setKeyHash = q2.i_2.g
            if (composer.S || composer.P() != dayCompositeKeyHash) {
              o2.z_2.D(dayCompositeKeyHash, composer, dayCompositeKeyHash, setKeyHash)
            }
            val setModifier = q2.i_2.d
            f1.b_2.x(composer, dayMaterialized, setModifier)
            val circleModifier = r0.p_2.j(androidx.compose.foundation.layout.d_2.m(modifier, 34), l0.e_2.a)
            val circleColor: Long
            // The circle colour depends only on the Boolean in the pair.
            if (hasReading) {
              composer.a0(1621780055)
              circleColor = (composer.j(b1.m2_2.a) as b1.l2_2).a
            } else {
              composer.a0(1621781310)
              circleColor = (composer.j(b1.m2_2.a) as b1.l2_2).r
            }
            composer.p(false)
            val boxModifier = androidx.compose.foundation.a_2.b(circleModifier, circleColor, y1.i0_2.a)
            val boxPolicy = d0.l_2.d(r1.c_2.j, false)
            // Emit the layout node of the day circle
            val boxKeyHash = composer.T
            val boxCompositeKeyHash = (boxKeyHash xor (boxKeyHash ushr 32)).toInt()
            val boxLocalMap = composer.l()
            val boxMaterialized = r1.a_2.c(composer, boxModifier)
            // The box reuses the factory and setter values read for the day column.
            composer.d0()
            if (composer.S) {
              composer.k(factory)
            } else {
              composer.n0()
            }
            f1.b_2.x(composer, boxPolicy, setPolicy)
            f1.b_2.x(composer, boxLocalMap, setLocalMap)
            if (composer.S || composer.P() != boxCompositeKeyHash) {
              o2.z_2.D(boxCompositeKeyHash, composer, boxCompositeKeyHash, setKeyHash)
            }
            f1.b_2.x(composer, boxMaterialized, setModifier)
            if (hasReading) {
              composer.a0(1749734951)
              val checkIcon = r7.j_2.s()
              val iconTint = (composer.j(b1.m2_2.a) as b1.l2_2).b
              b1.q7_2.b(
                checkIcon,
                null,
                androidx.compose.foundation.layout.d_2.m(modifier, 20),
                iconTint,
                composer,
                432,
                0
              )
            } else {
              composer.a0(1727387640)
            }
            composer.p(false)
            // This closes the circle box. The day label that follows belongs to the column, not
            // the box.
            composer.p(true)
            d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.e(modifier, 4))
            // Locale.ENGLISH fixes day names to English whatever the device locale is.
            val displayName = date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
            val dayLabel = s7.i_2.b0(displayName, 2)
            val labelStyle = (composer.j(ue.a) as te).o
            // Today's label is emphasised
            fd.b(
              dayLabel,
              null,
              0L,
              0L,
              if (date == LocalDate.now()) f3.k_2.k else f3.k_2.h,
              null,
              0L,
              null,
              null,
              0L,
              0,
              false,
              0,
              0,
              labelStyle,
              composer,
              0,
              0,
              131006
            )
            composer.p(true)
          }
          composer.p(false)
          composer.p(true)
          // Counts entries whose second value is true. With 3 such entries the text reads "3 of 7
          // days with a reading".
          val daysWithReading = items.count { (it as Pair<*, *>).second as Boolean }
          val summaryStyle = (composer.j(ue.a) as te).l
          fd.b(
            "$daysWithReading of 7 days with a reading",
            null,
            (composer.j(b1.m2_2.a) as b1.l2_2).s,
            0L,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            summaryStyle,
            composer,
            0,
            0,
            131066
          )
        } else {
          composer.V()
        }
      }
    }
  }
}
