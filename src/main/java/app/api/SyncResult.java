/*
 * Immutable triple of counts, created, duplicates and rejected, with value equality, hashing and
 * text form.
 */
package app.api;

public final class SyncResult {

    /**
     * Counts are stored exactly as given; the constructor applies no range check.
     */
    public final int created;

    public final int duplicates;

    public final int rejected;

    public SyncResult(int created, int duplicates, int rejected) {
        this.created = created;
        this.duplicates = duplicates;
        this.rejected = rejected;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SyncResult)) {
            return false;
        }
        SyncResult syncResult = (SyncResult) obj;
        return this.created == syncResult.created && this.duplicates == syncResult.duplicates && this.rejected == syncResult.rejected;
    }

    @Override
    public final int hashCode() {
        // For 1, 2, 3: (1*31 + 2)*31 + 3 = 1026; large counts simply wrap in int arithmetic.
        return (((this.created * 31) + this.duplicates) * 31) + this.rejected;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SyncResult(created=");
        sb.append(this.created);
        sb.append(", duplicates=");
        sb.append(this.duplicates);
        sb.append(", rejected=");
        sb.append(this.rejected);
        sb.append(")");
        return sb.toString();
    }
}
