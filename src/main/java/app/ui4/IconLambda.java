package app.ui4;

import java.util.ArrayList;

/**
 * kind is fixed by which constructor is used: one argument gives 0, two give 1. The int argument
 * is ignored.
 */
public final class IconLambda implements k7.e_2 {
    public final int kind;
    public final boolean reading;

    public IconLambda(boolean reading) {
        this.kind = 0;
        this.reading = reading;
    }

    public IconLambda(boolean reading, int i) {
        this.kind = 1;
        this.reading = reading;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        f1.s_2 composer = (f1.s_2) obj;
        int intValue = (Integer) obj2;
        x6.o_2 unit = x6.o_2.a;
        boolean z = this.reading;
        switch (this.kind) {
            case 0:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // The icon vectors are built once and cached in their static holders.
                    e2.f_2 icon;
                    // When reading is true, the Stop icon is used with the label "Stop reading".
                    // When false, VolumeUp is used with "Read aloud".
                    if (z) {
                        icon = z0.e_2.c;
                        // The vector is built only while the holder is null. Later calls reuse the
                        // stored one, so changes to the path take effect only before the holder is
                        // first set.
                        if (icon == null) {
                            e2.e_2 builder = new e2.e_2("Filled.Stop", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = e2.i0_2.a;
                            y1.o0_2 fill = new y1.o0_2(y1.s_2.b);
                            ArrayList list = new ArrayList<>(32);
                            list.add(new e2.o_2(6.0F, 6.0F));
                            list.add(new e2.u_2(12.0F));
                            list.add(new e2.a0_2(12.0F));
                            list.add(new e2.m_2(6.0F));
                            list.add(e2.k_2.c);
                            e2.e_2.a(builder, list, fill);
                            icon = builder.b();
                            z0.e_2.c = icon;
                        }
                    } else {
                        icon = r0.p_2.e;
                        if (icon == null) {
                            // Unlike the Stop builder, this one passes true as the eighth
                            // argument.
                            e2.e_2 builder = new e2.e_2("AutoMirrored.Filled.VolumeUp", 24.0F, 24.0F, 24.0F, 24.0F, 0L,
                                    0, true, 96);
                            int fillType = e2.i0_2.a;
                            y1.o0_2 fill = new y1.o0_2(y1.s_2.b);
                            e2.g_2 path = new e2.g_2();
                            path.i(3.0F, 9.0F);
                            path.m(6.0F);
                            path.f(4.0F);
                            path.h(5.0F, 5.0F);
                            path.g(12.0F, 4.0F);
                            path.g(7.0F, 9.0F);
                            path.g(3.0F, 9.0F);
                            path.b();
                            path.i(16.5F, 12.0F);
                            path.d(0.0F, -1.77F, -1.02F, -3.29F, -2.5F, -4.03F);
                            path.m(8.05F);
                            path.d(1.48F, -0.73F, 2.5F, -2.25F, 2.5F, -4.02F);
                            path.b();
                            path.i(14.0F, 3.23F);
                            path.m(2.06F);
                            path.d(2.89F, 0.86F, 5.0F, 3.54F, 5.0F, 6.71F);
                            path.k(-2.11F, 5.85F, -5.0F, 6.71F);
                            path.m(2.06F);
                            path.d(4.01F, -0.91F, 7.0F, -4.49F, 7.0F, -8.77F);
                            path.k(-2.99F, -7.86F, -7.0F, -8.77F);
                            path.b();
                            e2.e_2.a(builder, path.a, fill);
                            icon = r0.p_2.e = builder.b();
                        }
                    }
                    // The label is chosen by the same z as the icon above, so the two stay in
                    // step.
                    b1.q7_2.b(icon, z ? "Stop reading" : "Read aloud",
                            androidx.compose.foundation.layout.d_2.m(r1.o_2.a, 18),
                            ((b1.l2_2) composer.j(b1.m2_2.a)).a, composer, 384, 0);
                } else {
                    composer.V();
                }
                return unit;
            default:
                // This kind skips the guard and delegates on every call, with f1.b_2.A(1) as the
                // last argument.
                ComposeHelpers.readAloud(z, composer, f1.b_2.A(1));
                return unit;
        }
    }
}
