package app.ui4;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.api.Translations2;
import app.ui.fd;

public final class CaptionComposable implements Function2 {

    public final CaptionItem caption;
    public final int kind;

    public CaptionComposable(CaptionItem caption, int kind) {
        this.kind = kind;
        this.caption = caption;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p0;
                int intValue = ((Integer) p1).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Kind 0 shows caption.icon. Any other kind shows the translated caption.title
                    // instead.
                    b1.q7_2.b(this.caption.icon, null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p0;
                int intValue2 = ((Integer) p1).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    // The title goes through Translations2.translate before display. The raw
                    // caption.title is never shown directly.
                    fd.b(Translations2.translate(this.caption.title), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
