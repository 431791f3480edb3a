package app.ui;

import f1.MutableState;
import k7.Function1;

/**
 * Holds eleven values and adds no behaviour of its own here.
 */
public final class CustomChip extends androidx.compose.material3.a_2 {
    public final w1.o_2 chipState;
    public final boolean enabled;
    public final MutableState visibleState;
    public final String label;
    public final String supportingText;
    public final String trailingText;
    public final r2.o2_2 shapeState;
    public final MutableState selectedState;
    public final Function1 onClick;
    public final f1.h1_2 startIcon;
    public final f1.h1_2 endIcon;

    /**
     * visibleState and selectedState are kept by reference, so writes through them are seen by
     * whoever passed them in.
     */
    public CustomChip(w1.o_2 chipState, boolean enabled, MutableState visibleState, String label,
            String supportingText, String trailingText, r2.o2_2 shapeState, MutableState selectedState,
            Function1 onClick, f1.h1_2 startIcon, f1.h1_2 endIcon) {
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
