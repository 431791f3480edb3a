package app.ui4;

/**
 * Every mode does the same thing and passes index to holder.h.
 */
public final class StateSetterAction implements k7.a_2 {
    public final int mode;
    public final int index;
    public final f1.h1_2 holder;
    /**
     * The first int is the index and the last is the mode, which is the reverse of the field
     * order.
     */
    public StateSetterAction(int n, f1.h1_2 intStateHolder, int n2) {
        mode = n2;
        index = n;

        holder = intStateHolder;
    }

    @Override
    public final Object invoke() {

        int n = mode;
        Object unit = x6.o_2.a;
        switch (n) {
            default: {
                holder.h(index);
                return (Object)unit;
            }
            case 1: {
                holder.h(index);
                return (Object)unit;
            }
            case 0: {
                holder.h(index);
                return (Object)unit;
            }
        }
    }

}
