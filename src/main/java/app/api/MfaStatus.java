/*
 * Immutable record of whether MFA is enabled and allowed and how many recovery codes remain, with
 * equality and hashing over all three values.
 */
package app.api;

public final class MfaStatus {
    public final boolean allowed;
    public final boolean enabled;
    public final int recoveryLeft;

    /**
     * Takes recoveryLeft first, then enabled, then allowed, an order unlike the field and toString
     * order.
     */
    public MfaStatus(int recoveryLeft, boolean enabled, boolean allowed) {
        this.enabled = enabled;
        this.allowed = allowed;
        this.recoveryLeft = recoveryLeft;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MfaStatus)) {
            return false;
        }
        MfaStatus mfaStatus = (MfaStatus) obj;
        return this.enabled == mfaStatus.enabled
            && this.allowed == mfaStatus.allowed
            && this.recoveryLeft == mfaStatus.recoveryLeft;
    }

    @Override
    public final int hashCode() {
        // Example: enabled true, allowed false, recoveryLeft 5 give (1231*31+1237)*31+5 =
        // 39398*31+5 = 1221343.
        return ((this.enabled ? 1231 : 1237) * 31
            + (this.allowed ? 1231 : 1237)) * 31
            + this.recoveryLeft;
    }

    @Override
    public final String toString() {
        final StringBuilder stringBuilder = new StringBuilder("MfaStatus(enabled=");
        stringBuilder.append(this.enabled);
        stringBuilder.append(", allowed=");
        stringBuilder.append(this.allowed);
        stringBuilder.append(", recoveryLeft=");
        stringBuilder.append(this.recoveryLeft);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
