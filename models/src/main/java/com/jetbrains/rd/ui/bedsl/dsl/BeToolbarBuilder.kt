/*
 * Builds toolbar buttons that edit a list shown in a tree grid (adding, cloning, removing and
 * moving rows), plus buttons backed by IDE actions. The list, selected element, lifetime and list
 * focus signal come from one TreeGridActionData kept as an extension on the toolbar, so every
 * table button on the same toolbar shares that state. Each table button gets a click handler that
 * changes the collection and selection and then fires the list focus signal. It also gets a
 * Property<Boolean> that starts true and flows into the button's enabled flag. canExecute
 * recomputes that property when the selection changes and, for some actions, when the collection
 * changes.
 */
package com.jetbrains.rd.ui.bedsl.dsl

import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.ide.model.uiautomation.BeAbstractButton
import com.jetbrains.ide.model.uiautomation.BeButtonStyle
import com.jetbrains.ide.model.uiautomation.BeCommonBehavior
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeToolbar
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.ui.bedsl.actionButton
import com.jetbrains.rd.ui.bedsl.predefinedBehaviorButton
import com.jetbrains.rd.ui.bedsl.dsl.util.CommonBehavior
import com.jetbrains.rd.ui.bedsl.dsl.util.Description
import com.jetbrains.rd.ui.bedsl.extensions.BeCommonExtensionsGetExtendedClosure
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto

/**
 * Wraps a single toolbar; every public method appends to its leftItems and returns that same
 * toolbar, so calls can be chained.
 */
class BeToolbarBuilder(val toolbar: BeToolbar) {
    /**
     * If the toolbar extension is not a TreeGridActionData, this returns the toolbar untouched and
     * adds no button. getNewElement receives the selected row's index, or -1 when nothing is
     * selected, and may return null to cancel the add.
     */
    fun <T : Any> buttonWithAction(action: BeTableAddAction,
                                   getNewElement: (insertIndex: Int) -> T?,
                                   canExecute: (index:Int) -> Boolean = {true},
                                   id: String = "",
                                   style: BeButtonStyle = BeButtonStyle.ICON,
                                   customTooltip: String = ""): BeToolbar {
        // the table state is stored as an extension of the toolbar
        val data = (toolbar as RdBindableBase).getOrCreateExtension("BeUtil.ToolbarTableActionData", Any::class, BeCommonExtensionsGetExtendedClosure) as? TreeGridActionData<T> ?: return toolbar
        // Only CLONE recomputes its enabled state on collection changes; ADD and
        // ADD_AFTER_SELECTED follow the selection alone.
        val cloning = (action == BeTableAddAction.CLONE)
        val oneWayProperty: Property<Boolean> = Property(true)
        val onExecute = createAddAction(data, action, getNewElement)
        initActions(data, canExecute, cloning, oneWayProperty)
        return addItem(getButton(action, id, style, customTooltip, data, onExecute, oneWayProperty))
    }

    fun addItem(control: BeControl): BeToolbar {
        toolbar.leftItems.add(control)
        return toolbar
    }

    /**
     * Uses the same extension guard as the add overload and handles REMOVE, MOVE_UP and MOVE_DOWN.
     * onExecute runs with the selected row's index before the collection changes, and these
     * buttons always re-check canExecute on collection changes.
     */
    fun <T : Any> buttonWithAction(action: BeTableAction,
                                   onExecute: (index:Int) -> Unit = {},
                                   canExecute: (index:Int) -> Boolean = {true},
                                   id: String = "",
                                   style: BeButtonStyle = BeButtonStyle.ICON,
                                   customTooltip: String = ""): BeToolbar {
        // the table state is stored as an extension of the toolbar
        val data = (toolbar as RdBindableBase).getOrCreateExtension("BeUtil.ToolbarTableActionData", Any::class, BeCommonExtensionsGetExtendedClosure) as? TreeGridActionData<T> ?: return toolbar
        val oneWayProperty: Property<Boolean> = Property(true)
        val onExecuteFull = createTableAction(data, action, onExecute)
        val button = getButton(action, id, style, customTooltip, data, onExecuteFull, oneWayProperty)
        initActions(data, canExecute, true, oneWayProperty)
        return addItem(button)
    }

    /**
     * Reads the CommonBehavior annotation on the enum constant's field by reflection and falls
     * back to NONE when it is absent; E must be reified to reach the enum class at runtime.
     */
    private inline fun <reified E : Enum<E>> resolveCommonBehavior(action: E): BeCommonBehavior {
        return E::class.java.getField(action.name)
                   ?.getAnnotation(CommonBehavior::class.java)
                   ?.behavior
               ?: BeCommonBehavior.NONE
    }

    private inline fun <T : Any, reified E : Enum<E>> getButton(
        action: E,
        id: String,
        style: BeButtonStyle,
        customTooltip: String,
        data: TreeGridActionData<T>,
        noinline onClick: () -> Unit = {},
        enabledProperty: Property<Boolean>
    ): BeAbstractButton {
        // Tooltip text comes from the constant's Description annotation, or "Any" when that
        // annotation is missing; a non-empty customTooltip replaces it.
        val defaultTooltip = E::class.java.getField(action.name)
                                 .getAnnotation(Description::class.java)
                                 ?.description ?: "Any"

        val tooltip = customTooltip.ifEmpty { defaultTooltip }.labelWithShortcut()
        val behavior = resolveCommonBehavior(action)
        val button = predefinedBehaviorButton(tooltip, data.lifetime, behavior, style, id, onClick)

        // Only icon-style buttons get the tooltip property set, using the text of the labelled
        // tooltip.
        if (style == BeButtonStyle.ICON) {
            button.tooltip.value = tooltip.getText()
        }

        // The button's enabled flag follows the shared property until data.lifetime ends.
        enabledProperty.flowInto(data.lifetime, button.enabled)
        return button
    }

    private fun <T : Any> initActions(
        data: TreeGridActionData<T>,
        canExecute: (index:Int) -> Boolean = {true},
        disableOnChange: Boolean,
        property: Property<Boolean>) {
        // view fires for each selection value, including null, but a null selection leaves the
        // enabled state as it was.
        data.selectedElement.view(data.lifetime) { lt, elem ->
            updateEnabledOnSelection(data, property, canExecute, lt, elem)
        }
        if (disableOnChange) {
            // Recomputes on every collection change, so emptying the list disables the button.
            data.collection.change.advise(data.lifetime) { event ->
                updateEnabledOnChange(data, property, canExecute, event)
            }
        }
    }

    private fun <T : Any> appendNewElement(data: TreeGridActionData<T>, getNewElement: (insertIndex: Int) -> T?) {
        // The selection is cleared before the list changes and set to the new element afterward.
        // Example: [a, b, c] with b selected passes 1 to getNewElement, and the result is appended
        // at index 3.
        val selected = data.selectedElement.value
        data.selectedElement.value = null
        val insertIndex = data.collection.indexOf(selected)
        // A null from getNewElement cancels the add and leaves nothing selected.
        val newElement = getNewElement(insertIndex) ?: return
        data.collection.add(newElement)
        data.selectedElement.value = newElement
    }

    private fun <T : Any> insertAfterSelected(data: TreeGridActionData<T>, getNewElement: (insertIndex: Int) -> T?) {
        val selected = data.selectedElement.value
        data.selectedElement.value = null
        // Example: [a, b, c] with b selected gives index 1, so the new element lands at index 2,
        // giving [a, b, x, c].
        val insertIndex = data.collection.indexOf(selected)
        // When the selected element is not in the collection, this returns with the selection
        // cleared and getNewElement is never called.
        if (insertIndex < 0) return
        val newElement = getNewElement(insertIndex) ?: return
        data.collection.add(insertIndex + 1, newElement)
        data.selectedElement.value = newElement
    }

    private fun <T : Any> onMove(
        data: TreeGridActionData<T>,
        movePosition: Int,
        onExecute: (index:Int) -> Unit = {},
    ) {
        val selected = data.selectedElement.value ?: return
        data.selectedElement.value = null
        val insertIndex = data.collection.indexOf(selected)
        // Example: [a, b, c] with c selected and movePosition -1 moves c to index 1, giving [a, c,
        // b]. Moving c down targets index 3, which is out of range, so nothing moves and the
        // selection stays cleared.
        if (insertIndex + movePosition in 0 until data.collection.size) {
            // onExecute sees the original index before the element is moved.
            onExecute(insertIndex)
            data.collection.remove(selected)
            data.collection.add(insertIndex + movePosition, selected)
            data.selectedElement.value = selected
        }
    }

    private fun <T : Any> onRemove(data: TreeGridActionData<T>, onExecute: (index:Int) -> Unit = {}) {
        val selected = data.selectedElement.value
        data.selectedElement.value = null
        val insertIndex = data.collection.indexOf(selected)
        if (insertIndex < 0) return

        onExecute(insertIndex)
        data.collection.remove(selected)
        // Selects the row that slid into the removed slot, else the new last row, else null.
        // Example: removing c from [a, b, c] leaves size 2, which is not above index 2, so b is
        // selected.
        data.selectedElement.value = if (data.collection.size > insertIndex)
            data.collection[insertIndex]
        else
            data.collection.lastOrNull()
    }

    private fun <T : Any> createAddAction(
        data: TreeGridActionData<T>,
        action: BeTableAddAction,
        getNewElement: (insertIndex: Int) -> T?
    ): () -> Unit {
        // Any action other than the three below keeps this no-op, though focus is still fired.
        var mainAction: () -> Unit = {}
        // ADD places the element at the end; ADD_AFTER_SELECTED inserts it after the selected row,
        // or at the end when nothing is selected.
        if (action == BeTableAddAction.ADD) {
            mainAction = {
                appendNewElement(data, getNewElement)
            }
        }
        if (action == BeTableAddAction.ADD_AFTER_SELECTED) {
            mainAction = {
                if (data.collection.indexOf(data.selectedElement.value) < 0)
                    appendNewElement(data, getNewElement)
                else
                    insertAfterSelected(data, getNewElement)
            }
        }
        // CLONE does nothing when no row is selected, since insertAfterSelected returns on index
        // -1.
        if (action == BeTableAddAction.CLONE) {
            mainAction = {
                insertAfterSelected(data, getNewElement)
            }
        }
        return {
            mainAction()
            // Focus returns to the list after every click, whether or not the list changed.
            data.list.focus.fire(Unit)
        }
    }

    private fun <T : Any> createTableAction(
        data: TreeGridActionData<T>,
        action: BeTableAction,
        onExecute: (index:Int) -> Unit
    ): () -> Unit {
        var mainAction: () -> Unit = {}
        if (action == BeTableAction.REMOVE) {
            mainAction = {
                onRemove(data, onExecute)
            }
        }
        if (action == BeTableAction.MOVE_UP || action == BeTableAction.MOVE_DOWN) {
            // Up is -1 and down is +1, relative to the selected index.
            val direction = if (action == BeTableAction.MOVE_UP) -1 else 1
            mainAction = {
                onMove(data, direction, onExecute)
            }
        }
        return {
            mainAction()
            data.list.focus.fire(Unit)
        }
    }

    fun actionButton(action: AnAction, lifetime: Lifetime): BeToolbar {
        // The qualified name is needed because an unqualified call would resolve to this member
        // and recurse.
        return addItem(com.jetbrains.rd.ui.bedsl.actionButton(action, lifetime))
    }

    private fun <T : Any> updateEnabledOnSelection(
        data: TreeGridActionData<T>,
        property: Property<Boolean>,
        canExecute: (index:Int) -> Boolean,
        lt: Lifetime,
        selected: T?
    ) {
        // A selected element missing from the collection passes -1 to canExecute.
        if (selected != null) {
            property.value = canExecute(data.collection.indexOf(selected))
        }
    }

    private fun <T : Any> updateEnabledOnChange(
        data: TreeGridActionData<T>,
        property: Property<Boolean>,
        canExecute: (index:Int) -> Boolean,
        event: IViewableList.Event<T>
    ) {
        // The event itself is ignored and the current state is read fresh; with rows present and
        // nothing selected, canExecute receives -1.
        val anyRows: Boolean = data.collection.size > 0
        val selectedIndex = data.collection.indexOf(data.selectedElement.value)
        property.value = anyRows && canExecute(selectedIndex)
    }
}
