package app.ui4;

public final class RemoveItemAction implements k7.a_2 {
    public final int $item;
    public final u2.b_2 $store;
    public final p1.r_2 $map;

    public RemoveItemAction(p1.r_2 options, int i, u2.b_2 store) {
        this.$map = options;
        this.$item = i;
        this.$store = store;
    }

    @Override
    public final Object invoke() {
        p1.r_2 options = this.$map;
        // Removal happens before saveOptions, so the options object is saved after the change.
        options.remove(this.$item);
        ComposeHelpers.saveOptions(this.$store, options);
        return x6.o_2.a;
    }
}
