package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.internal.CalendarModel
import app.code.DateInputFormat
import app.internal.getString
import com.med21.lifecare.R
import java.util.Locale

@Composable
internal fun DateInputField(
    initialSelectedDateMillis: Long?,
    onDateSelectionChange: (Long?) -> Unit,
    dateCalendar: CalendarModel,
    yearRange: IntRange,
    dateFormatter: DatePickerFormatter,
    selectableDates: SelectableDates,
    colors: DatePickerColors,
    focusRequester: FocusRequester?,
) {

    // Get the input format according to the calendar's locale
    val dateInputFormat = remember(dateCalendar.locale) {
        dateCalendar.getDateInputFormat(dateCalendar.locale)
    }

    val invalidPatternResource = getString(R.string.m3c_date_input_invalid_for_pattern)
    val invalidYearRangeResource = getString(R.string.m3c_date_input_invalid_year_range)
    val invalidOutOfBoundsResource =
        getString(R.string.m3c_date_input_invalid_not_allowed)

    // Rebuilt only when the format or formatter changes. Year range, selectable dates and message
    // strings stay as captured when it was built.
    val dateInputValidator = remember(dateInputFormat, dateFormatter) {
        DateInputValidator(
            yearRange,
            selectableDates,
            dateInputFormat,
            dateFormatter,
            invalidPatternResource,
            invalidYearRangeResource,
            invalidOutOfBoundsResource
        )
    }
    // The uppercased pattern serves as the placeholder and is appended to the label's content
    // description, so screen readers hear the expected format.
    val pattern = dateInputFormat.patternWithDelimiters.uppercase()

    val enterDateLabel = getString(R.string.m3c_date_input_label)

    val fieldModifier = Modifier
        .fillMaxWidth()
        .padding(DateInputFields.contentPadding)

    DateInputBody(
        modifier = fieldModifier,
        initialSelectedDateMillis = initialSelectedDateMillis,
        onDateSelectionChange = onDateSelectionChange,
        dateCalendar = dateCalendar,
        label = {
            Text(
                enterDateLabel,
                modifier = Modifier.semantics { contentDescription = "$enterDateLabel, $pattern" }
            )
        },
        placeholder = { Text(pattern) },
        dateInputValidator = dateInputValidator,
        dateInputFormat = dateInputFormat,
        selectedLocale = dateCalendar.locale,
        colors = colors,
        focusRequester = focusRequester
    )
}

private object DateInputFields {

    /**
     * Bottom is zero because the gap below the field comes from spacing, applied in DateInputBody.
     */
    val contentPadding = PaddingValues(
        start = 24.dp,
        top = 10.dp,
        end = 24.dp,
        bottom = 0.dp
    )

    val spacing = 16.dp
}

/**
 * The date input text field composable.
 *
 * @param modifier The modifier applied to the text field.
 * @param initialSelectedDateMillis An optional timestamp for the initially selected date.
 * @param onDateSelectionChange Called with the entered date, or `null` when there is none.
 * @param dateCalendar The calendar model used for parsing and formatting dates.
 * @param label The label shown in the text field.
 * @param placeholder The placeholder shown in the empty text field.
 * @param dateInputValidator Validates the entered date.
 * @param dateInputFormat The format that handles the user's date input.
 * @param selectedLocale The selected locale instance.
 * @param colors The colors of the date picker.
 * @param focusRequester An optional focus requester that gets the focus once the field is shown.
 */
@Composable
internal fun DateInputBody(
    modifier: Modifier,
    initialSelectedDateMillis: Long?,
    onDateSelectionChange: (Long?) -> Unit,
    dateCalendar: CalendarModel,
    label: @Composable () -> Unit,
    placeholder: @Composable () -> Unit,
    dateInputValidator: DateInputValidator,
    dateInputFormat: DateInputFormat,
    selectedLocale: Locale,
    colors: DatePickerColors,
    focusRequester: FocusRequester?,
) {
    // Hold the text field input state.
    var text by
        rememberSaveable(stateSaver = TextFieldValue.Saver) {
            // Starts empty with the caret at the start. TextFieldValue.Saver keeps text and
            // selection across configuration changes.
            mutableStateOf(TextFieldValue(text = "", selection = TextRange(0, 0)))
        }

    // The initial date last shown in the field, kept across configuration changes.
    var appliedInitialMillis by rememberSaveable { mutableStateOf<Long?>(null) }

    // The error for the current input, recomputed whenever the input changes.
    val errorText = rememberSaveable(text) {
        // Keyed on text, so restored or programmatically set values get a fresh error too, not
        // only typed input.
        mutableStateOf(
            dateInputValidator.validate(
                dateCalendar.parse(text.text, dateInputFormat.patternWithoutDelimiters, selectedLocale),
                selectedLocale
            )
        )
    }

    val spaceBetweenYearAndError = if (errorText.value.isBlank()) {
        DateInputFields.spacing
    } else {
        val supportingPadding = supportingTextPadding()
        // With an error shown, the supporting text's top and bottom padding is subtracted, so that
        // space counts within the 16.dp gap.
        DateInputFields.spacing -
            (supportingPadding.calculateBottomPadding() + supportingPadding.calculateTopPadding())
    }

    // Each edit reparses the digits-only text. Callers get the parsed date only when the validator
    // returns an empty message, otherwise null.
    OutlinedTextField(
        value = text,
        onValueChange = { input ->
            if (input.text.length <= dateInputFormat.patternWithoutDelimiters.length &&
                input.text.all { it.isDigit() }
            ) {
                text = input
                val parsedDate =
                    dateCalendar.parse(input.text, dateInputFormat.patternWithoutDelimiters, selectedLocale)
                errorText.value = dateInputValidator.validate(parsedDate, selectedLocale)
                onDateSelectionChange(if (errorText.value.isEmpty()) parsedDate else null)
            }
        },
        modifier = modifier
            .padding(bottom = spaceBetweenYearAndError)
            .semantics {
                // Sets the error semantic only for a non-blank message, so accessibility services
                // announce it.
                if (errorText.value.isNotBlank()) error(errorText.value)
            }
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier),
        label = label,
        placeholder = placeholder,
        supportingText = { Text(errorText.value) },
        isError = errorText.value.isNotBlank(),
        visualTransformation = DateVisualTransformation(dateInputFormat),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        singleLine = true,
        colors = colors.dateTextFieldColors
    )

    // Keyed on Unit, so focus is requested once when the field enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester?.requestFocus()
    }

    // Show the initially selected date in the field.
    LaunchedEffect(initialSelectedDateMillis) {
        // Runs on first composition and whenever initialSelectedDateMillis changes, replacing any
        // typed text when the value differs from the one last shown; null clears the field. Text
        // restored after a configuration change is kept. The text holds digits only, because the
        // visual transformation adds the delimiters. The error is recomputed through its text key,
        // but onDateSelectionChange is not called here.
        if (initialSelectedDateMillis != appliedInitialMillis) {
            appliedInitialMillis = initialSelectedDateMillis
            text = TextFieldValue(
                text = initialSelectedDateMillis?.let {
                    dateCalendar.formatWithPattern(it, dateInputFormat.patternWithoutDelimiters, selectedLocale)
                } ?: "",
                selection = TextRange(0, 0)
            )
        }
    }
}
