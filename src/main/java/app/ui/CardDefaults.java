/*
 * Holds spacing constants set once at class load, and a composable that shows a basic alert
 * dialog. renderCard resolves its optional arguments and wraps the dialog modifier so the dialog
 * fits its content height, vertically centered. It then hands shape, colors, elevation, header,
 * footer and content to a ScaffoldContentLambda, which draws the dialog body. When a restart scope
 * exists, renderCard registers a RenderCardLambda that carries the resolved values, so a later
 * restart calls renderCard again with them.
 */
package app.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.AlertDialogKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class CardDefaults {
    public static final PaddingValues contentPadding;
    public static final float innerSpacing;
    public static final float outerSpacing;

    static {
        float spacing = 8;
        // Built by the layout helper from the spacing value 8 and constant numbers; the same 8
        // also becomes innerSpacing.
        contentPadding = androidx.compose.foundation.layout.c_2.c(0.0F, 0.0F, 6, spacing, 3);
        innerSpacing = spacing;
        outerSpacing = 12;
    }

    public static final void renderCard(Function0 onClick, ComposableLambda content, Modifier modifier, Function2 footer,
            Shape colorScheme, float elevation, DatePickerColors scrollState, DialogProperties insets, ComposableLambda header,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(219718641);
        int dirty = changed | 0x180;
        int footerDefault = defaults & 8;
        Function2 footerValue;
        // Bit 8 of defaults marks the footer as defaulted. In that case the footer is not
        // compared, and the default branch below replaces it with null.
        if (footerDefault != 0) {
            dirty = changed | 0xd80;
            footerValue = footer;
        } else if ((changed & 0xc00) == 0) {
            footerValue = footer;
            // When the caller left the footer's bits empty, changedInstance decides them. With
            // changed 0, a changed footer gives 0x180 | 2048 = 0x980, and an unchanged one gives
            // 0x180 | 1024 = 0x580.
            dirty |= composer.changedInstance(footer) ? 2048 : 1024;
        } else {
            footerValue = footer;
        }
        int dirtyAll = dirty | 0xcb2000;
        DialogProperties insetsValue;
        Modifier modifierValue;
        Shape shapeValue;
        DatePickerColors colorsValue;
        if (composer.shouldExecute((0x2492493 & dirtyAll) != 38347922, dirtyAll & 1)) {
            composer.startDefaults();
            // Caller values are kept only when bit 0 of changed is set and the defaults are still
            // valid. Otherwise the branch below replaces shape, elevation, colors, insets and
            // modifier with defaults whatever was passed, and nulls the footer only when its
            // defaults bit is set.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                modifierValue = modifier;
                shapeValue = colorScheme;
                colorsValue = scrollState;
                insetsValue = insets;
            } else {
                // Default values for the optional parameters.
                footerValue = footerDefault != 0 ? null : footerValue;
                DatePickerDefaults dialogDefaults = DatePickerDefaults.INSTANCE;
                shapeValue = DatePickerDefaults.INSTANCE.getShape(composer, 6);
                elevation = DialogDefaults.elevation;
                DatePickerDefaults colorDefaults = DatePickerDefaults.INSTANCE;
                colorsValue = DatePickerDefaults.INSTANCE.colors(composer, 6);
                insetsValue = new DialogProperties(true, true, false);
                modifierValue = Modifier.Companion;
            }
            composer.endDefaults();
            AlertDialogKt.BasicAlertDialog(onClick, SizeKt.wrapContentHeight(modifierValue, Alignment.Companion.getCenterVertically(), false), insetsValue,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(1108953335, true, new ScaffoldContentLambda(shapeValue, colorsValue, elevation, header,
                            footerValue, content), composer, 54),
                    composer, 3462, 0);
        } else {
            composer.skipToGroupEnd();
            shapeValue = colorScheme;
            colorsValue = scrollState;
            insetsValue = insets;
            modifierValue = modifier;
        }
        // A restart lambda is registered only when endRestartGroup returns a scope. It passes the
        // resolved values together with the caller's changed and defaults masks.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RenderCardLambda(onClick, content, modifierValue, footerValue, shapeValue, elevation,
                    colorsValue, insetsValue, header, changed, defaults));
        }
    }
}
