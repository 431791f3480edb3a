package app.ui4;

import k7.Function2;
import x6.Unit;

import java.util.List;

// Coroutine body that sets the flag to true
public final class SuspendTask extends d7.j_2 implements Function2 {

    public final int mode;
    public final f1.b1_2 flag;

    public SuspendTask(int mode, b7.c_2 continuation, f1.b1_2 flag) {
        super(2, continuation);
        this.mode = mode;
        this.flag = flag;
    }

    /**
     * A fresh copy keeps mode and flag; the scope argument is not used.
     */
    @Override
    public final b7.c_2 i(b7.c_2 continuation, Object obj) {
        switch (mode) {
            case 0:
                return new SuspendTask(0, continuation, flag);
            default:
                return new SuspendTask(1, continuation, flag);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        u7.v_2 scope = (u7.v_2) obj;
        b7.c_2 continuation = (b7.c_2) obj2;
        switch (mode) {
            case 0:
                // invoke builds a new task and runs its body at once with Unit, so it never
                // suspends.
                SuspendTask task = (SuspendTask) i(continuation, scope);
                Unit unit = Unit.INSTANCE;
                task.k(unit);
                return unit;
            default:
                SuspendTask task2 = (SuspendTask) i(continuation, scope);
                Unit unit2 = Unit.INSTANCE;
                task2.k(unit2);
                return unit2;
        }
    }

    @Override
    public final Object k(Object obj) {
        // Both modes finish in one step and return Unit, never the suspended marker.
        c7.a_2 coroutineSingletons = c7.a_2.COROUTINE_SUSPENDED;
        switch (mode) {
            case 0:
                r7.j_2.E(obj);
                List starterPrompts = AssistantChatKt.starterPrompts;
                // Both modes end the same way, setting the flag to true; mode only survives into
                // the copies.
                flag.setValue(Boolean.TRUE);
                break;
            default:
                r7.j_2.E(obj);
                flag.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
