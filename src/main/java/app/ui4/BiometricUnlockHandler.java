/*
 * Serves as a one-argument callback with two behaviours, and each constructor fixes which one
 * through branch. The constructor taking a FragmentActivity and SecureStorage sets branch 0, and
 * invoke then builds a FingerprintUnlockToggle from the stored fields and forwards the argument to
 * it. The other constructor sets branch 1, and invoke casts the same four fields to a Function0
 * and two y1 values for the drawing path. The fields are typed Object so that both shapes can
 * share them.
 */
package app.ui4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;
import securestore.SecureStorage;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class BiometricUnlockHandler implements Function1 {
    /**
     * Set only by the constructors. 0 selects the fingerprint toggle, and any other value selects
     * the drawing path.
     */
    public final int branch;

    public final Object target;
    public final boolean enabled;
    public final Object session;
    public final Object flagState;

    public BiometricUnlockHandler(Function0 target, boolean enabled, y1.g_2 session, y1.m_2 flagState) {
        branch = 1;
        this.target=target;
        this.enabled = enabled;
        this.session = session;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (branch) {
            case 0:
                // The fingerprint switch stands apart as FingerprintUnlockToggle.
                return new FingerprintUnlockToggle(enabled, (FragmentActivity) target, (SecureStorage) session, (MutableState) flagState).invoke(obj);
            default: {
                // These casts hold only for an instance built by the Function0 constructor,
                // because the other constructor stores a FragmentActivity, SecureStorage and
                // MutableState in the same fields.
                Function0 reverseScrolling = (Function0) target;
                y1.g_2 canvas = (y1.g_2) session;
                y1.m_2 density = (y1.m_2) flagState;
                q2.i0_2 scope = (q2.i0_2) obj;
                scope.b();
                a2.c_2 phase = scope.f;
                // When the Function0 returns false, phase.e is not called at all, and invoke still
                // returns Unit.
                if (((Boolean) reverseScrolling.invoke()).booleanValue()) {
                    if(enabled) {
                        long timeNanos = phase.M();
                        a2.b_2 surface = phase.g;
                        // count is read before the A call so that the finally block can pass that
                        // same value to o2.z_2.F, even when phase.e throws.
                        long count = surface.v();
                        surface.p().m();
                        try {
                            // Mirror horizontally around the pivot before drawing
                            ((v5.i_2) surface.g).A(-1.0f, 1.0f, timeNanos);
                            phase.e(canvas, density);
                        }  finally {
                            o2.z_2.F(surface, count);
                        }
                    } else {
                        // The same phase.e call runs here without the A(-1, 1) call and without
                        // the try/finally around it.
                        phase.e(canvas, density);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    public BiometricUnlockHandler(boolean enabled, FragmentActivity target, SecureStorage session, MutableState flagState) {
        branch = 0;
        this.enabled = enabled;
        this.target = target;
        this.session = session;
        this.flagState = flagState;
    }
}
