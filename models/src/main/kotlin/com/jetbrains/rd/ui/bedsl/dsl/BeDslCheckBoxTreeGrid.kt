package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.rd.ui.bedsl.extensions.bind
import com.jetbrains.rd.ui.bedsl.util.TreeConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/**
 * A table of [items] whose first cell of each line is a check box with that cell's text.
 */
fun <T : Any> tableWithCheckBoxes(
    items: List<T>,
    lifetime: Lifetime,
    configuration: TreeConfiguration,
    id: String? = "",
    createCells: (Lifetime, T, CheckBoxListNodeProperties) -> List<BeAbstractText>
): BeTreeGrid = table(items, lifetime, configuration, id) { lt, item, properties ->
    val checkBoxProperties = CheckBoxListNodeProperties(properties)
    // Only the first cell becomes a check box, bound to the line's checked state.
    checkBoxCells(lt, createCells(lt, item, checkBoxProperties), checkBoxProperties.checked)
}

/**
 * A tree of [items] and their children whose first cell of each line is a check box with that
 * cell's text.
 */
fun <T : Any> treeWithCheckBoxes(
    items: List<T>,
    lifetime: Lifetime,
    configuration: TreeConfiguration,
    getChildren: (T) -> List<T>,
    id: String? = "",
    createCells: (Lifetime, T, CheckBoxTreeNodeProperties, TreeNodeProperties) -> List<BeAbstractText>
): BeTreeGrid = tree(items, lifetime, configuration, getChildren, id) { lt, item, properties, treeProperties ->
    val checkBoxProperties = CheckBoxTreeNodeProperties(properties)
    checkBoxCells(lt, createCells(lt, item, checkBoxProperties, treeProperties), checkBoxProperties.checked)
}

/**
 * No cells give a line with no check box; each binding ends with its line's lifetime.
 */
private fun checkBoxCells(lifetime: Lifetime, cells: List<BeAbstractText>, checked: IProperty<Boolean?>): List<BeControl> =
    cells.mapIndexed { index, cell ->
        if (index == 0) BeCheckbox(cell).also { checked.bind(lifetime, it.property) } else cell
    }
