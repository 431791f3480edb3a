/*
 * Acts as a factory of default values picked by an integer kind fixed at construction, and each
 * invoke runs the chosen case again. Some kinds return values read from fields of other classes.
 * Others build a new object on every call, such as a UUID, a mutable state, Shapes from
 * ShapeDefaults or a Typography. Kind 21 looks up three InputMethodManager fields by reflection
 * and falls back to c.y_2.a when one is missing. Any kind outside 0 to 28 calls f1.t_2.d with a
 * message and then throws.
 */
package app.ui;

import java.lang.reflect.Field;
import java.util.UUID;

import android.view.inputmethod.InputMethodManager;
import androidx.compose.material3.ShapeDefaults;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;

public final class DefaultProvider implements Function0 {
    /**
     * Read only by the switch in invoke, and values outside 0..28 end in the throwing default
     * branch.
     */
    public final int kind;

    public DefaultProvider(int i) {
        this.kind = i;
    }

    @Override // Function0
    public final Object invoke() {
        c.x_2 result;
        // The unused reads below initialize the class that owns the field.
        switch (this.kind) {
            case 0: {
                float unused = b1.n_2.a;
                return b1.o5_2.a;
            }
            case 1: {
                ProvidableCompositionLocal unused = b1.w_2.a;
                return b1.u5_2.a;
            }
            case 2: {
                ProvidableCompositionLocal unused = b1.w_2.a;
                return b1.v5_2.a;
            }
            case 3:
                return b1.m2_2.e(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1);
            case 4: {
                ProvidableCompositionLocal unused = b1.m2_2.a;
                return Boolean.TRUE;
            }
            case 5:
                // Kinds 5 and 6 wrap their start values through mutableStateOf. Kinds 7 and 8 return
                // plain floats.
                return SnapshotStateKt.mutableStateOf(new g3.z_2(7, 0L, null), SnapshotStateKt.structuralEqualityPolicy());
            case 6:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 7:
                return Float.valueOf(0.0f);
            case 8:
                return Float.valueOf(1.0f);
            case 9: {
                o2.m_2 unused = b1.t7_2.a;
                return Boolean.TRUE;
            }
            case 10:
                return new n3.f_2(48);
            case 11: {
                ProvidableCompositionLocal unused = b1.l8_2.a;
                return Boolean.FALSE;
            }
            case 12:
                return b1.u9.a;
            case 13:
                // A new random UUID object is made on each call, so callers that need one stable
                // id must keep the first result.
                return UUID.randomUUID();
            case 14: {
                float unused = b1.ha.a;
                return b1.p5_2.a;
            }
            case 15:
                return new b1.jb();
            case 16:
                // The five ShapeDefaults sizes are passed in constructor order, from extra small
                // to extra large.
                return new Shapes(ShapeDefaults.INSTANCE.getExtraSmall(), ShapeDefaults.INSTANCE.getSmall(), ShapeDefaults.INSTANCE.getMedium(), ShapeDefaults.INSTANCE.getLarge(), ShapeDefaults.INSTANCE.getExtraLarge());
            case 17:
                return new n3.f_2(0);
            case 18:
                return e1.f1_2.a;
            case 19:
                return new Typography();
            case 20:
                return b3.g0_2.d;
            case 21: {
                Class<InputMethodManager> cls = InputMethodManager.class;
                // The lookups run in order and only NoSuchFieldException is caught. If any of the
                // three names is absent, the remaining lookups are skipped and the fallback is
                // returned instead of a partial result.
                try {
                    Field declaredField = cls.getDeclaredField("mServedView");
                    declaredField.setAccessible(true);
                    Field declaredField2 = cls.getDeclaredField("mNextServedView");
                    declaredField2.setAccessible(true);
                    Field declaredField3 = cls.getDeclaredField("mH");
                    declaredField3.setAccessible(true);
                    // The constructor receives mH first, then mServedView and mNextServedView,
                    // which is not the lookup order.
                    result = new c.z_2(declaredField3, declaredField, declaredField2);
                } catch (NoSuchFieldException unused) {
                    result = c.y_2.a;
                }
                return result;
            }
            // Kinds 22, 24 and 25 return null after their field read, so callers must accept a
            // null default.
            case 22: {
                ProvidableCompositionLocal unused = c5.a_2.a;
                return null;
            }
            case 23:
                // Like kind 13, but only the string form of the new UUID is returned.
                return UUID.randomUUID().toString();
            case 24: {
                ProvidableCompositionLocal unused = d.f_2.a;
                return null;
            }
            case 25: {
                ProvidableCompositionLocal unused = d.g_2.a;
                return null;
            }
            case 26:
                return new d0.y_2(0);
            case 27:
                return new d1.q_2(new v.c_2(Float.valueOf(0.0f), v.d_2.j, null, 12));
            case 28:
                // nextInt(2147418112) yields 0..2147418111, and adding 65536 shifts that to
                // 65536..2147483647. For example, 0 becomes 65536 and 2147418111 becomes
                // Integer.MAX_VALUE, so the result never drops below 65536 and never overflows.
                return Random.Default.nextInt(2147418112) + 65536;
            default:
                // The message goes to f1.t_2.d, and a6.b_2 is then thrown, so an unknown kind
                // never yields a value.
                f1.t_2.d("Unexpected call to default provider");
                throw new a6.b_2();
        }
    }
}
