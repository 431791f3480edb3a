/*
 * Dispatches to one of many small composable bodies by a mode number fixed at construction. The
 * bodies are text labels, icons, and calls into AppScreens and BookingScreens. Modes 27 and 28 and
 * unlisted values forward to another composable with fresh changed flags. Fourteen listed modes go
 * to SignUpFieldLabel. The remaining modes draw one Text or Icon behind the shared skip guard.
 * Beyond the mode, the only state is the Place icon cached in PlaceKt._place.
 */
package app.ui4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.api.Translations2;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material.icons.filled.PlaceKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.VectorKt;

public final class FormFieldContent implements Function2 {
    /**
     * Set once. Any value without its own case falls to the default branch, which draws
     * AppScreens.defaultContent.
     */
    public final int mode;
    public FormFieldContent(int n) {
        mode = n;
    }
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            default: {
                Composer composer = (Composer)composerArg;
                // The default branch and modes 27 and 28 ignore changedArg and pass updateChangedFlags(1)
                // instead.
                AppScreens.defaultContent(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            case 28: {
                Composer composer = (Composer)composerArg;
                AppScreens.radarLoader(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            case 27: {
                Composer composer = (Composer)composerArg;
                BookingScreens.showSpacer(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            case 26: {
                Composer composer = (Composer)composerArg;
                Integer n = (Integer)changedArg;
                // Every remaining case uses the same guard. The second argument is false only when
                // the low two bits of changed are 2: 2 or 6 give false, while 0, 1, 3 or 7 give
                // true. On the false path skipToGroupEnd() is called and nothing else is drawn.
                if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    // Only this label goes through Translations2.translate. The other texts in
                    // this class are fixed English strings.
                    TextKt.Text(Translations2.translate("Share my readings"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x3FFFE);
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    // "Filled.Place" icon, built on first use and cached
                    ImageVector imageVector = PlaceKt._place;
                    // The null check means the path is built only once; later calls reuse the
                    // stored vector.
                    if (imageVector == null) {
                        // A 24 dp default size over a 24 by 24 viewport, so one path unit maps to
                        // one dp.
                        ImageVector.Builder builder = new ImageVector.Builder("Filled.Place", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int vectorDefault = VectorKt.getDefaultFillType();
                        SolidColor solidBrush = new SolidColor(Color.Companion.getBlack());
                        // Outer path: a teardrop that starts at the top point (12, 2), curves left
                        // to (5, 9), down to the tip at (12, 22), up to (19, 9) and back to (12,
                        // 2).
                        PathBuilder pathBuilder = new PathBuilder().moveTo(12.0f, 2.0f);
                        pathBuilder.curveTo(8.13f, 2.0f, 5.0f, 5.13f, 5.0f, 9.0f);
                        pathBuilder.curveToRelative(0.0f, 5.25f, 7.0f, 13.0f, 7.0f, 13.0f);
                        pathBuilder.reflectiveCurveToRelative(7.0f, -7.75f, 7.0f, -13.0f);
                        pathBuilder.curveToRelative(0.0f, -3.87f, -3.13f, -7.0f, -7.0f, -7.0f);
                        pathBuilder.close();
                        // Inner path: a circle of radius 2.5 centred at (12, 9), drawn as four
                        // quarter arcs from its bottom point (12, 11.5) through (9.5, 9), (12,
                        // 6.5) and (14.5, 9).
                        pathBuilder.moveTo(12.0f, 11.5f);
                        pathBuilder.curveToRelative(-1.38f, 0.0f, -2.5f, -1.12f, -2.5f, -2.5f);
                        pathBuilder.reflectiveCurveToRelative(1.12f, -2.5f, 2.5f, -2.5f);
                        pathBuilder.reflectiveCurveToRelative(2.5f, 1.12f, 2.5f, 2.5f);
                        pathBuilder.reflectiveCurveToRelative(-1.12f, 2.5f, -2.5f, 2.5f);
                        pathBuilder.close();
                        // Filled black; the Icon call applies its own tint when drawing.
                        builder.addPath(pathBuilder.getNodes(), vectorDefault, "", solidBrush);
                        imageVector = builder.build();
                        PlaceKt._place = imageVector;
                    }
                    // The null contentDescription leaves the icon without an accessibility label,
                    // as in every Icon branch here.
                    IconKt.Icon(imageVector, null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Composer composer = (Composer)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    IconKt.Icon(r4.a_2.A(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Composer composer = (Composer)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    IconKt.Icon(r4.a_2.t(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                Composer composer = (Composer)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    IconKt.Icon(r0.p_2.l(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    IconKt.Icon(r3.a_2.D(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 11: {

                Composer composer = (Composer)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    IconKt.Icon(r7.j_2.t(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 10: {

                Composer composer = (Composer)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    // A fixed English text that is not translated, unlike mode 26.
                    TextKt.Text("Health facility (optional)", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x3FFFE);
                }
                return Unit.INSTANCE;
            }

            case 9: {
                Composer composer = (Composer)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    // Padding is 24 start, 16 top, 12 end and 0 bottom, in dp. The last mask
                    // differs from the other Text calls because a modifier is passed here.
                    TextKt.Text("Date of birth", PaddingKt.padding(Modifier.Companion, 24, 16, 12, 0.0F), 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x3FFFC);
                }
                return Unit.INSTANCE;
            }
            case 6: {

                Composer composer = (Composer)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    IconKt.Icon(r4.a_2.u(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    TextKt.Text("Email (needed)", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x3FFFE);
                }
                return Unit.INSTANCE;
            }
            case 4: {

                Composer composer = (Composer)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    // Same call shape as the other icon cases; only the vector accessor differs.
                    IconKt.Icon(r0.p_2.s(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            // The sign-up form's field labels stand apart as SignUpFieldLabel.
            case 1: case 2: case 3: case 7: case 8: case 12: case 13: case 15: case 17: case 20: case 22: case 23: case 24: case 25:
                // Each call builds a new SignUpFieldLabel with the same mode and the original
                // arguments, so its cases decide what these fourteen values draw and whether they
                // skip.
                return new SignUpFieldLabel(mode).invoke(composerArg, changedArg);
            case 0: {
                Composer composer = (Composer)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.shouldExecute((n.intValue() & 3) != 2, n.intValue() & 1))) {composer.skipToGroupEnd();} else {
                    // Uses the same vector accessor as mode 16, so both modes show the same icon.
                    IconKt.Icon(r0.p_2.l(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The first argument is not read. Both constructors store only the mode, so the same mode
     * gives the same behaviour.
     */
    public FormFieldContent(int ignored, int n) {
        mode = n;
    }
}
