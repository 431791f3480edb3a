package app.ui;

import kotlin.Unit;

public final class LoadingStateHolder {
    public final x.m0_2 source;
    public u7.g_2 scope;
    public final v.l0_2 flags = new v.l0_2(Boolean.FALSE);

    public LoadingStateHolder(x.m0_2 source) {
        this.source = source;
    }

    /**
     * True if either flag in flags is set.
     */
    public final boolean isBusy() {
        v.l0_2 flags = this.flags;
        return (Boolean) flags.b.getValue() || (Boolean) flags.c.getValue();
    }

    /**
     * Clears only flag c. Flag b keeps its value, so isBusy may stay true.
     */
    public final void clearFlag() {
        Boolean cleared = Boolean.FALSE;
        this.flags.c.setValue(cleared);
    }

    public final Object load(x.j0_2 params, d7.j_2 completion) {
        ClearFlagBlock cleanOnCancel = new ClearFlagBlock(this, null, 0);
        LoadBlock block = new LoadBlock(this, cleanOnCancel, params, null, 0);
        // The suspension marker passes through; any other result becomes Unit.
        Object result = u7.x_2.e(new c1.q0_2(params, this.source, block, null), completion);
        if (result == coroutine.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
