/*
 * Turns text-control models (BeLabel, BeRichText, BeRichAttributedText under BeAbstractText) into
 * Swing fonts, label strings and configured buttons and labels. Text settings become a Font in two
 * steps: a style picks the base font, then a size is derived from it. Rich text is drawn by
 * appending its parts to a SimpleColoredComponent, whose label form supplies HTML. labelText is
 * the shared string path: it chooses plain, HTML-wrapped or rich-text HTML, turns newlines into
 * <br/> and recolors the result when disabled. initFromText and getLabelForAbstractText set the
 * text, mnemonic and font once, then subscribe to model properties for the given lifetime.
 */
package com.jetbrains.rd.ui.bindable.views.utils

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.ex.util.EditorUtil
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.JBLabel
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeFontSize
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeRichAttributedText
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextHorizontalPosition
import com.jetbrains.ide.model.uiautomation.BeTextSettings
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.ui.fillWidthWithWrapping
import com.jetbrains.rd.ui.toSimpleText
import com.jetbrains.rd.ui.bedsl.dsl.tryGetSettings
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseNotNull
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdclient.util.idea.ui.toSimpleTextAttributes
import org.jetbrains.annotations.Nls
import java.awt.BorderLayout
import java.awt.Color
import java.awt.Dimension
import java.awt.Font
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.SwingConstants

/**
 * SEMIBOLD produces the same bold label font as BOLD, and the size step works from the chosen
 * font's own point size.
 */
val BeTextSettings.font: Font?
  get() {
    val baseFont = when (fontStyle.valueOrDefault(BeFontStyle.DEFAULT)) {
      BeFontStyle.DEFAULT -> JBFont.label()
      BeFontStyle.MONOSPACE -> EditorUtil.getEditorFont()
      BeFontStyle.BOLD -> JBFont.label().deriveFont(Font.BOLD)
      BeFontStyle.SEMIBOLD -> JBFont.label().deriveFont(Font.BOLD)
      BeFontStyle.ITALIC -> JBFont.label().deriveFont(Font.ITALIC)
    }
    val size = getFontSize(baseFont, fontSize.valueOrDefault(BeFontSize.DEFAULT))
    return baseFont.deriveFont(size)
  }

/**
 * LARGE and BIGGER add a scaled 2 points to the styled font, so a 13f font gives 15f at scale 1.
 * MEDIUM, SMALL, SMALLER and CAPTION ignore the styled font and take absolute UI sizes, so a
 * monospace editor font is resized to the UI scale. DEFAULT and the else branch keep the size.
 */
fun getFontSize(styledFont: Font, size: BeFontSize): Float {
  val originalSize = styledFont.size.toFloat()
  return when (size) {
    BeFontSize.DEFAULT -> originalSize
    BeFontSize.LARGE -> originalSize + JBUIScale.scale(2f)
    BeFontSize.MEDIUM -> UIUtil.getFontSize(UIUtil.FontSize.NORMAL)
    BeFontSize.SMALL -> UIUtil.getFontSize(UIUtil.FontSize.SMALL)
    BeFontSize.CAPTION -> UIUtil.getFontSize(UIUtil.FontSize.MINI)
    BeFontSize.SMALLER -> UIUtil.getFontSize(UIUtil.FontSize.SMALL)
    BeFontSize.BIGGER -> originalSize + JBUIScale.scale(2f)
    else -> originalSize
  }
}

/**
 * Checks run in order, so a font equal to the editor font reports MONOSPACE even if bold, and a
 * bold italic font reports BOLD; null gives DEFAULT.
 */
fun Font?.toBeFontStyle(): BeFontStyle {
  return when {
    this == EditorUtil.getEditorFont() -> BeFontStyle.MONOSPACE
    this?.isBold == true -> BeFontStyle.BOLD
    this?.isItalic == true -> BeFontStyle.ITALIC
    else -> BeFontStyle.DEFAULT
  }
}

/**
 * Clears first so repeated calls replace the text rather than add to it; a null model or null
 * parts leaves the component empty. The background is never overridden, and transparency is used
 * only when no foreground override is given.
 */
fun SimpleColoredComponent.applyModel(modelRichText: RichTextModel?, isSelected: Boolean, overrideFg: Color? = null): SimpleColoredComponent {
  clear()

  modelRichText?.parts?.forEach {
    var attributes = it.toSimpleTextAttributes(overrideBg = null, overrideFg, useIsBgTransparent = overrideFg == null)
    // -1 keeps the current style
    if (isSelected)
      attributes = attributes.derive(-1, null, null, null)

    append(it.text, attributes)
  }

  return this
}

/**
 * Reads the model once and gives every part the background bg. The SMALLER size is applied as
 * STYLE_SMALLER on each part, since this path does not set a font.
 */
fun SimpleColoredComponent.applyModel(beRichText: BeRichText,
                                      bg: Color,
                                      overrideFg: Color? = null): SimpleColoredComponent {
  val modelRichText = beRichText.text.valueOrNull
  clear()

  modelRichText?.parts?.forEach {
    var attributes = it.toSimpleTextAttributes(overrideBg = bg, overrideFg, useIsBgTransparent = overrideFg == null)
    if (beRichText.settings.fontSize.valueOrDefault(BeFontSize.DEFAULT) == BeFontSize.SMALLER) {
      attributes = attributes.derive(SimpleTextAttributes.STYLE_SMALLER, null, null, null)
    }

    append(it.text, attributes)
  }

  return this
}

/**
 * Returns "invalid" when there is no rich text. Without a mnemonic, the parts are drawn on a
 * throwaway component against the label background and its JLabel form supplies the HTML. With a
 * mnemonic, plain text is returned so the shortcut index counts plain characters.
 */
val BeRichText.htmlLabelFromBeRichText: String get() {
  val modelRichText = text.valueOrNull ?: return "invalid"

  if (shortcutIndex.value < 0) {
    val labelBackground = UIUtil.getLabelBackground()
    // The anonymous subclass provides a callable toLabel that copies the rendered content into a
    // new JLabel through formatToLabel.
    val coloredComponent = object : SimpleColoredComponent() {
      fun toLabel(): JLabel = formatToLabel(JLabel())
    }
    coloredComponent.applyModel(this, labelBackground)

    val labelText = coloredComponent.toLabel().text
    // Every "nowrap" in the generated HTML becomes "normal" so the label can wrap.
    return if (wrapText) labelText.replace("nowrap", "normal") else labelText
  }

  return modelRichText.toSimpleText()
}

/**
 * An unwrapped BeLabel returns its raw text early and skips both the newline conversion and
 * disabled coloring. For example, an enabled BeLabel "a\nb" needs wrapping and yields the HTML
 * body "a<br/>b" with white-space normal. Other text kinds start from "".
 */
val BeAbstractText.labelText: String
  get() {
    val result = when (this) {
      is BeLabel -> if (!shouldBeWrappedIntoHtml) return text.value else text.value.wrapToHtmlWrap()
      is BeRichText -> htmlLabelFromBeRichText
      else -> ""
    }.replace("\n", "<br/>")
    return if (!enabled.value) convertToDisabled(result) else result
  }

/**
 * Gives markup-free text. For attributed text, the part texts are joined with no separator, and a
 * missing model gives "".
 */
val BeAbstractText.simpleText: String
  get() = when (this) {
    is BeLabel -> text.value
    is BeRichText -> text.valueOrNull?.toSimpleText() ?: ""
    is BeRichAttributedText -> text.valueOrNull?.parts?.joinToString("") { it.text } ?: ""
    else -> ""
  }

/**
 * Inserts a font tag in the disabled label color after each "<html>"; a string without "<html>"
 * comes back unchanged.
 */
fun convertToDisabled(@Nls result: String): String {
  val color = UIUtil.getLabelDisabledForeground()
  return result.replace("<html>", "<html>" + "<font color='rgb(" + color.red + ", " + color.green + ", " + color.blue + ")'>")
}

/**
 * wrap=false sets white-space to nowrap; the text is padded with a space on each side inside the
 * body.
 */
@Nls
fun String.wrapToHtmlWrap(wrap: Boolean = true): String = """<html><body style="white-space:${if (wrap) "normal" else "nowrap"}"> $this </body></html>"""

/**
 * Indexes labelText directly, so callers check shortcutIndex >= 0 first; an index past the end
 * throws.
 */
val BeAbstractText.labelShortcut: Char
  get() = labelText[shortcutIndex.value]

/**
 * Only BeLabel and BeRichText are watched; other kinds never call onChange. The handler gets
 * labelText rebuilt from the whole model, not the raw new value.
 */
fun BeAbstractText.onTextChanged(lifetime: Lifetime, onChange: (Lifetime, String) -> Unit) {
  when (this) {
    is BeLabel -> text.view(lifetime) { lt, _ -> onChange(lt, labelText) }
    is BeRichText -> text.view(lifetime) { lt, _ -> onChange(lt, labelText) }
  }
}

/**
 * A rich text with a mnemonic counts as wrapped even though labelText then returns plain text.
 */
val BeAbstractText.shouldBeWrappedIntoHtml: Boolean
  get() = wrapText || when (this) {
    is BeLabel -> text.value.contains("\n")
    is BeRichText -> text.valueOrNull?.toSimpleText()?.contains("\n") == true
                     || shortcutIndex.value >= 0
    else -> false
  }

/**
 * Returns the wrapper from allowWrapped, not the button itself, so callers must add the returned
 * component.
 */
fun AbstractButton.initFromText(
  lifetime: Lifetime,
  beAbstractText: BeAbstractText,
  widthFromText: Boolean
): JComponent {

  text = beAbstractText.labelText
  beAbstractText.onTextChanged(lifetime) { lt, s -> updateButtonText(this, lt, s) }

  val shortcutIndex: Int = beAbstractText.shortcutIndex.value

  if (shortcutIndex >= 0) {
    setMnemonic(beAbstractText.labelShortcut)
    displayedMnemonicIndex = shortcutIndex
  }

  isRequestFocusEnabled = true

  beAbstractText.icon.advise(lifetime) {
    updateButtonIcon(this, it)
  }

  beAbstractText.enabled.advise(lifetime) {
    updateButtonTextOrEnabled(beAbstractText, this, it)
  }

  beAbstractText.tooltip.advise(lifetime) {
    updateButtonTooltip(this, it)
  }

  beAbstractText.tryGetSettings()?.let {
    font = it.font
  }

  // Runs after the settings font is applied, so the width is measured with that font: text width
  // plus 20 pixels, with the toolbar's minimum button height.
  if (widthFromText) {
    val size = getFontMetrics(font).stringWidth(text) + 20
    val dimension = Dimension(size, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    preferredSize = dimension
    minimumSize = dimension
  }

  return beAbstractText.allowWrapped(this)
}

private fun updateButtonTooltip(button: AbstractButton, it: String?) {
  button.toolTipText = it
}

private fun updateButtonTextOrEnabled(
  text: BeAbstractText,
  button: AbstractButton,
  it: Boolean
) {
  // HTML text ignores isEnabled for its color, so the text is rebuilt as well, with the disabled
  // color set by convertToDisabled.
  if (text.shouldBeWrappedIntoHtml) {
    button.text = text.labelText
    button.isEnabled = it
  }
  else {
    button.isEnabled = it
  }
}

/**
 * The disabled icon is set to the same icon so Swing does not derive a grayed one; null clears
 * both.
 */
private fun updateButtonIcon(button: AbstractButton, it: IconModel?) {
  button.icon = it?.fromModel()
  button.disabledIcon = it?.fromModel()
}

/**
 * Revalidates so the layout picks up the new preferred size.
 */
private fun updateButtonText(button: AbstractButton, lifetime: Lifetime, it: String) {
  button.text = it
  button.revalidate()
}

/**
 * Without wrapping, the component sits at WEST in a BorderLayout panel, keeping its preferred
 * width and staying left-aligned.
 */
fun BeAbstractText.allowWrapped(component: JComponent): JComponent {
  return if (this.wrapText) component.fillWidthWithWrapping(false) else
    JBUI.Panels.simplePanel().apply {
      add(component, BorderLayout.WEST)
    }
}

/**
 * The label counterpart of initFromText, which also follows visibility: any value other than
 * Visible hides the label, and null values are ignored.
 */
fun BeAbstractText.getLabelForAbstractText(lifetime: Lifetime): JLabel {
  val label = JBLabel()

  label.apply {
    border = JBUI.Borders.empty()
    horizontalAlignment = SwingConstants.LEFT
    verticalAlignment = SwingConstants.CENTER
    horizontalTextPosition = this@getLabelForAbstractText.horizontalTextPosition.valueOrDefault(BeTextHorizontalPosition.TRAILING).toJLabelTextPosition()
    isOpaque = false
  }

  onTextChanged(lifetime) { _, s ->
    label.text = s
    label.revalidate()
  }

  val shortcutIndex: Int = shortcutIndex.value

  if (shortcutIndex >= 0) {
    label.setDisplayedMnemonic(labelShortcut)
    label.displayedMnemonicIndex = shortcutIndex
  }

  icon.advise(lifetime) {
    label.icon = it?.fromModel()

    // The disabled icon is set only while it is still null, so after the first non-null icon it no
    // longer follows later icon changes.
    if (label.disabledIcon == null)
      label.disabledIcon = it?.fromModel()

    label.revalidate()
  }

  enabled.advise(lifetime) {
    // As with buttons, HTML text is rebuilt so convertToDisabled can apply the disabled color.
    if (shouldBeWrappedIntoHtml) {
      label.text = labelText
      label.isEnabled = it
    }
    else {
      label.isEnabled = it
    }
    label.repaint()
  }

  visible.adviseNotNull(lifetime) {
    label.isVisible = it == ControlVisibility.Visible
  }

  tooltip.advise(lifetime) {
    label.toolTipText = it
  }

  tryGetSettings()?.let {
    label.font = it.font
  }

  return label
}

/**
 * Maps each position to the SwingConstants value of the same name.
 */
fun BeTextHorizontalPosition.toJLabelTextPosition(): Int =
  when (this) {
    BeTextHorizontalPosition.LEADING -> SwingConstants.LEADING
    BeTextHorizontalPosition.TRAILING -> SwingConstants.TRAILING
    BeTextHorizontalPosition.LEFT -> SwingConstants.LEFT
    BeTextHorizontalPosition.RIGHT -> SwingConstants.RIGHT
    BeTextHorizontalPosition.CENTER -> SwingConstants.CENTER
  }
