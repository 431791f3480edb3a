/*
 * Builds a new Compose state that holds one text field of a contact, chosen by mode: 0 takes the
 * given name, 1 the email, and any other value the family name. The state uses structural
 * equality, so setting an equal string later does not count as a change. Each invoke returns a
 * separate state object; repeated calls share nothing.
 */
package app.ui4;

import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;
import app.api.NewUserDetails;

public final class ContactTextProvider implements Function0 {
    public final int mode;
    public final NewUserDetails contact;
    public ContactTextProvider(NewUserDetails contact, int mode) {
        this.mode = mode;
        this.contact = contact;
    }

    @Override
    public Object invoke() {
        NewUserDetails newUserDetails;
        // A null contact or a null field both end as "", so mutableStateOf never receives null.
        String text = null;
        switch(mode) {
            // Any mode other than 0 and 1 lands here and reads the family name.
            default:
            newUserDetails = this.contact;
            if(newUserDetails != null) {

                text = newUserDetails.getFamilyName();
            }
            if(text == null) {
                text = "";
            }
                break;
            case 1:
                newUserDetails = this.contact;
                if(newUserDetails != null) {
                    text = newUserDetails.getEmail();
                }
                if(text == null) {
                    text = "";
                }
                break;

            case 0:
                newUserDetails = this.contact;
                if(newUserDetails != null) {
                    text = newUserDetails.getGivenName();
                }
                if(text == null) {
                    text = "";
                }
                break;

        }


        return SnapshotStateKt.mutableStateOf(text, SnapshotStateKt.structuralEqualityPolicy());

    }
}
