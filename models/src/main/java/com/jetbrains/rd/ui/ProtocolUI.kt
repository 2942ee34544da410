/*
 * Converts rich text models into plain strings or HTML. toSimpleText concatenates part texts, and
 * splitByGrayColor separates a trailing run of gray-colored text from the regular text before it.
 * The block-level toHtml emits lines joined by <br/>, and each part becomes a span. That span
 * carries inline CSS for the background, the adjusted foreground, the effect and the font style,
 * and the part's text is XML-escaped.
 */
package com.jetbrains.rd.ui

import com.intellij.openapi.util.text.StringUtil
import com.intellij.ui.ColorUtil
import com.jetbrains.rd.ide.model.EffectStyle
import com.jetbrains.rd.ide.model.FontStyle
import com.jetbrains.rd.ide.model.RgbColor
import com.jetbrains.rd.ide.model.RichTextBlockModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.platform.colors.toColor
import com.jetbrains.rd.ui.util.getContrastedForegroundIfNotThemed

import java.awt.Color

import org.jetbrains.annotations.Nls

fun RgbColor.isGrayed(): Boolean{
	// Gray means equal channels strictly between 0 and 255, so (128,128,128) counts but pure black
	// and pure white do not.
	return red == green && green == blue && red < 255 && red > 0
}

/**
 * [RichTextModel] to plain text helper for simple cases
 */
@Nls
fun RichTextModel.toSimpleText(): String {
	return parts.joinToString(separator = "") { it.text }
}

/**
 * splits rich text into pair where first part is regular word colors and second is gray-colors
 * returns the whole text as the first part if non-gray text follows gray text
 */
fun RichTextModel.splitByGrayColor(): Pair<String, String> {
	val regular = StringBuilder()
	val gray = StringBuilder()

	for (part in parts) {
		// A null or non-RgbColor foreground is treated as regular text.
		val color = part.foregroundColor as? RgbColor

		if (color != null && color.isGrayed()) {
			gray.append(part.text)
		} else if (gray.isNotEmpty()) {
			return Pair(this.toSimpleText(), "")
		} else {
			regular.append(part.text)
		}
	}

	return Pair(regular.toString(), gray.toString())
}

fun RichTextModel.toHtml(stringBuilder: StringBuilder, bgColor: Color) {
	for (text in parts) {
		stringBuilder.append("<span style=\"")
		stringBuilder.append("background-color:").append(ColorUtil.toHtmlColor(bgColor)).append(";")

		val color = text.foregroundColor?.toColor()
		if (color != null) {
			// The foreground goes through getContrastedForegroundIfNotThemed against the
			// background before it is written.
			val updatedColor = getContrastedForegroundIfNotThemed(bgColor, color, true)
			stringBuilder.append("color:").append(ColorUtil.toHtmlColor(updatedColor)).append(';')
		}

		if (text.effectStyle != EffectStyle.None) {
			// Any effect other than the three listed, apart from None, throws, so the whole
			// conversion fails with IllegalArgumentException.
			when (text.effectStyle) {
				EffectStyle.StraightUnderline -> stringBuilder.append("text-decoration: underline;")
				EffectStyle.WeavyUnderline -> stringBuilder.append("text-decoration: underline;")
				EffectStyle.StrikeOut -> stringBuilder.append("text-decoration: line-through;")
				else -> throw IllegalArgumentException("${text.effectStyle} is unsupported effect.")
			}
		}
		// At most one of these checks matches, since each compares for equality; Strikeout and
		// Underline write a second text-decoration after any effect one, and in CSS the later
		// declaration wins.
		if (text.fontStyle != FontStyle.Regular) {
			if (text.fontStyle == FontStyle.Bold) {

				stringBuilder.append("font-weight: bold;")
			}
			if (text.fontStyle == FontStyle.Italic) {
				stringBuilder.append("font-style: italic;")
			}
			if (text.fontStyle == FontStyle.Strikeout) {
				stringBuilder.append("text-decoration: line-through;")
			}
			if (text.fontStyle == FontStyle.Underline) {
				stringBuilder.append("text-decoration: underline;")
			}
		}
		// The text is XML-escaped so characters like < in the content appear as text, not as
		// markup.
		stringBuilder.append("\">").append(StringUtil.escapeXmlEntities(text.text)).append("</span>")
	}
}

fun RichTextBlockModel.toHtml(stringBuilder: StringBuilder, bgColor: Color) {
	for ((i, line) in lines.withIndex()) {
		// Every line except the first is preceded by <br/>, so separators appear only between
		// lines; an empty block yields an empty string.
		if (i in 1..(lines.size - 1)) {
			stringBuilder.append("<br/>")
		}

		line.toHtml(stringBuilder, bgColor)
	}
}

fun RichTextBlockModel.toHtml(bgColor: Color): String {
	val stringBuilder = StringBuilder()
	toHtml(stringBuilder, bgColor)
	return stringBuilder.toString()
}
