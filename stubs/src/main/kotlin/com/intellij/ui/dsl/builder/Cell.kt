// Stand-in for the IDE platform's UI DSL cells: a component in a row, with its alignment, bindings
// and validations.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.ui.validation.DialogValidation
import com.intellij.ui.layout.ComponentPredicate
import java.awt.GridBagConstraints
import java.awt.event.ActionEvent
import java.awt.event.ItemEvent
import javax.swing.AbstractButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JTextField
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent
import kotlin.reflect.KMutableProperty0

const val COLUMNS_TINY: Int = 6
const val COLUMNS_SHORT: Int = 18
const val COLUMNS_MEDIUM: Int = 25
const val COLUMNS_LARGE: Int = 36

interface Cell<out T : JComponent> {
  val component: T
  fun align(align: Align): Cell<T>
  fun resizableColumn(): Cell<T>
  fun gap(rightGap: RightGap): Cell<T>
  fun visible(isVisible: Boolean): Cell<T>
  fun visibleIf(predicate: ComponentPredicate): Cell<T>
  fun visibleIf(property: com.intellij.openapi.observable.properties.ObservableProperty<Boolean>): Cell<T> = visibleIf(property.asPredicate())
  fun enabled(isEnabled: Boolean): Cell<T>
  fun enabledIf(predicate: ComponentPredicate): Cell<T>
  fun applyToComponent(task: T.() -> Unit): Cell<T>
  fun comment(comment: String?, maxLineLength: Int = 70, action: HyperlinkEventAction? = null): Cell<T>
  fun label(label: String, position: LabelPosition = LabelPosition.LEFT): Cell<T>
  fun label(label: JLabel, position: LabelPosition = LabelPosition.LEFT): Cell<T> = label(label.text, position)
  fun focused(): Cell<T>
  fun customize(customGaps: com.intellij.ui.dsl.gridLayout.UnscaledGaps): Cell<T>
  fun widthGroup(group: String): Cell<T>
  fun horizontalAlign(horizontalAlign: com.intellij.ui.dsl.gridLayout.HorizontalAlign): Cell<T>
  fun verticalAlign(verticalAlign: com.intellij.ui.dsl.gridLayout.VerticalAlign): Cell<T>
  fun validationOnInput(callback: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T>
  fun validationOnApply(callback: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T>
  fun validationInfo(callback: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T> = validationOnApply(callback)
  fun errorOnApply(message: String, condition: (T) -> Boolean): Cell<T>
  /** [validationRequestor] is handed the validation of the panel, to run it whenever it asks. */
  fun validationRequestor(validationRequestor: (() -> Unit) -> Unit): Cell<T>
  fun onApply(callback: () -> Unit): Cell<T>
  fun onReset(callback: () -> Unit): Cell<T>
  fun onIsModified(callback: () -> Boolean): Cell<T>
  /** Calls listener on each change of the component's text, selection or selected item. */
  fun onChanged(listener: (T) -> Unit): Cell<T>
  fun accessibleName(name: String): Cell<T>
  /**
   * The init block never runs in this stub, unlike the platform, which applies the cell validation
   * it builds.
   */
  fun cellValidation(init: Any.(T) -> Unit): Cell<T> = this
}

/** Builds a ValidationInfo for the cell's component. */
class ValidationInfoBuilder(val component: JComponent) {
  fun error(message: String): ValidationInfo = ValidationInfo(message, component)
  fun warning(message: String): ValidationInfo = ValidationInfo(message, component).asWarning().withOKEnabled()
}

internal class CellImpl<T : JComponent>(private val row: RowImpl, override val component: T, var viewComponent: JComponent) : Cell<T> {
  var grows = false
  var fillsX = false
  var fillsY = false
  var anchor = GridBagConstraints.WEST
  var rightGap = 6

  private val dialogPanel get() = row.dialogPanel

  override fun align(align: Align): Cell<T> = also {
    when (align) {
      is AlignX -> alignX(align)
      is AlignY -> alignY(align)
      is AlignBoth -> { alignX(align.x); alignY(align.y) }
    }
    row.relayout()
  }

  private fun alignX(align: AlignX) {
    fillsX = align == AlignX.FILL
    if (fillsX) grows = true
    anchor = when (align) {
      AlignX.RIGHT -> GridBagConstraints.EAST
      AlignX.CENTER -> GridBagConstraints.CENTER
      else -> GridBagConstraints.WEST
    }
  }

  private fun alignY(align: AlignY) {
    fillsY = align == AlignY.FILL
    if (align == AlignY.TOP) anchor = GridBagConstraints.NORTHWEST
  }

  override fun resizableColumn(): Cell<T> = also { grows = true; row.relayout() }
  override fun gap(rightGap: RightGap): Cell<T> = also { this.rightGap = if (rightGap == RightGap.SMALL) 6 else 16; row.relayout() }
  override fun visible(isVisible: Boolean): Cell<T> = also { viewComponent.isVisible = isVisible }
  override fun visibleIf(predicate: ComponentPredicate): Cell<T> = also {
    viewComponent.isVisible = predicate()
    predicate.addListener { viewComponent.isVisible = it }
  }
  override fun enabled(isEnabled: Boolean): Cell<T> = also { component.isEnabled = isEnabled }
  override fun enabledIf(predicate: ComponentPredicate): Cell<T> = also {
    component.isEnabled = predicate()
    predicate.addListener { component.isEnabled = it }
  }
  override fun applyToComponent(task: T.() -> Unit): Cell<T> = also { component.task() }
  /** The comment stands under the cell (its links run [action]) and is the component's tool tip. */
  override fun comment(comment: String?, maxLineLength: Int, action: HyperlinkEventAction?): Cell<T> = also {
    // maxLineLength is ignored in this stub; the platform wraps the comment at that length.
    if (comment == null) return@also
    component.toolTipText = comment
    addBeside(row.htmlPane(comment, action).apply { foreground = java.awt.Color.GRAY }, java.awt.BorderLayout.SOUTH)
  }
  /** The label stands left of or above the cell and names its component. */
  override fun label(label: String, position: LabelPosition): Cell<T> = also {
    addBeside(JLabel(label).apply { labelFor = component }, if (position == LabelPosition.TOP) java.awt.BorderLayout.NORTH else java.awt.BorderLayout.WEST)
  }
  /** Puts [part] at [where] (a BorderLayout side) of the cell's view. */
  private fun addBeside(part: JComponent, where: String) {
    viewComponent = javax.swing.JPanel(java.awt.BorderLayout(6, 2)).apply {
      isOpaque = false
      add(viewComponent, java.awt.BorderLayout.CENTER)
      add(part, where)
    }
    row.relayout()
  }
  override fun focused(): Cell<T> = also { dialogPanel.preferredFocusedComponent = component }
  /**
   * The gaps are ignored in this stub; the platform's cell applies them around the component.
   */
  override fun customize(customGaps: com.intellij.ui.dsl.gridLayout.UnscaledGaps): Cell<T> = this
  /**
   * Width groups are ignored in this stub; the platform gives the cells of one group the same
   * width.
   */
  override fun widthGroup(group: String): Cell<T> = this
  override fun horizontalAlign(horizontalAlign: com.intellij.ui.dsl.gridLayout.HorizontalAlign): Cell<T> = align(
    when (horizontalAlign) {
      com.intellij.ui.dsl.gridLayout.HorizontalAlign.LEFT -> AlignX.LEFT
      com.intellij.ui.dsl.gridLayout.HorizontalAlign.CENTER -> AlignX.CENTER
      com.intellij.ui.dsl.gridLayout.HorizontalAlign.RIGHT -> AlignX.RIGHT
      com.intellij.ui.dsl.gridLayout.HorizontalAlign.FILL -> AlignX.FILL
    })
  override fun verticalAlign(verticalAlign: com.intellij.ui.dsl.gridLayout.VerticalAlign): Cell<T> = align(
    when (verticalAlign) {
      com.intellij.ui.dsl.gridLayout.VerticalAlign.TOP -> AlignY.TOP
      com.intellij.ui.dsl.gridLayout.VerticalAlign.CENTER -> AlignY.CENTER
      com.intellij.ui.dsl.gridLayout.VerticalAlign.BOTTOM -> AlignY.BOTTOM
      com.intellij.ui.dsl.gridLayout.VerticalAlign.FILL -> AlignY.FILL
    })

  /** On each change of the component its error shows under it while it holds (the window grows to show it). */
  override fun validationOnInput(callback: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T> = also {
    val validation = { ValidationInfoBuilder(component).callback(component) }
    dialogPanel.validationsOnInput.add(validation)
    val error = JLabel().apply { foreground = java.awt.Color.RED; isVisible = false }
    addBeside(error, java.awt.BorderLayout.SOUTH)
    onChanged {
      error.text = validation()?.message
      error.isVisible = error.text != null
      javax.swing.SwingUtilities.getWindowAncestor(error)?.let { if (it.height < it.preferredSize.height) it.setSize(it.width, it.preferredSize.height) }
    }
  }

  override fun validationOnApply(callback: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T> = also {
    dialogPanel.validationsOnApply.add { ValidationInfoBuilder(component).callback(component) }
  }

  override fun errorOnApply(message: String, condition: (T) -> Boolean): Cell<T> =
    validationOnApply { if (condition(it)) error(message) else null }

  override fun validationRequestor(validationRequestor: (() -> Unit) -> Unit): Cell<T> = also {
    validationRequestor { dialogPanel.validationRequested() }
  }

  override fun onApply(callback: () -> Unit): Cell<T> = also { dialogPanel.applyCallbacks.add(callback) }
  override fun onReset(callback: () -> Unit): Cell<T> = also { dialogPanel.resetCallbacks.add(callback) }
  override fun onIsModified(callback: () -> Boolean): Cell<T> = also { dialogPanel.isModifiedCallbacks.add(callback) }
  override fun onChanged(listener: (T) -> Unit): Cell<T> = also {
    when (val c: JComponent = component) {
      // Told after the document's notification, so that the listener may set the text again.
      is JTextComponent -> c.document.addDocumentListener(object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = javax.swing.SwingUtilities.invokeLater { listener(component) }
        override fun removeUpdate(e: DocumentEvent) = javax.swing.SwingUtilities.invokeLater { listener(component) }
        override fun changedUpdate(e: DocumentEvent) = javax.swing.SwingUtilities.invokeLater { listener(component) }
      })
      is AbstractButton -> c.addItemListener { listener(component) }
      is JComboBox<*> -> c.addItemListener { listener(component) }
    }
  }
  override fun accessibleName(name: String): Cell<T> = also { component.accessibleContext.accessibleName = name }

  /** Keeps [get]/[set] and the component in step: reset reads, apply writes. */
  fun <V> bind(read: () -> V, write: (V) -> Unit, prop: MutableProperty<V>): Cell<T> = also {
    write(prop.get())
    dialogPanel.resetCallbacks.add { write(prop.get()) }
    dialogPanel.applyCallbacks.add { prop.set(read()) }
    dialogPanel.isModifiedCallbacks.add { read() != prop.get() }
  }
}

private fun <T : JComponent> Cell<T>.impl() = this as CellImpl<T>

fun <T : JTextComponent> Cell<T>.bindText(prop: MutableProperty<String>): Cell<T> = impl().bind({ component.text }, { component.text = it }, prop)
fun <T : JTextComponent> Cell<T>.bindText(prop: KMutableProperty0<String>): Cell<T> = bindText(prop.toMutableProperty())
fun <T : JTextComponent> Cell<T>.bindText(getter: () -> String, setter: (String) -> Unit): Cell<T> = bindText(MutableProperty(getter, setter))
fun <T : JTextComponent> Cell<T>.bindText(prop: com.intellij.openapi.observable.properties.ObservableMutableProperty<String>): Cell<T> {
  component.text = prop.get()
  // a change typed into the component is not written back into it while the property passes it on
  var typing = false
  fun typed() {
    typing = true
    try {
      prop.set(component.text)
    }
    finally {
      typing = false
    }
  }
  component.document.addDocumentListener(object : DocumentListener {
    override fun insertUpdate(e: DocumentEvent) = typed()
    override fun removeUpdate(e: DocumentEvent) = typed()
    override fun changedUpdate(e: DocumentEvent) = typed()
  })
  prop.afterChange { if (!typing && component.text != it) component.text = it }
  return this
}

fun <T : JTextComponent> Cell<T>.bindIntText(prop: MutableProperty<Int>): Cell<T> =
  impl().bind({ component.text.trim().toIntOrNull() ?: 0 }, { component.text = it.toString() }, prop)
fun <T : JTextComponent> Cell<T>.bindIntText(prop: KMutableProperty0<Int>): Cell<T> = bindIntText(prop.toMutableProperty())

fun <T : AbstractButton> Cell<T>.bindSelected(prop: MutableProperty<Boolean>): Cell<T> = impl().bind({ component.isSelected }, { component.isSelected = it }, prop)
fun <T : AbstractButton> Cell<T>.bindSelected(prop: KMutableProperty0<Boolean>): Cell<T> = bindSelected(prop.toMutableProperty())
fun <T : AbstractButton> Cell<T>.bindSelected(getter: () -> Boolean, setter: (Boolean) -> Unit): Cell<T> = bindSelected(MutableProperty(getter, setter))
fun <T : AbstractButton> Cell<T>.bindSelected(prop: com.intellij.openapi.observable.properties.ObservableMutableProperty<Boolean>): Cell<T> {
  component.isSelected = prop.get()
  component.addItemListener { prop.set(component.isSelected) }
  prop.afterChange { component.isSelected = it }
  return this
}

@Suppress("UNCHECKED_CAST")
fun <T, C : JComboBox<T>> Cell<C>.bindItem(prop: MutableProperty<T?>): Cell<C> =
  impl().bind({ component.selectedItem as T? }, { component.selectedItem = it }, prop)
fun <T, C : JComboBox<T>> Cell<C>.bindItem(prop: KMutableProperty0<T?>): Cell<C> = bindItem(prop.toMutableProperty())
fun <T, C : JComboBox<T>> Cell<C>.bindItem(getter: () -> T?, setter: (T?) -> Unit): Cell<C> = bindItem(MutableProperty(getter, setter))
@Suppress("UNCHECKED_CAST")
fun <T, C : JComboBox<T>> Cell<C>.bindItem(prop: com.intellij.openapi.observable.properties.ObservableMutableProperty<T>): Cell<C> {
  component.selectedItem = prop.get()
  component.addItemListener { if (it.stateChange == ItemEvent.SELECTED) prop.set(component.selectedItem as T) }
  prop.afterChange { component.selectedItem = it }
  return this
}

fun <T : JTextComponent> Cell<T>.text(text: String): Cell<T> = also { component.text = text }

@JvmName("textOfFieldWithBrowseButton")
fun <T : com.intellij.openapi.ui.TextFieldWithBrowseButton> Cell<T>.text(text: String): Cell<T> = also { component.text = text }

fun <T : JTextField> Cell<T>.columns(columns: Int): Cell<T> = also { component.columns = columns }

/**
 * The validations are ignored in this stub; the platform runs them on the trimmed text.
 */
fun <T : JTextComponent> Cell<T>.trimmedTextValidation(vararg validations: DialogValidation.WithParameter<() -> String>): Cell<T> = this

fun <T : AbstractButton> Cell<T>.actionListener(actionListener: (event: ActionEvent, component: T) -> Unit): Cell<T> = also {
  component.addActionListener { actionListener(it, component) }
}

/**
 * parentDisposable is ignored here, so the listener is never removed; the platform removes it on
 * disposal.
 */
fun <T : JComboBox<*>> Cell<T>.whenItemSelected(parentDisposable: com.intellij.openapi.Disposable? = null, listener: (Any?) -> Unit): Cell<T> = also {
  component.addItemListener { if (it.stateChange == ItemEvent.SELECTED) listener(it.item) }
}

/**
 * parentDisposable is ignored here, as in whenItemSelected.
 */
fun <T : JTextComponent> Cell<T>.whenTextChanged(parentDisposable: com.intellij.openapi.Disposable? = null, listener: (DocumentEvent) -> Unit): Cell<T> = also {
  component.document.addDocumentListener(object : DocumentListener {
    override fun insertUpdate(e: DocumentEvent) = listener(e)
    override fun removeUpdate(e: DocumentEvent) = listener(e)
    override fun changedUpdate(e: DocumentEvent) = listener(e)
  })
}

/**
 * parentDisposable is ignored here, as in whenItemSelected.
 */
fun <T : AbstractButton> Cell<T>.whenStateChangedFromUi(parentDisposable: com.intellij.openapi.Disposable? = null, listener: (Boolean) -> Unit): Cell<T> = also {
  component.addItemListener { listener(component.isSelected) }
}

@JvmName("textAreaColumns")
fun <T : javax.swing.JTextArea> Cell<T>.columns(columns: Int): Cell<T> = also { component.columns = columns }

fun <T : javax.swing.JTextArea> Cell<T>.rows(rows: Int): Cell<T> = also { component.rows = rows }
