// Stand-in for the IDE platform's SimpleColoredComponent: a line of text fragments, each drawn in its own
// colors and style, after its icon (or before it, when the icon is on the right) and inside its insets (ipad);
// formatToLabel puts the same fragments into a label as HTML.
package com.intellij.ui

import java.awt.Dimension
import java.awt.Font
import java.awt.Graphics
import java.awt.Insets
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JLabel

open class SimpleColoredComponent : JComponent() {
  private val fragments = ArrayList<Pair<String, SimpleTextAttributes>>()
  private var iconOnTheRight = false

  var icon: Icon? = null

  var ipad: Insets = Insets(0, 0, 0, 0)

  /** The border around the text, inside the insets (ipad). */
  fun setMyBorder(border: javax.swing.border.Border?) {
    // This sets the component's own border, which the platform's component keeps apart from this
    // one.
    this.border = border
  }

  fun setIconOnTheRight(iconOnTheRight: Boolean) {
    this.iconOnTheRight = iconOnTheRight
  }

  fun append(fragment: String) = append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES)

  fun clear() {
    fragments.clear()
    repaint()
  }

  fun append(fragment: String, attributes: SimpleTextAttributes) {
    fragments.add(fragment to attributes)
    revalidate()
    repaint()
  }

  /** The text of all fragments. */
  override fun toString(): String = fragments.joinToString("") { it.first }

  fun formatToLabel(label: JLabel): JLabel {
    val html = fragments.joinToString("") { (text, attributes) ->
      val css = StringBuilder()
      attributes.fgColor?.let { css.append("color:").append(ColorUtil.toHtmlColor(it)).append(';') }
      attributes.bgColor?.let { css.append("background-color:").append(ColorUtil.toHtmlColor(it)).append(';') }
      if (attributes.style and SimpleTextAttributes.STYLE_BOLD != 0) css.append("font-weight:bold;")
      if (attributes.style and SimpleTextAttributes.STYLE_ITALIC != 0) css.append("font-style:italic;")
      if (attributes.style and SimpleTextAttributes.STYLE_STRIKEOUT != 0) css.append("text-decoration:line-through;")
      if (attributes.style and (SimpleTextAttributes.STYLE_UNDERLINE or SimpleTextAttributes.STYLE_WAVED) != 0) css.append("text-decoration:underline;")
      "<span style=\"$css\">" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</span>"
    }
    label.text = "<html><body style=\"white-space:nowrap\">$html</body></html>"
    return label
  }

  private fun fontOf(attributes: SimpleTextAttributes): Font {
    var style = Font.PLAIN
    if (attributes.style and SimpleTextAttributes.STYLE_BOLD != 0) style = style or Font.BOLD
    if (attributes.style and SimpleTextAttributes.STYLE_ITALIC != 0) style = style or Font.ITALIC
    val size = if (attributes.style and SimpleTextAttributes.STYLE_SMALLER != 0) font.size2D - 2 else font.size2D
    return font.deriveFont(style, size)
  }

  override fun getPreferredSize(): Dimension {
    if (isPreferredSizeSet || font == null) return super.getPreferredSize()
    val width = fragments.sumOf { (text, attributes) -> getFontMetrics(fontOf(attributes)).stringWidth(text) } + iconWidth() + ipad.left + ipad.right
    return Dimension(width, maxOf(getFontMetrics(font).height, icon?.iconHeight ?: 0) + ipad.top + ipad.bottom)
  }

  private fun iconWidth(): Int = icon?.let { it.iconWidth + ICON_GAP } ?: 0

  override fun paintComponent(g: Graphics) {
    if (isOpaque) {
      g.color = background
      g.fillRect(0, 0, width, height)
    }
    val textWidth = fragments.sumOf { (text, attributes) -> getFontMetrics(fontOf(attributes)).stringWidth(text) }
    icon?.paintIcon(this, g, if (iconOnTheRight) ipad.left + textWidth + ICON_GAP else ipad.left, ipad.top)
    var x = ipad.left + if (iconOnTheRight) 0 else iconWidth()
    val baseline = ipad.top + getFontMetrics(font).ascent
    for ((text, attributes) in fragments) {
      val metrics = getFontMetrics(fontOf(attributes))
      val width = metrics.stringWidth(text)
      attributes.bgColor?.let { g.color = it; g.fillRect(x, 0, width, height) }
      g.color = attributes.fgColor ?: foreground
      g.font = fontOf(attributes)
      g.drawString(text, x, baseline)
      x += width
    }
  }

  private companion object {
    const val ICON_GAP = 2
  }
}
