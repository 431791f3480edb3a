package app.ui4;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import screens.VisitNotes;
import securestore.SecureStorage;

/** Removes the visit note at $index, then saves the list (NotesCard's remove button). */
public final class RemoveItemAction implements Function0 {
    public final int $index;
    public final SecureStorage $store;
    public final SnapshotStateList $options;

    public RemoveItemAction(SnapshotStateList options, int index, SecureStorage store) {
        this.$options = options;
        this.$index = index;
        this.$store = store;
    }

    @Override
    public final Object invoke() {
        SnapshotStateList options = this.$options;
        // Removal happens before the save, so the list is saved after the change.
        options.remove(this.$index);
        VisitNotes.save(this.$store, options);
        return Unit.INSTANCE;
    }
}
