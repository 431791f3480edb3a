package app.ui4;

public final class RemoveItemAction implements kotlin.jvm.functions.Function0 {
    public final int $item;
    public final u2.b_2 $store;
    public final androidx.compose.runtime.snapshots.SnapshotStateList $map;

    public RemoveItemAction(androidx.compose.runtime.snapshots.SnapshotStateList options, int i, u2.b_2 store) {
        this.$map = options;
        this.$item = i;
        this.$store = store;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.snapshots.SnapshotStateList options = this.$map;
        // Removal happens before saveOptions, so the options object is saved after the change.
        options.remove(this.$item);
        ComposeHelpers.saveOptions(this.$store, options);
        return kotlin.Unit.INSTANCE;
    }
}
