package app.ui4;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RemoveItemAction implements Function0 {
    public final int $item;
    public final u2.b_2 $store;
    public final SnapshotStateList $map;

    public RemoveItemAction(SnapshotStateList options, int i, u2.b_2 store) {
        this.$map = options;
        this.$item = i;
        this.$store = store;
    }

    @Override
    public final Object invoke() {
        SnapshotStateList options = this.$map;
        // Removal happens before saveOptions, so the options object is saved after the change.
        options.remove(this.$item);
        ComposeHelpers.saveOptions(this.$store, options);
        return Unit.INSTANCE;
    }
}
