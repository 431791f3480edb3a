package app.ui4;

import app.api.Translations2;
import app.ui.fd;

/**
 * Each mode renders one fixed piece of content. Modes 0 to 28 have their own case, and any other
 * value takes the default branch.
 */
public final class FormFieldContent implements k7.e_2 {
    public final int mode;
    public FormFieldContent(int n) {
        mode = n;
    }
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            default: {
                f1.s_2 composer = (f1.s_2)composerArg;
                // The default branch and modes 27 and 28 ignore changedArg and pass f1.b_2.A(1)
                // instead.
                AppScreens.defaultContent(f1.b_2.A(1), composer);
                return x6.o_2.a;
            }
            case 28: {
                f1.s_2 composer = (f1.s_2)composerArg;
                AppScreens.radarLoader(f1.b_2.A(1), composer);
                return x6.o_2.a;
            }
            case 27: {
                f1.s_2 composer = (f1.s_2)composerArg;
                BookingScreens.showSpacer(f1.b_2.A(1), composer);
                return x6.o_2.a;
            }
            case 26: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                // Every remaining case uses the same guard. The second argument is false only when
                // the low two bits of changed are 2: 2 or 6 give false, while 0, 1, 3 or 7 give
                // true. On the false path V() is called and nothing else is drawn.
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    // Only this label goes through Translations2.translate; the others are
                    // literals. This case passes 0 where the literal cases pass 6.
                    fd.b(Translations2.translate("Share my readings"), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }
            case 25: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    fd.b("Village or estate", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }
            case 24: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    fd.b("Ward", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }
            case 23: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    fd.b("Middle name", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }
            case 22: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    fd.b("Helps Acme Care connect you with care near you.", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }
            case 21: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    // "Filled.Place" icon, built on first use and cached
                    e2.f_2 imageVector = r0.p_2.q;
                    // Only null is checked. Once the field is set, later calls reuse it and never
                    // rebuild the icon.
                    if (imageVector == null) {
                        e2.e_2 builder = new e2.e_2("Filled.Place", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int vectorDefault = e2.i0_2.a;
                        y1.o0_2 solidBrush = new y1.o0_2(y1.s_2.b);
                        e2.g_2 pathBuilder = o2.z_2.x(12.0f, 2.0f);
                        pathBuilder.c(8.13f, 2.0f, 5.0f, 5.13f, 5.0f, 9.0f);
                        pathBuilder.d(0.0f, 5.25f, 7.0f, 13.0f, 7.0f, 13.0f);
                        pathBuilder.k(7.0f, -7.75f, 7.0f, -13.0f);
                        pathBuilder.d(0.0f, -3.87f, -3.13f, -7.0f, -7.0f, -7.0f);
                        pathBuilder.b();
                        pathBuilder.i(12.0f, 11.5f);
                        pathBuilder.d(-1.38f, 0.0f, -2.5f, -1.12f, -2.5f, -2.5f);
                        pathBuilder.k(1.12f, -2.5f, 2.5f, -2.5f);
                        pathBuilder.k(2.5f, 1.12f, 2.5f, 2.5f);
                        pathBuilder.k(-1.12f, 2.5f, -2.5f, 2.5f);
                        pathBuilder.b();
                        e2.e_2.a(builder, pathBuilder.a, solidBrush);
                        imageVector = builder.b();
                        // The built icon is stored in a static field, so it is shared by every
                        // instance and mode.
                        r0.p_2.q = imageVector;
                    }
                    b1.q7_2.b(imageVector, null, null, 0L, composer, 48, 12);
                }
                return x6.o_2.a;
            }
            case 20: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    fd.b("County", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }
            case 19: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    // Icon cases pass 48 and 12 as the trailing ints, unlike the 6, 0 and mask
                    // passed by text cases.
                    b1.q7_2.b(r4.a_2.A(), null, null, 0L, composer, 48, 12);
                }
                return x6.o_2.a;
            }
            case 18: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    b1.q7_2.b(r4.a_2.t(), null, null, 0L, composer, 48, 12);
                }
                return x6.o_2.a;
            }
            case 17: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    // Mode 9 also shows "Date of birth"; editing this text does not change that
                    // case.
                    fd.b("Date of birth", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }
            case 16: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    // Mode 0 renders the same icon from r0.p_2.l(), so the two cases must be
                    // changed together to stay alike.
                    b1.q7_2.b(r0.p_2.l(), null, null, 0L, composer, 48, 12);
                }
                return x6.o_2.a;
            }


            case 15: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    fd.b("Last name", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }
            case 14: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    b1.q7_2.b(r3.a_2.D(), null, null, 0L, composer, 48, 12);
                }
                return x6.o_2.a;
            }



            case 13: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    fd.b("First name", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }



            case 12: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    fd.b("0712 345 678", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }
            case 11: {

                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    b1.q7_2.b(r7.j_2.t(), null, null, 0L, composer, 48, 12);
                }
                return x6.o_2.a;
            }
            case 10: {

                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    fd.b("Health facility (optional)", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }

            case 9: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    // This is the only text case that fills the second argument. Its mask differs
                    // from 0x3FFFE only in the bit of value 2 (0x3FFFC), which is that argument's
                    // position.
                    fd.b("Date of birth", androidx.compose.foundation.layout.c_2.m(r1.o_2.a, 24, 16, 12, 0.0F, 8), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFC);
                }
                return x6.o_2.a;
            }
            case 8: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    fd.b("6-digit code from your email", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }
            case 7: {

                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    fd.b("Phone number", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }
            case 6: {

                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    b1.q7_2.b(r4.a_2.u(), null, null, 0L, composer, 48, 12);
                }
                return x6.o_2.a;
            }
            case 5: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    fd.b("Email (needed)", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }
            case 4: {

                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    b1.q7_2.b(r0.p_2.s(), null, null, 0L, composer, 48, 12);
                }
                return x6.o_2.a;
            }
            case 3: {

                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    fd.b("Relationship, e.g. wife, son", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }
            case 2: {

                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();}
                else
                    {
                        fd.b("Phone", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;
            }
            case 1: {

                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    fd.b("Name", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 0x3FFFE);
                }
                return x6.o_2.a;


            }
            case 0: {
                f1.s_2 composer = (f1.s_2)composerArg;
                Integer n = (Integer)changedArg;
                if (!(composer.S(n.intValue() & 1, (n.intValue() & 3) != 2))) {composer.V();} else {
                    b1.q7_2.b(r0.p_2.l(), null, null, 0L, composer, 48, 12);
                }
                return x6.o_2.a;
            }
        }
    }

    /**
     * Only the second int sets the mode; the first is dropped.
     */
    public FormFieldContent(int ignored, int n) {
        mode = n;
    }
}
