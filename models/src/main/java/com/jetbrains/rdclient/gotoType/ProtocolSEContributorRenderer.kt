/*
 * Draws one Search Everywhere row for a protocol navigation item, reusing this single panel for
 * every row. Each call clears the panel and lays out three slots: the highlighted display text on
 * the west, a transparent filler in the centre, and the glyph icon and grey glyph text on the
 * east. The text comes from the popup's most recent version of the search result. Row colours and
 * tints come from the renderer data computed earlier on a background thread.
 */
package com.jetbrains.rdclient.gotoType

import com.intellij.ide.ui.search.SearchUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.JBColor
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.ide.model.RgbColor
import com.jetbrains.rd.ide.model.SearchItemData
import com.jetbrains.rd.ui.isGrayed
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rdclient.util.idea.ui.toSimpleTextAttributes
import java.awt.BorderLayout
import java.awt.Color
import java.awt.Component
import java.awt.Insets
import javax.accessibility.Accessible
import javax.accessibility.AccessibleContext
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.ListCellRenderer

class ProtocolSEContributorRenderer(val project: Project) : JPanel(BorderLayout()), ListCellRenderer<ProtocolNavigationItem> {
  /**
   * Created once on first request. Its accessible name is read from whatever component sits in the
   * west slot, which is the text of the row rendered last, and falls back to the panel's own name.
   */
  private val accessibleContextLazy: Lazy<AccessibleContext> = lazy {
    object : AccessibleJPanel() {
      override fun getAccessibleName(): String {
        val component = ((this@ProtocolSEContributorRenderer.layout as BorderLayout).getLayoutComponent(BorderLayout.WEST) as? Accessible)
        return component?.accessibleContext?.accessibleName ?: super.getAccessibleName()
      }
    }
  }
  override fun getListCellRendererComponent(list: JList<out ProtocolNavigationItem>, value: ProtocolNavigationItem,
                                            index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component {
    // Because the same panel serves every row, removing the previous row's children keeps
    // components from piling up.
    removeAll()
    // Throws if the item has no host popup or the popup returns no result for this search data.
    val item = value.gotoHostPopup?.getRecentVersionOfResult(value.searchItemData)!!
    val (scopeColor, textTint, problemFile) = value.rendererData
    val textComponent = ListCellSimpleColoredComponent(list, isSelected, cellHasFocus)

    background = if (isSelected) UIUtil.getListSelectionBackground(true) else scopeColor
    textComponent.background = background

    textComponent.icon = item.iconId?.fromModel()
    // Drops the top, left and bottom padding but keeps the right padding.
    textComponent.ipad = Insets(0, 0, 0, textComponent.ipad.right)
    // Holds the search pattern, or null so that nothing is highlighted; null is used for
    // unselected rows when the registry option limits highlighting to the selected row.
    val highlightColor = if (Registry.`is`("ide.highlight.match.in.selected.only") && !isSelected) null else value.pattern
    appendHighlightedParts(highlightColor, textComponent, item, textComponent.background, problemFile, textTint)

    val extraIconsComponent = ListCellSimpleColoredComponent(list, isSelected, cellHasFocus)

    extraIconsComponent.icon = value.glyphIcon
    extraIconsComponent.setIconOnTheRight(true)
    item.glyphText?.let { glyphText ->
      extraIconsComponent.append(glyphText, SimpleTextAttributes.GRAY_ATTRIBUTES)
    }

    // The non-opaque filler takes the spare width, so the text stays at the left edge and the
    // glyphs at the right edge while the panel background shows through.
    JPanel().apply { isOpaque = false }.let { add(it, BorderLayout.CENTER) }
    add(extraIconsComponent, BorderLayout.EAST)
    add(textComponent, BorderLayout.WEST)
    return this
  }

  /**
   * Derives the final text attributes from a part's base attributes; derive with -1 and null
   * arguments keeps the existing style and colours. For example, a greyed foreground in a problem
   * file gets a red wave colour.
   */
  private fun tintAttributes(base: SimpleTextAttributes, isProblemFile: Boolean, textTint: Color?): SimpleTextAttributes {
    val color = base.fgColor?.let { RgbColor(it.red, it.green, it.blue) }
    var attributes = base
    if (isProblemFile && color != null && color.isGrayed()) {
      attributes = attributes.derive(-1, null, null, JBColor.RED)
    }
    if (textTint != null) {
      // Reads as: no foreground colour, or a greyed colour whose red channel lies outside 55..200.
      // A greyed colour with red 128 therefore keeps its own colour and gets no tint.
      if (color == null || color.isGrayed() && color.red !in (55..200)) {
        attributes = attributes.derive(-1, textTint, null, null)
      }
    }
    return attributes
  }

  private fun appendHighlightedParts(pattern: String?, component: SimpleColoredComponent, item: SearchItemData, background: Color,
                                    isProblemFile: Boolean, textTint: Color?) {
    // Each display part is turned into attributes against the row background and tinted.
    // SearchUtil then appends it, marking the fragments that match the pattern.
    item.displayText.parts.forEach { part ->
      val attributes = tintAttributes(part.toSimpleTextAttributes(background), isProblemFile, textTint)
      SearchUtil.appendFragments(pattern, part.text, attributes.style, attributes.fgColor, attributes.bgColor,
                                 component)
    }
  }

  override fun getAccessibleContext(): AccessibleContext = accessibleContextLazy.value

  /**
   * A styling-only colored component. Customizing does nothing, so no value text is ever appended.
   */
  private class ListCellSimpleColoredComponent(list: JList<*>,
                                               isSelected: Boolean,
                                               hasFocus: Boolean) : ColoredListCellRenderer<Any>() {
    override fun customizeCellRenderer(list: JList<*>,
                                       value: Any?,
                                       index: Int,
                                       selected: Boolean,
                                       hasFocus: Boolean) { }

    /**
     * Ignored, so later calls from the base renderer cannot make the component transparent.
     */
    override fun setOpaque(isOpaque: Boolean) { }

    init {
      // Runs the base renderer once with itself as the value to pick up the list's selection,
      // focus colours and font. Opacity is then forced on through the superclass.
      getListCellRendererComponent(list, this, 0, isSelected, hasFocus)
      super.setOpaque(true)
    }
  }
}
