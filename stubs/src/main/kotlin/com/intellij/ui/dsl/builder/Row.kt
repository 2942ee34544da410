// Stand-in for the IDE platform's UI DSL rows: the cells of a row sit left to right in a GridBagLayout.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.BrowserLink
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBPasswordField
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.components.JBTextField
import com.intellij.ui.layout.ComponentPredicate
import java.awt.Component
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import java.awt.event.ActionEvent
import javax.swing.DefaultComboBoxModel
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JSpinner
import javax.swing.JTextArea
import javax.swing.ListCellRenderer
import javax.swing.SpinnerNumberModel

interface Row {
  fun <T : JComponent> cell(component: T): Cell<T>
  fun cell()
  fun <T : JComponent> scrollCell(component: T): Cell<T>
  fun label(text: String): Cell<JLabel>
  fun text(text: String, maxLineLength: Int = 70, action: HyperlinkEventAction? = null): Cell<JEditorPane>
  fun comment(comment: String, maxLineLength: Int = 70, action: HyperlinkEventAction? = null): Cell<JEditorPane>
  fun button(text: String, actionListener: (event: ActionEvent) -> Unit): Cell<JButton>
  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink>
  fun browserLink(text: String, url: String): Cell<BrowserLink>
  fun textField(): Cell<JBTextField>
  fun passwordField(): Cell<JBPasswordField>
  fun intTextField(range: IntRange? = null, keyboardStep: Int? = null): Cell<JBTextField>
  fun textArea(): Cell<JTextArea>
  fun checkBox(text: String): Cell<JBCheckBox>
  fun radioButton(text: String, value: Any? = null): Cell<JBRadioButton>
  fun <T> comboBox(items: Collection<T>, renderer: ListCellRenderer<in T?>? = null): Cell<ComboBox<T>>
  fun <T> comboBox(model: javax.swing.ComboBoxModel<T>, renderer: ListCellRenderer<in T?>? = null): Cell<ComboBox<T>>
  fun icon(icon: Icon): Cell<JLabel>
  fun placeholder(): Placeholder
  /** A button showing the action's icon; pressing it performs the action. */
  fun actionButton(action: com.intellij.openapi.actionSystem.AnAction, actionPlace: String = com.intellij.openapi.actionSystem.ActionPlaces.UNKNOWN): Cell<JButton>
  fun spinner(range: IntRange, step: Int = 1): Cell<JSpinner>
  fun panel(init: Panel.() -> Unit): Panel
  fun topGap(topGap: TopGap): Row
  fun bottomGap(bottomGap: BottomGap): Row
  /** Space around the row's content. */
  fun customize(customGaps: com.intellij.ui.dsl.gridLayout.UnscaledGaps): Row
  fun visible(isVisible: Boolean): Row
  fun visibleIf(predicate: ComponentPredicate): Row
  fun visibleIf(property: com.intellij.openapi.observable.properties.ObservableProperty<Boolean>): Row = visibleIf(property.asPredicate())

  /** A segmented button of [items]; [renderer] sets how each item shows. */
  fun <T> segmentedButton(items: Collection<T>, renderer: SegmentedButton.ItemPresentation.(T) -> Unit): SegmentedButton<T> {
    val button = SegmentedButton(renderer).also { it.items = items }
    button.cell = cell(button)
    return button
  }
  fun enabled(isEnabled: Boolean): Row
  fun enabledIf(predicate: ComponentPredicate): Row
  fun layout(rowLayout: RowLayout): Row
  fun resizableRow(): Row
  fun rowComment(comment: String, maxLineLength: Int = 70, action: HyperlinkEventAction? = null): Row
  fun contextHelp(description: String, title: String? = null): Cell<JLabel>

  /** A text field with a browse button that picks a local file into it. */
  fun textFieldWithBrowseButton(): Cell<com.intellij.openapi.ui.TextFieldWithBrowseButton> =
    textFieldWithBrowseButton(com.intellij.openapi.fileChooser.FileChooserDescriptorFactory.createSingleFileDescriptor())

  /** A text field with a browse button that picks what [fileChooserDescriptor] allows; [fileChosen] gives the text for the chosen file. */
  fun textFieldWithBrowseButton(
    fileChooserDescriptor: com.intellij.openapi.fileChooser.FileChooserDescriptor,
    project: com.intellij.openapi.project.Project? = null,
    fileChosen: ((com.intellij.openapi.vfs.VirtualFile) -> String)? = null,
  ): Cell<com.intellij.openapi.ui.TextFieldWithBrowseButton> =
    cell(com.intellij.openapi.ui.TextFieldWithBrowseButton().apply {
      addActionListener {
        com.intellij.openapi.fileChooser.FileChooser.chooseFile(fileChooserDescriptor, this, project, null)
          ?.let { text = fileChosen?.invoke(it) ?: it.getPath() }
      }
    })
}

fun interface HyperlinkEventAction {
  fun hyperlinkActivated(e: javax.swing.event.HyperlinkEvent)
}

internal open class RowImpl(private val parent: PanelImpl) : Row {
  val rowPanel = JPanel(GridBagLayout()).apply { isOpaque = false }
  private val cells = mutableListOf<CellImpl<*>>()
  private var column = 0
  private var topGap = 0
  private var bottomGap = 4
  private val filler = JPanel().apply { isOpaque = false }
  private var enabledPredicate: ComponentPredicate? = null

  internal val dialogPanel get() = parent.dialogPanel

  /** Lays the row out again: resizable or filling cells take the width, otherwise a filler on the right does. */
  internal fun relayout() {
    rowPanel.removeAll()
    val anyGrows = cells.any { it.grows }
    cells.forEachIndexed { i, cell ->
      rowPanel.add(cell.viewComponent, GridBagConstraints().apply {
        gridx = i
        gridy = 0
        weightx = if (cell.grows) 1.0 else 0.0
        weighty = if (cell.fillsY) 1.0 else 0.0
        fill = when {
          cell.fillsX && cell.fillsY -> GridBagConstraints.BOTH
          cell.fillsX -> GridBagConstraints.HORIZONTAL
          cell.fillsY -> GridBagConstraints.VERTICAL
          else -> GridBagConstraints.NONE
        }
        anchor = cell.anchor
        insets = Insets(topGap, 0, bottomGap, if (i == cells.size - 1) 0 else cell.rightGap)
      })
    }
    if (!anyGrows) rowPanel.add(filler, GridBagConstraints().apply { gridx = cells.size; weightx = 1.0 })
    rowPanel.revalidate()
  }

  override fun <T : JComponent> cell(component: T): Cell<T> {
    val cell = CellImpl(this, component, component)
    cells.add(cell)
    enabledPredicate?.let { p -> component.isEnabled = p() }
    relayout()
    return cell
  }

  override fun cell() {
    cell(JPanel().apply { isOpaque = false })
  }

  override fun <T : JComponent> scrollCell(component: T): Cell<T> = scrollCell(component, JBScrollPane(component))

  private fun <T : JComponent> scrollCell(component: T, pane: JBScrollPane): Cell<T> {
    val cell = CellImpl(this, component, pane)
    cells.add(cell)
    relayout()
    return cell
  }

  override fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  override fun placeholder(): Placeholder {
    val holder = JPanel(java.awt.BorderLayout()).apply { isOpaque = false }
    val cell = cell(holder)
    return object : Placeholder {
      override var component: JComponent? = null
        set(value) {
          field = value
          holder.removeAll()
          value?.let { holder.add(it, java.awt.BorderLayout.CENTER) }
          holder.revalidate()
          holder.repaint()
        }

      override fun align(align: Align): Placeholder = also { cell.align(align) }
    }
  }

  /**
   * maxLineLength is ignored in this stub; the platform wraps the text at that length.
   */
  override fun text(text: String, maxLineLength: Int, action: HyperlinkEventAction?): Cell<JEditorPane> =
    cell(htmlPane(text, action))

  override fun comment(comment: String, maxLineLength: Int, action: HyperlinkEventAction?): Cell<JEditorPane> =
    cell(htmlPane(comment, action).apply { foreground = java.awt.Color.GRAY })

  /** An `<a>` without a target is a link too (it runs [action]), as the texts of the code write their links. */
  internal fun htmlPane(text: String, action: HyperlinkEventAction?) = JEditorPane("text/html", "<html>${text.replace("<a>", "<a href=\"\">")}</html>").apply {
    isEditable = false
    isOpaque = false
    putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, true)
    addHyperlinkListener { e ->
      if (e.eventType == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED) {
        if (action != null) action.hyperlinkActivated(e) else e.url?.let { com.intellij.ide.BrowserUtil.browse(it.toString()) }
      }
    }
  }

  override fun button(text: String, actionListener: (event: ActionEvent) -> Unit): Cell<JButton> =
    cell(JButton(text).apply { addActionListener { actionListener(it) } })

  override fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text, action))

  override fun browserLink(text: String, url: String): Cell<BrowserLink> = cell(BrowserLink(text, url))

  override fun textField(): Cell<JBTextField> = cell(JBTextField()).columns(COLUMNS_SHORT)

  override fun passwordField(): Cell<JBPasswordField> = cell(JBPasswordField()).columns(COLUMNS_SHORT)

  /**
   * keyboardStep is ignored in this stub; the platform steps the value by it with the arrow keys.
   */
  override fun intTextField(range: IntRange?, keyboardStep: Int?): Cell<JBTextField> = cell(JBTextField()).columns(COLUMNS_TINY).also { cell ->
    if (range != null) {
      cell.validationOnInput { field ->
        val value = field.text.trim().toIntOrNull()
        if (value == null || value !in range) error("Enter a number from ${range.first} to ${range.last}") else null
      }
    }
  }

  // It keeps the height of its rows where the panel is short of room (GridBagLayout would shrink it to one line).
  override fun textArea(): Cell<JTextArea> =
    JTextArea().let { scrollCell(it, object : JBScrollPane(it) { override fun getMinimumSize() = preferredSize }) }

  override fun checkBox(text: String): Cell<JBCheckBox> = cell(JBCheckBox(text))

  override fun radioButton(text: String, value: Any?): Cell<JBRadioButton> {
    val button = JBRadioButton(text)
    parent.buttonGroup?.add(button)
    parent.radioValues.add(button to value)
    return cell(button)
  }

  override fun <T> comboBox(items: Collection<T>, renderer: ListCellRenderer<in T?>?): Cell<ComboBox<T>> =
    comboBox(DefaultComboBoxModel(java.util.Vector(items)), renderer)

  override fun <T> comboBox(model: javax.swing.ComboBoxModel<T>, renderer: ListCellRenderer<in T?>?): Cell<ComboBox<T>> {
    val box = ComboBox(model)
    if (renderer != null) {
      @Suppress("UNCHECKED_CAST")
      box.renderer = renderer as ListCellRenderer<in T>
    }
    return cell(box)
  }

  override fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  override fun actionButton(action: com.intellij.openapi.actionSystem.AnAction, actionPlace: String): Cell<JButton> =
    cell(JButton(action.templatePresentation.icon).apply {
      toolTipText = action.templatePresentation.text
      addActionListener { e -> com.intellij.openapi.actionSystem.ex.ActionUtil.invokeAction(action, this, actionPlace, null, null) }
    })

  override fun spinner(range: IntRange, step: Int): Cell<JSpinner> =
    cell(JSpinner(SpinnerNumberModel(range.first, range.first, range.last, step)))

  override fun panel(init: Panel.() -> Unit): Panel {
    val inner = JPanel(GridBagLayout()).apply { isOpaque = false }
    val panel = PanelImpl(parent.dialogPanel, inner)
    panel.init()
    cell(inner)
    return panel
  }

  override fun topGap(topGap: TopGap): Row = also { this.topGap = topGap.pixels(); relayout() }
  override fun bottomGap(bottomGap: BottomGap): Row = also { this.bottomGap = bottomGap.pixels(); relayout() }
  override fun customize(customGaps: com.intellij.ui.dsl.gridLayout.UnscaledGaps): Row = also {
    rowPanel.border = javax.swing.BorderFactory.createEmptyBorder(customGaps.top, customGaps.left, customGaps.bottom, customGaps.right)
  }
  override fun visible(isVisible: Boolean): Row = also { rowPanel.isVisible = isVisible }

  override fun visibleIf(predicate: ComponentPredicate): Row = also {
    rowPanel.isVisible = predicate()
    predicate.addListener { rowPanel.isVisible = it }
  }

  override fun enabled(isEnabled: Boolean): Row = also { cells.forEach { it.component.isEnabled = isEnabled } }

  override fun enabledIf(predicate: ComponentPredicate): Row = also {
    enabledPredicate = predicate
    enabled(predicate())
    predicate.addListener { enabled(it) }
  }

  /**
   * The row layout is ignored in this stub; the platform uses it to line up the row's cells with
   * other rows.
   */
  override fun layout(rowLayout: RowLayout): Row = this
  /**
   * Ignored in this stub; the platform's resizable row takes the panel's spare height.
   */
  override fun resizableRow(): Row = this

  override fun rowComment(comment: String, maxLineLength: Int, action: HyperlinkEventAction?): Row = also {
    parent.addRow(RowImpl(parent)).comment(comment, maxLineLength, action)
  }

  /**
   * The title is ignored in this stub, and a plain "?" label stands where the platform shows its
   * help icon.
   */
  override fun contextHelp(description: String, title: String?): Cell<JLabel> = cell(JLabel("?").apply { toolTipText = description })

  private fun error(message: String) = com.intellij.openapi.ui.ValidationInfo(message)
}

