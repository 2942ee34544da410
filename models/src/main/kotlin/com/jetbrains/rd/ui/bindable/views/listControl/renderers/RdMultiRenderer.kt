package com.jetbrains.rd.ui.bindable.views.listControl.renderers

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/**
 * Draws a control of one type into a cell. A cell renderer is drawn again for each cell, so each renderer keeps one
 * component for drawing and one for editing, and [reset] sets it up for the cell's control.
 */
abstract class RdMultiRenderer<C : JComponent, M : BeControl> {
    /**
     * Created on first use and shared by every cell afterwards, so reset has to set every property
     * it depends on.
     */
    private var rendererInstance: C? = null
    private var editorInstance: C? = null

    /** Whether the renderer's control can be edited in its cell. */
    open val isEditable: Boolean = false

    /** Whether the control, drawn as an editor, holds a component that edits it. */
    open fun containsEditor(model: M): Boolean = false

    /**
     * The model is that of the first control drawn in this mode. Later controls reuse the
     * instance.
     */
    abstract fun getNewInstance(isEditor: Boolean, model: M): C

    /** Calls [update] for the [lifetime] whenever what the control shows changes. */
    open fun addUpdate(element: M, lifetime: Lifetime, update: () -> Unit) {}

    /**
     * [component] is the owner the cell is drawn in, or null.
     */
    abstract fun reset(component: JComponent?, value: M, settings: RdCellSettings): JComponent

    /** The renderer's component for drawing, or for editing. */
    fun getElement(isEditor: Boolean, model: M): C =
        if (isEditor) editorInstance ?: getNewInstance(true, model).also { editorInstance = it }
        else rendererInstance ?: getNewInstance(false, model).also { rendererInstance = it }
}
