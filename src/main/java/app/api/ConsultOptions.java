/*
 * Immutable value holding whether consultations are enabled, a slot length in minutes and two
 * lists, with value-based equals, hashCode and toString over all four fields.
 */
package app.api;

public final class ConsultOptions {
    public final boolean enabled;
    public final java.util.ArrayList kinds;
    public final java.util.ArrayList clinicians;
    public final int slotMinutes;

    /**
     * The parameter order (enabled, slotMinutes, kinds, clinicians) differs from the field
     * declaration order.
     */
    public ConsultOptions(boolean enabled, int slotMinutes, java.util.ArrayList kinds, java.util.ArrayList clinicians) {
        this.enabled = enabled;
        this.slotMinutes = slotMinutes;
        this.kinds = kinds;
        this.clinicians = clinicians;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ConsultOptions)) {
                return false;
            }
            final ConsultOptions consultOptions = (ConsultOptions) obj;
            if (this.enabled != consultOptions.enabled
                || this.slotMinutes != consultOptions.slotMinutes
                || !this.kinds.equals(consultOptions.kinds)
                || !this.clinicians.equals(consultOptions.clinicians)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Booleans hash to 1231 or 1237. Example: enabled true, slotMinutes 15 and two empty lists
        // (hash 1 each) give (1231*31+15)*31 = 1183456, then (1183456+1)*31 = 36687167, plus 1 =
        // 36687168.
        final int hash = ((this.enabled ? 1231 : 1237) * 31 + this.slotMinutes) * 31;
        int hashCode = (hash + this.kinds.hashCode()) * 31;
        return hashCode + this.clinicians.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder stringBuilder = new StringBuilder("ConsultOptions(enabled=");
        stringBuilder.append(this.enabled);
        stringBuilder
            .append(", slotMinutes=")
            .append(this.slotMinutes)
            .append(", kinds=")
            .append(this.kinds)
            .append(", clinicians=")
            .append(this.clinicians)
            .append(")");
        return stringBuilder.toString();
    }
}
