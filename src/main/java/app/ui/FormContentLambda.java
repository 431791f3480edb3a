/*
 * Captures every argument of one AppTextField.field call so the call can be repeated later with
 * the same values. invoke takes the composer from p0 and ignores p1. It then sets bit 0 on the
 * stored changed mask, runs it through updateChangedFlags and calls field again, so only the
 * composer and the mask differ from the captured call.
 */
package app.ui;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Fields are stored in the order field expects. Several share a type (three booleans, three
 * Function2 values, and the minLines and maxLines ints), so swapping a pair still compiles but
 * passes each value to the other's parameter.
 */
public final class FormContentLambda implements Function2 {
    public final TextFieldValue formState;
    public final Function1 onSubmit;
    public final Modifier modifier;
    public final boolean enabled;
    public final TextStyle keyboardOptions;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final Function2 supportingText;
    public final boolean singleLine;
    public final VisualTransformation visualTransformation;
    public final KeyboardOptions interactionSource;
    public final KeyboardActions colors;
    public final boolean readOnly;
    public final int minLines;
    public final int maxLines;
    public final Shape shape;
    public final FieldColors contentPadding;
    /**
     * The mask from the captured call. It is only read, never updated, so every invocation sends
     * the same adjusted value.
     */
    public final int changed;

    public FormContentLambda(TextFieldValue formState, Function1 onSubmit, Modifier modifier, boolean enabled,
            TextStyle keyboardOptions, Function2 leadingIcon, Function2 trailingIcon, Function2 supportingText,
            boolean singleLine, VisualTransformation visualTransformation, KeyboardOptions interactionSource, KeyboardActions colors,
            boolean readOnly, int minLines, int maxLines, Shape shape, FieldColors contentPadding, int changed) {
        this.formState = formState;
        this.onSubmit = onSubmit;
        this.modifier = modifier;
        this.enabled = enabled;
        this.keyboardOptions = keyboardOptions;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.supportingText = supportingText;
        this.singleLine = singleLine;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.colors = colors;
        this.readOnly = readOnly;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.shape = shape;
        this.contentPadding = contentPadding;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // A p0 that is not a Composer fails here with ClassCastException before field runs.
        Composer composer = (Composer) p0;
        // Bit 0 is forced on before updateChangedFlags, so a changed of 4 becomes 5.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Arguments follow the constructor's order. Adding a parameter to field means adding a
        // field, a constructor argument and an argument here, all in the same position.
        AppTextField.field(this.formState, this.onSubmit, this.modifier, this.enabled, this.keyboardOptions,
                this.leadingIcon, this.trailingIcon, this.supportingText, this.singleLine, this.visualTransformation,
                this.interactionSource, this.colors, this.readOnly, this.minLines, this.maxLines, this.shape,
                this.contentPadding, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
