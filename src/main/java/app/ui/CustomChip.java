/*
 * Holds, in final fields set once by the constructor: a focus requester, a software keyboard
 * controller, three strings, an enabled flag, a Function1 callback, two MutableState holders and
 * two MutableIntState holders. It declares no methods of its own. The state holders are kept by
 * reference, so writes made through them elsewhere are seen by every reader of this object.
 */
package app.ui;

import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import kotlin.jvm.functions.Function1;

public final class CustomChip extends ExposedDropdownMenuBoxScope {
    public final FocusRequester chipState;
    public final boolean enabled;
    public final MutableState visibleState;
    public final String label;
    public final String supportingText;
    public final String trailingText;
    public final SoftwareKeyboardController shapeState;
    public final MutableState selectedState;
    public final Function1 onClick;
    public final MutableIntState startIcon;
    public final MutableIntState endIcon;

    /**
     * No argument is checked, so a null for any reference field is stored as is.
     */
    public CustomChip(FocusRequester chipState, boolean enabled, MutableState visibleState, String label,
            String supportingText, String trailingText, SoftwareKeyboardController shapeState, MutableState selectedState,
            Function1 onClick, MutableIntState startIcon, MutableIntState endIcon) {
        this.chipState = chipState;
        this.enabled = enabled;
        this.visibleState = visibleState;
        this.label = label;
        this.supportingText = supportingText;
        this.trailingText = trailingText;
        this.shapeState = shapeState;
        this.selectedState = selectedState;
        this.onClick = onClick;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
    }
}
