/*
 * Copies a styled text into a SpannableString that carries each span style as an Android
 * Annotation over the same range, so the styling can travel with a clip. Text without span styles
 * is returned unchanged. For each style range, every attribute that is set is written in a fixed
 * order, so reordering the checks changes the encoded bytes.
 */
package app.ui

import android.os.Parcel
import android.text.Annotation
import android.text.SpannableString
import android.util.Base64
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.TextUnit

// The part of CopyTextAction's body that is Compose's own clipboard code, inlined by R8: each span
// style of the copied text is written to a parcel and attached to its range as a Base64 annotation.
// It needs the library's internal encoder and text style, so it stays out of the build (README).
internal fun clipWithSpanStyles(parsed: AnnotatedString, text: CharSequence): CharSequence {
		var clipData: CharSequence = text
		var stringAnnotations: List<*> = emptyList<Any?>()
		val spanStyles = parsed.spanStyles
		// A null span style list falls back to the empty list, which also returns the plain text.
		if (!(spanStyles ?: stringAnnotations).isEmpty()) {
			// Each span style is written to a parcel and attached to its range as a Base64 annotation
			val annotatedString = SpannableString(clipData)
			val encoder = c0.a_2(1)
			encoder.b = Parcel.obtain()
			if (spanStyles != null) {
				stringAnnotations = spanStyles
			}
			val size = stringAnnotations.size
			for (index in 0 until size) {
				val range = stringAnnotations[index] as AnnotatedString.Range<*>
				val spanStyle = range.item as SpanStyle
				val spanStart = range.start
				val spanEnd = range.end
				// The parcel from the previous range is recycled and replaced, so each annotation
				// holds only its own range's bytes; on the first pass this recycles the one
				// obtained before the loop.
				encoder.b.recycle()
				encoder.b = Parcel.obtain()
				val foreground = spanStyle.textForegroundStyle
				val background = spanStyle.background
				val letterSpacing = spanStyle.letterSpacing
				val fontSize = spanStyle.fontSize
				val foregroundColor = foreground.color
				val unspecifiedColor = Color.Unspecified
				val foregroundUnspecified = foregroundColor == unspecifiedColor
				// Traced from the checks below: synthesis 0 gives 0, 1 gives 2, 2 gives 3, 65535
				// keeps this 1, and any other value gives 0.
				var synthesisCode = 1
				if (!foregroundUnspecified) {
					encoder.a(1.toByte())
					encoder.d(spanStyle.textForegroundStyle.color)
				}
				val unspecifiedUnit = TextUnit.Unspecified
				if (!(fontSize == unspecifiedUnit)) {
					encoder.a(2.toByte())
					encoder.c(fontSize)
				}
				val weight = spanStyle.fontWeight
				if (weight != null) {
					encoder.a(3.toByte())
					val weightValue = weight.weight
					encoder.b.writeInt(weightValue)
				}
				val fontStyle = spanStyle.fontStyle
				if (fontStyle != null) {
					val style = fontStyle.value
					encoder.a(4.toByte())
					// The condition reduces to style != 1, so style 1 writes 1 and every other
					// value writes 0.
					encoder.a(if (style == 0 || style != 1) 0.toByte() else 1.toByte())
				}
				val fontSynthesis = spanStyle.fontSynthesis
				if (fontSynthesis != null) {
					val synthesis = fontSynthesis.value
					encoder.a(5.toByte())
					if (synthesis != 0) {
						if (synthesis != 65535) {
							if (synthesis == 1) {
								synthesisCode = 2
							} else if (synthesis == 2) {
								synthesisCode = 3
							} else {
								synthesisCode = 0
							}
						}
					} else {
						synthesisCode = 0
					}
					encoder.a(synthesisCode.toByte())
				}
				val featureSettings = spanStyle.fontFeatureSettings
				if (featureSettings != null) {
					encoder.a(6.toByte())
					encoder.b.writeString(featureSettings)
				}
				if (!(letterSpacing == unspecifiedUnit)) {
					encoder.a(7.toByte())
					encoder.c(letterSpacing)
				}
				val baselineShift = spanStyle.baselineShift
				if (baselineShift != null) {
					val shift = baselineShift.multiplier
					encoder.a(8.toByte())
					encoder.b(shift)
				}
				val transform = spanStyle.textGeometricTransform
				if (transform != null) {
					encoder.a(9.toByte())
					encoder.b(transform.scaleX)
					encoder.b(transform.skewX)
				}
				if (!(background == unspecifiedColor)) {
					encoder.a(10.toByte())
					encoder.d(background)
				}
				val decoration = spanStyle.textDecoration
				if (decoration != null) {
					encoder.a(11.toByte())
					val decorationValue = decoration.mask
					encoder.b.writeInt(decorationValue)
				}
				val shadow = spanStyle.shadow
				if (shadow != null) {
					encoder.a(12.toByte())
					encoder.d(shadow.color)
					val offset = shadow.offset
					// The offset is read as two floats packed into one Long: first the high 32
					// bits, then the low 32 bits.
					encoder.b(Float.fromBits((offset shr 32).toInt()))
					encoder.b(Float.fromBits((offset and 0xffffffffL).toInt()))
					encoder.b(shadow.blurRadius)
				}
				// Every range gets the same annotation key, so two ranges with equal styles carry
				// equal values.
				annotatedString.setSpan(
					Annotation("androidx.compose.text.SpanStyle", Base64.encodeToString(encoder.b.marshall(), 0)),
					spanStart,
					spanEnd,
					33
				)
			}
			// Replaced only when styles exist; otherwise the text passed in is returned as it
			// came.
			clipData = annotatedString
		}
		return clipData
}
