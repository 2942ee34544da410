package com.jetbrains.rd.ui.bindable.views.listControl.utils

import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.ui.bindable.views.listControl.RdCellSettings
import java.awt.Color
import javax.swing.JComponent
import javax.swing.UIManager

/**
 * The colors of a tree grid's cells.
 */
object BeGridUI {
    fun getForeground(isSelected: Boolean, hasFocus: Boolean): Color = UIUtil.getListForeground(isSelected, hasFocus)

    fun getBackground(isSelected: Boolean, hasFocus: Boolean): Color =
        if (isSelected) UIUtil.getListSelectionBackground(hasFocus) else UIManager.getColor("Table.background") ?: Color.WHITE

    /** A selected cell takes the selection's background, another one the background it is drawn on (if any). */
    fun applyBackground(component: JComponent, settings: RdCellSettings, background: Color?) {
        // Selection always takes the selection color. An unselected cell with no background given
        // gets the table background.
        component.background = if (settings.isSelected || background == null) getBackground(settings.isSelected, settings.hasFocus) else background
    }
}
