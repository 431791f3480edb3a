package app.ui4;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import screens.VisitNotes;
import securestore.SecureStorage;

/** Removes the visit note at $item, then saves the list (NotesCard's remove button). */
public final class RemoveItemAction implements Function0 {
    public final int $item;
    public final SecureStorage $store;
    public final SnapshotStateList $map;

    public RemoveItemAction(SnapshotStateList options, int index, SecureStorage store) {
        this.$map = options;
        this.$item = index;
        this.$store = store;
    }

    @Override
    public final Object invoke() {
        SnapshotStateList options = this.$map;
        // Removal happens before the save, so the list is saved after the change.
        options.remove(this.$item);
        VisitNotes.save(this.$store, options);
        return Unit.INSTANCE;
    }
}
