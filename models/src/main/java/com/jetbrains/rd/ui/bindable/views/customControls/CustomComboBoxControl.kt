/*
 * Binds a Swing combo box to a BeComboBox model so that both stay in step. A single init call
 * picks a list model: for editable boxes it wraps each control so the list and the editor show the
 * same text, and for fixed boxes it reads the model directly. It then wires the enabled state,
 * editor text, placeholder, selection and validation state between the two sides. A shared lock
 * flag stops a change coming back from one side from being written to the other again. Every
 * subscription is tied to the constructor's lifetime and ends with it.
 */
package com.jetbrains.rd.ui.bindable.views.customControls

import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.FixedComboBoxEditor
import com.intellij.ui.components.JBTextField
import com.intellij.util.ui.JBUI
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeAlignment
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeHeader
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.ide.model.uiautomation.ValidationTrigger
import com.jetbrains.rd.swing.textProperty
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bindable.getRenderer
import com.jetbrains.rd.ui.bindable.views.listControl.renderers.RdCellRenderer
import com.jetbrains.rd.ui.bindable.views.utils.BeMagicMargin
import com.jetbrains.rd.ui.bindable.views.utils.simpleText
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdclient.ui.bindableUi.views.utils.addExtensions
import com.jetbrains.rdclient.ui.bindableUi.views.utils.installValidation
import java.awt.Color
import java.awt.Component
import java.awt.Dimension
import javax.swing.AbstractListModel
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTextField
import javax.swing.ListCellRenderer

class CustomComboBoxControl(
    private val lifetime: Lifetime,
    private val isEditor: Boolean = false,
    private val useSmallPreferredWidth: Boolean = false
) : ComboBox<Any>() {

    // Guards against reentrant updates between the editor text and the model
    var lock = false
    var initPreferred = false

    /**
     * Call once after construction. The model choice and editor setup read isEditable.value only
     * here, so a later change to editability is not picked up.
     */
    fun init(beComboBox: BeComboBox) {
        model = if (beComboBox.isEditable.value) EditableComboBoxModel(
            lifetime,
            beComboBox,
            this
        ) else ComboBoxModel(lifetime, beComboBox)
        isEnabled = beComboBox.enabled.value
        beComboBox.enabled.advise(lifetime) {
            isEnabled = it
            if (beComboBox.isEditable.value) {
                beComboBox.revalidate.fire(ValidationTrigger.ValueChanged)
            }
        }
        // getOrCreateExtension stores Fit when the extension is missing. Under Fill, minimum and
        // preferred width drop to 0 so the layout can stretch the box.
        if (beComboBox.getOrCreateExtension("gridUnitSize", defaultValue = { BeSizingType.Fit }) == BeSizingType.Fill) {
            setMinimumAndPreferredWidth(0)
        }

        isEditable = beComboBox.isEditable.value
        var editorTextField: JTextField? = null
        if (isEditable) {
            val editor = FixedComboBoxEditor()
            editorTextField = editor.editorComponent as JTextField
            // Starts at the default width; the placeholder handler below may shrink it to fit the
            // hint text.
            setMinimumAndPreferredWidth(BeMagicMargin.minimumComboboxWidth)
            selectedItem = beComboBox.text.value
            setEditor(editor)

            editorTextField.isEditable = !beComboBox.settings.readonly.value
            editorTextField.text = beComboBox.text.value
            // While lock is set, the change came from the model text handler below and only needs
            // a repaint. Otherwise the text is pushed to the model, and lock keeps that handler
            // from writing it back into the editor.
            editorTextField.textProperty().change.advise(lifetime) {
                if (lock) {
                    editorTextField.repaint()
                } else {
                    lock = true
                    // Free text is copied to the model only when no list item is selected on
                    // either side, so the text of a picked item does not overwrite
                    // beComboBox.text.
                    if (selectedIndex < 0 || beComboBox.selectedIndex.value < 0) {
                        val newText = editorTextField.text
                        beComboBox.text.set(newText)
                    }
                    lock = false
                    addExtensions(beComboBox, this, lifetime)
                }
            }

            if (editorTextField is JBTextField) {
                beComboBox.placeholder.advise(lifetime) {
                    editorTextField.emptyText.text = it

                    // Width is the hint text's pixel width plus 55 px of padding, capped at the
                    // default minimum. For example, a 60 px placeholder gives 60 + 20 + 25 + 10 =
                    // 115 unless the minimum is smaller.
                    setMinimumAndPreferredWidth(
                        minOf(
                            (editorTextField.getFontMetrics(editorTextField.font)
                                .stringWidth(it) + 20 + 25 + 10), BeMagicMargin.minimumComboboxWidth
                        )
                    )

                    revalidate()
                    updateUI()
                    repaint()
                }
            }
            // Model text goes into the editor and selectedItem is cleared. The editable model
            // treats a null item as a no-op, so selectedIndex is not touched.
            beComboBox.text.advise(lifetime) {
                if (lock) return@advise
                lock = true
                editorTextField.text = it
                selectedItem = null
                lock = false
            }

            // Runs validation once so the initial text gets a state before the user edits.
            beComboBox.revalidate.fire(ValidationTrigger.ValueChanged)

        } else {
            // Selection flows from the model to the view only. A negative index (no selection) is
            // ignored, so the last shown item stays until a valid index arrives.
            beComboBox.selectedIndex.advise(lifetime) {
                if (lock || it < 0) return@advise
                lock = true
                selectedItemChanged()
                repaint()
                lock = false
            }
            beComboBox.tooltip.advise(lifetime) {
                toolTipText = it
            }

        }
        // Renderer for the closed box; the popup list gets its own instance at the end of init.
        renderer = RdWrapperCellRenderer(beComboBox.isEditable.value)

        // Captured before any validation callback recolors the editor, so a passing result can
        // restore the original foreground.
        val defaultColor = editorTextField?.foreground
        val errorColor = Color.RED
        val warningColor = Color.ORANGE
        if (editorTextField != null)
            installValidation(editorTextField, lifetime, beComboBox)

        // The Text style with an editor recolors the typed text. Every other case sets the
        // JComponent.outline client property instead. In both cases the result message becomes the
        // tooltip, and for fixed boxes it reaches toolTipText through the tooltip handler above.
        beComboBox.validationResult.view(lifetime) { _, it ->
            if (beComboBox.validationStyle.valueOrNull == ValidationStyle.Text && editorTextField != null) {
                when (it.state) {
                    ValidationStates.validationError -> editorTextField.foreground = errorColor
                    ValidationStates.validationWarning -> editorTextField.foreground = warningColor
                    ValidationStates.validationPassed -> editorTextField.foreground = defaultColor
                }
            }
            else {
                when (it.state) {
                    ValidationStates.validationError -> putClientProperty("JComponent.outline", "error")
                    ValidationStates.validationWarning -> putClientProperty("JComponent.outline", "warning")
                    ValidationStates.validationPassed -> putClientProperty("JComponent.outline", null)
                }
            }
            beComboBox.tooltip.set(it.resultMessage)
            if (editorTextField != null) {
                editorTextField.toolTipText = it.resultMessage
            }
            repaint()
        }

        // Keeps the minimum size from being raised to the preferred size, so layouts may shrink
        // the box below its content width.
        setUsePreferredSizeAsMinimum(false)

        beComboBox.enabled.advise(lifetime) { isEnabled = it
            if (beComboBox.isEditable.value) {
                beComboBox.revalidate.fire(ValidationTrigger.ValueChanged)
            }
        }

        popup?.list?.setCellRenderer(RdWrapperCellRenderer(beComboBox.isEditable.value))
    }

    /**
     * Unwraps BeControlWrapper items, renders them through RdCellRenderer and pads text controls
     * horizontally by gap pixels (5 when editable, 8 otherwise). All other content gets an empty
     * border.
     */
    class RdWrapperCellRenderer(
        isEditable: Boolean
    ) : ListCellRenderer<Any> {
        private val gap = if (isEditable) 5 else 8

        private val renderer = RdCellRenderer(arrayListOf(BeAlignment.Left))

        override fun getListCellRendererComponent(
            list: JList<out Any>?,
            value: Any?,
            index: Int,
            isSelected: Boolean,
            cellHasFocus: Boolean
        ): Component {
            val content = if (value is BeControlWrapper) value.content else value
            val component = renderer.getListCellRendererComponent(
                list,
                content,
                index,
                isSelected,
                cellHasFocus
            )

            // A border can only be set on a JComponent, so other components are returned as
            // rendered.
            if (component !is JComponent) return component

            if (content.isTextControl()) {
                component.border = JBUI.Borders.empty(0, gap, 1, gap)
            } else {
                component.border = JBUI.Borders.empty()
            }

            return component
        }

        /**
         * Behavior controls count as text when the control they wrap is text, checked recursively.
         */
        private fun Any?.isTextControl(): Boolean {
            return when (this) {
                is BeAbstractText -> true
                is BeBehaviorControl -> content.isTextControl()
                else -> false
            }
        }
    }

    /**
     * Keeps no copy of the items: size, elements and selection are read from the BeComboBox each
     * time, and only list events are forwarded to Swing.
     */
    private class ComboBoxModel(
        lifetime: Lifetime,
        val model: BeComboBox
    ) :
        AbstractListModel<Any>(), javax.swing.ComboBoxModel<Any> {

        private val emptyLabel: BeLabel

        init {
            // Add and remove events become Swing interval events at the same index. On add, a
            // renderer update for that control refreshes row i.
            model.values.adviseAddRemove(lifetime) { e, i, control ->
                if (e == AddRemove.Remove)
                    fireIntervalRemoved(this, i, i)
                if (e == AddRemove.Add) {
                    fireIntervalAdded(this, i, i)
                    // Refresh the row when its renderer reports an update
                    control.getRenderer()?.addUpdate(
                        control,
                        lifetime
                    ) { fireContentsChanged(this, i, i); }
                }
            }
            emptyLabel = label()
        }

        override fun getElementAt(index: Int): Any? {
            // A negative index yields null instead of indexing the model's list.
            return if (index >= 0) model.values[index] else null
        }

        override fun getSize(): Int = model.values.size

        override fun getSelectedItem(): Any? {
            val selectedIndex = model.selectedIndex.value
            // getOrNull turns -1 or an index past the end into null, which shows as no selection.
            val value = model.values.getOrNull(selectedIndex)
            return value
        }

        /**
         * Headers cannot be picked. An item not found in the list, including null, leaves the
         * selection unchanged. The first equal element's index is stored.
         */
        override fun setSelectedItem(anItem: Any?) {
            if (anItem is BeHeader) return
            val b = anItem as? BeControl
            val beControls = model.values
            beControls.firstOrNull { it == b }?.let {
                val index = beControls.indexOf(it)
                model.selectedIndex.set(index)
            }
        }
    }

    /**
     * toString gives the text shown in the list and compared with the editor text: simpleText for
     * text controls, toString otherwise, and "" for null. Equality is by identity, so only the
     * same wrapper instance matches.
     */
    private class BeControlWrapper(val content : BeControl?){
        override fun toString(): String {
            val content : String? = when(content) {
                is BeAbstractText -> content.simpleText
                else -> content?.toString()
            }
            return content?: ""
        }
    }

    /**
     * viewableList mirrors model.values index for index through add and remove events, holding one
     * wrapper per control.
     */
    private class EditableComboBoxModel(
        lifetime: Lifetime,
        val model: BeComboBox,
        val customComboBoxControl: CustomComboBoxControl
    ) :
        AbstractListModel<Any>(), javax.swing.ComboBoxModel<Any> {

        private val viewableList = mutableListOf<BeControlWrapper>()
        private val emptyLabel: BeRichText

        var lock = false

        init {
            model.values.adviseAddRemove(lifetime) { e, i, control ->
                lock = true

                if (e == AddRemove.Remove) {
                    viewableList.removeAt(i)
                    fireIntervalRemoved(this, i, i)
                }
                if (e == AddRemove.Add) {
                    viewableList.add(i, BeControlWrapper(control))
                    fireIntervalAdded(this, i, i)
                }
                lock = false
            }
            emptyLabel = richText("")
        }

        override fun getElementAt(index: Int): Any? {
            // A negative index returns an empty rich text control rather than null.
            return if (index >= 0) viewableList[index] else emptyLabel
        }

        override fun getSize(): Int {
            return viewableList.size
        }

        /**
         * Takes the wrapper at selectedIndex, or failing that the first wrapper whose text equals
         * the editor text. If that wrapper's text differs from the editor, the selection is reset
         * to -1 and the raw string is returned. For example, with items "Apple" and "Pear", index
         * 0 and editor text "Ap", the index becomes -1 and "Ap" is returned.
         */
        override fun getSelectedItem(): Any? {
            val selectedIndex = model.selectedIndex.value
            val comp = customComboBoxControl.editor?.editorComponent
            val text = (comp as? JTextField)?.text

            var value = viewableList.getOrNull(selectedIndex)
                ?: viewableList.firstOrNull { it.toString() == text }

            return if (value.toString() == text) value
            else {
                model.selectedIndex.set(-1)
                text
            }
        }

        /**
         * Only wrappers change the selection: null or a typed string returns early, and headers
         * are ignored. A wrapper not in the list clears the selection to -1.
         */
        override fun setSelectedItem(anItem: Any?) {
            val b = anItem as? BeControlWrapper

            if (b?.content is BeHeader) return
            lock = b != null

            if (!lock) {
                return
            }

            viewableList.firstOrNull { it == b }?.let {
                val index = viewableList.indexOf(it)
                model.selectedIndex.set(index)
            } ?: model.selectedIndex.set(-1)

            lock = false
        }
    }

    /**
     * An explicitly set preferred size is used as is. Otherwise the width is capped at the maximum
     * and the height raised to at least 18 px, so preferred 300x14 with maximum width 250 gives
     * 250x18.
     */
    override fun getPreferredSize(): Dimension? {
        if (isPreferredSizeSet){
            return super.getPreferredSize()
        }

        val preferredSize = super.getPreferredSize()
        val maximumSize = super.getMaximumSize()
        val minimalWidth = 18
        return Dimension(
            minOf(maximumSize.width, preferredSize.width),
            maxOf(preferredSize.height, minimalWidth)
        )
    }

    /**
     * Called each time the box joins a displayable hierarchy, so an editor instance opens its
     * popup on every attach.
     */
    override fun addNotify() {
        super.addNotify()
        // when used as an editor, open the popup right away
        if (isEditor) {
            showPopup()
        }
    }
}
