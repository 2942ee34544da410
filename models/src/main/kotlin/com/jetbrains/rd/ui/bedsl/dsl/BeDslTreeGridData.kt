package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeCommonBehavior
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.rd.ui.bedsl.dsl.util.CommonBehavior
import com.jetbrains.rd.ui.bedsl.dsl.util.Description
import com.jetbrains.rd.ui.bedsl.util.TreeConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

/**
 * What the line of a table gives its presentation: its id, whether it is selected, and a signal
 * that fires when the line signals (a double click or Enter).
 */
class ListNodeProperties {
    /**
     * Empty, not null, until the table sets it.
     */
    val id = Property<String?>("")
    val selected = Property(false)
    val signal = Signal<Boolean>()
}

/**
 * Whether a tree line was expanded when it was presented.
 */
class TreeNodeProperties(val expanded: Boolean)

/**
 * The expanded state and the child items of a tree line.
 */
class TreeNodePropertiesWithChildren<T : Any> {
    val expanded = Property(false)
    val children = ViewableList<T>()
}

/**
 * A table with the list it shows and the property of its selected item, for the actions of its toolbar.
 */
class TreeGridActionData<T : Any>(
    val selectedElement: IProperty<T?>,
    val collection: ViewableList<T>,
    val lifetime: Lifetime,
    val list: BeTreeGrid
)

/**
 * ADD and ADD_AFTER_SELECTED share behavior and label; only the constant tells them apart.
 */
enum class BeTableAddAction {
    @CommonBehavior(BeCommonBehavior.TABLE_ADD) @Description("Add") ADD,
    @CommonBehavior(BeCommonBehavior.TABLE_ADD) @Description("Add") ADD_AFTER_SELECTED,
    @CommonBehavior(BeCommonBehavior.TABLE_DUPLICATE) @Description("Copy") CLONE
}

enum class BeTableAction {
    @CommonBehavior(BeCommonBehavior.TABLE_DELETE) @Description("Remove") REMOVE,
    @CommonBehavior(BeCommonBehavior.TABLE_MOVE_UP) @Description("Move Up") MOVE_UP,
    @CommonBehavior(BeCommonBehavior.TABLE_MOVE_DOWN) @Description("Move Down") MOVE_DOWN
}

/**
 * A table of [items] whose selected line and [resultProperty] follow each other.
 */
fun <T : Any> singleSelectionTable(
    resultProperty: IProperty<T?>,
    items: ViewableList<T>,
    lifetime: Lifetime,
    id: String,
    configuration: TreeConfiguration,
    presentLine: (Lifetime, T, ListNodeProperties) -> List<BeControl>
): BeTreeGrid = table(items, lifetime, configuration, id) { lt, item, properties ->
    if (resultProperty.value == item) properties.selected.value = true
    // Deselecting clears the result only while it still holds this item, so a selection already
    // moved to another line is kept.
    properties.selected.advise(lt) { if (it) resultProperty.value = item else if (resultProperty.value == item) resultProperty.value = null }
    // advise fires at once, so the line starts matching the result.
    resultProperty.advise(lt) { properties.selected.value = it == item }
    presentLine(lt, item, properties)
}

fun <T : Any> singleSelectionTable(
    resultProperty: IProperty<T?>,
    items: ViewableList<T>,
    lifetime: Lifetime,
    columnsAndSizes: List<String>,
    id: String = "",
    hasHeader: Boolean = true,
    presentLine: (Lifetime, T, ListNodeProperties) -> List<BeControl>
): BeTreeGrid {
    // No columns give a one-column table; hasHeader applies only when columns are given.
    val configuration = if (columnsAndSizes.isEmpty()) TreeConfiguration.oneColumn()
                        else TreeConfiguration.columnNames(columnsAndSizes).let { it.copy(it.settings.copy(hasHeader = hasHeader)) }
    return singleSelectionTable(resultProperty, items, lifetime, id, configuration, presentLine)
}
