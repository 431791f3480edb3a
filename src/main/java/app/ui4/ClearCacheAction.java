/*
 * Callback that acts on one pending reading in the outbox, then reloads the pending list and
 * clears detailReading. Kind 0 and any kind other than 1 remove the reading. Kind 1 keeps the
 * reading but clears its error. The outbox steps are skipped when there is no notifier, but the
 * reload and the reset still happen.
 */
package app.ui4;

import app.api.AuthApiClient;
import app.api.OutboxSync;
import app.api.PendingReading;
import app.api.Reading;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ClearCacheAction implements Function0 {
    public final Reading $reading;
    public final ReferralState $state;
    public final MutableState $detailReading;
    public final int kind;

    public ClearCacheAction(Reading reading, ReferralState state, MutableState detailReading, int kind) {
        this.kind = kind;
        this.$reading = reading;
        this.$state = state;
        this.$detailReading = detailReading;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                OutboxSync outbox = AuthApiClient.INSTANCE.getNotifier();
                if (outbox != null) {
                    outbox.removeFromOutbox(this.$reading.getId());
                }
                this.$state.reloadPending();
                this.$detailReading.setValue(null);
                break;
            // Rewrites the whole outbox in its original order. Every entry whose id matches gets
            // withError(null), and the others are copied unchanged. For example, [A with error, B
            // with error] for reading A saves [A without error, B with error].
            case 1:
                OutboxSync outbox2 = AuthApiClient.INSTANCE.getNotifier();
                if (outbox2 != null) {
                    String targetId = this.$reading.getId();
                    Iterable saved = outbox2.loadOutbox();
                    // collectionSizeOrDefault uses the source size as the capacity when the source
                    // is a collection, and 10 otherwise.
                    Collection collec = new ArrayList(CollectionsKt.collectionSizeOrDefault(saved, 10));
                    Iterator it = saved.iterator();
                    while (it.hasNext()) {
                        Object item2 = it.next();
                        PendingReading entry = (PendingReading) item2;
                        if (entry.getId().equals(targetId)) {
                            entry = entry.withError(null);
                        }
                        collec.add(entry);
                    }
                    outbox2.saveOutbox(new ArrayList(collec));
                }
                this.$state.reloadPending();
                this.$detailReading.setValue(null);
                break;
            default:
                OutboxSync outbox3 = AuthApiClient.INSTANCE.getNotifier();
                if (outbox3 != null) {
                    outbox3.removeFromOutbox(this.$reading.getId());
                }
                this.$state.reloadPending();
                this.$detailReading.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
