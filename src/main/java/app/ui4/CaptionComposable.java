package app.ui4;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.api.Translations2;
import app.navigation.Tab;

/** A bottom-bar tab's icon (kind 0) or label (any other kind): TabBarItems builds one of each per tab. */
public final class CaptionComposable implements Function2 {

    public final Tab caption;
    public final int kind;

    public CaptionComposable(Tab caption, int kind) {
        this.kind = kind;
        this.caption = caption;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p0;
                int changed = ((Integer) p1).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Kind 0 shows the tab's icon. Any other kind shows its translated label
                    // instead.
                    JavaComposables.icon(this.caption.getIcon(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p0;
                int changed2 = ((Integer) p1).intValue();
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    // The label goes through Translations2.translate before display. The raw
                    // label is never shown directly.
                    JavaComposables.plainText(Translations2.translate(this.caption.getLabel()), composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
