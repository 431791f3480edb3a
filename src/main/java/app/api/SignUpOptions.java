/*
 * Immutable sign-up settings: a mode string, a list of facilities and an auto-approve flag,
 * compared, hashed and printed across all three.
 */
package app.api;

import java.util.ArrayList;

public final class SignUpOptions {

    public final String mode;

    public final ArrayList facilities;

    public final boolean autoApprove;

    public SignUpOptions(String mode, ArrayList facilities, boolean autoApprove) {
        this.mode = mode;
        this.facilities = facilities;
        this.autoApprove = autoApprove;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignUpOptions)) {
            return false;
        }
        SignUpOptions signUpOptions = (SignUpOptions) obj;
        // Facilities compare by ArrayList equality, so the same facilities in another order make
        // the options unequal.
        return this.mode.equals(signUpOptions.mode) && this.facilities.equals(signUpOptions.facilities) && this.autoApprove == signUpOptions.autoApprove;
    }

    @Override
    public final int hashCode() {
        // With mode hash 1, facilities hash 2 and autoApprove true: (2 + 31)*31 + 1231 = 2254;
        // false adds 1237 instead, giving 2260.
        return (this.facilities.hashCode() + (this.mode.hashCode() * 31)) * 31 + (this.autoApprove ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SignUpOptions(mode=");
        sb.append(this.mode);
        sb.append(", facilities=");
        sb.append(this.facilities);
        sb.append(", autoApprove=");
        sb.append(this.autoApprove);
        sb.append(")");
        return sb.toString();
    }
}
