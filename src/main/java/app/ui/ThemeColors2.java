package app.ui;

public abstract class ThemeColors2 {
    /**
     * Key read through composer.j in colorFor.
     */
    public static final f1.u2_2 themeLocal = new f1.u2_2(new ThemeKey(19));
    /**
     * Maps each role ordinal to a field of the current AppColors2. The order differs from field
     * order: ordinals 0 to 2 are j, k, l, and 3 is a. Reordering role constants therefore changes
     * the colour returned.
     */
    public static final b3.o0_2 colorFor(e1.d1_2 role, f1.s_2 composer) {
        AppColors2 colors = (AppColors2) composer.j(themeLocal);
        switch (role.ordinal()) {
            case 0:
                return colors.j;
            case 1:
                return colors.k;
            case 2:
                return colors.l;
            case 3:
                return colors.a;
            case 4:
                return colors.b;
            case 5:
                return colors.c;
            case 6:
                return colors.d;
            case 7:
                return colors.e;
            case 8:
                return colors.f;
            case 9:
                return colors.m;
            case 10:
                return colors.n;
            case 11:
                return colors.o;
            case 12:
                return colors.g;
            case 13:
                return colors.h;
            case 14:
                return colors.i;
            case 15:
                return colors.y;
            case 16:
                return colors.z;
            case 17:
                return colors.A;
            case 18:
                return colors.p;
            case 19:
                return colors.q;
            case 20:
                return colors.r;
            case 21:
                return colors.s;
            case 22:
                return colors.t;
            case 23:
                return colors.u;
            case 24:
                return colors.B;
            case 25:
                return colors.C;
            case 26:
                return colors.D;
            case 27:
                return colors.v;
            case 28:
                return colors.w;
            case 29:
                return colors.x;
        }
        // An ordinal above 29 throws a6.b_2 instead of falling back to a colour.
        throw new a6.b_2();
    }
}
