/*
 * Wraps content, typically a single-selection table, in a BeToolbar. The table overloads build the
 * grid first, then bundle the selection property, item list, lifetime and grid into a
 * TreeGridActionData. That bundle is attached to the toolbar as an extension under the fixed key
 * "BeUtil.ToolbarTableActionData".
 */
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeDock
import com.jetbrains.ide.model.uiautomation.BeToolbar
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.ui.bedsl.util.TreeConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ViewableList

fun toolbar(
    dock: BeDock = BeDock.TOP,
    toolbarID: String = "",
    content: BeControl,
    init : BeToolbarBuilder.() -> Unit
): BeToolbar {
    val toolbar = BeToolbar(content, dock)
    BeToolbarBuilder(toolbar).init()
    // An empty toolbarID falls back to the default id; because this runs after init, it replaces
    // any controlId the builder block set.
    toolbar.controlId.value = if (toolbarID.isEmpty()) "BeToolBar.ActionBar" else toolbarID
    return toolbar
}

/**
 * Runs a builder on an existing toolbar, leaving its dock and controlId as they are, and returns
 * the same instance for chaining.
 */
fun BeToolbar.init(init: BeToolbarBuilder.() -> Unit): BeToolbar {
    BeToolbarBuilder(this).init()
    return this
}

fun <T: Any> singleSelectionTableWithToolbar(
    resultProperty: IProperty<T?>,
    initialList: ViewableList<T>,
    lifetime: Lifetime,
    columnsAndSizes: List<String> = emptyList(),
    hasHeader: Boolean = true,
    dock: BeDock = BeDock.TOP,
    toolbarID: String = "",
    tableID: String = "",
    presentLine: (Lifetime, T, ListNodeProperties) -> List<BeControl>): BeToolbar {

    val grid = singleSelectionTable(
        resultProperty,
        initialList,
        lifetime,
        columnsAndSizes,
        tableID,
        hasHeader,
        presentLine = presentLine)

    val data = TreeGridActionData(
        resultProperty,
        initialList,
        lifetime,
        grid)

    // The init block adds nothing, so the grid is only content; the next line casts to
    // RdBindableBase to register the action data.
    val toolbar = toolbar(dock, toolbarID, grid) { ignoreToolbarBuilder(this) }
    (toolbar as RdBindableBase).getOrCreateExtension("BeUtil.ToolbarTableActionData", TreeGridActionData::class) { data }

    return toolbar
}

/**
 * Same steps as the overload above, but the grid's layout comes from treeConfiguration instead of
 * column sizes and a header flag.
 */
fun <T: Any> singleSelectionTableWithToolbar(
    resultProperty: IProperty<T?>,
    initialList: ViewableList<T>,
    lifetime: Lifetime,
    treeConfiguration: TreeConfiguration,
    toolbarID: String = "",
    tableID: String = "",
    dock: BeDock = BeDock.TOP,
    presentLine: (Lifetime, T, ListNodeProperties) -> List<BeControl>): BeToolbar {

    val grid = singleSelectionTable(
        resultProperty,
        initialList,
        lifetime,
        tableID,
        treeConfiguration,
        presentLine = presentLine)

    val data = TreeGridActionData(
        resultProperty,
        initialList,
        lifetime,
        grid)

    val toolbar = toolbar(dock, toolbarID, grid) { ignoreTreeToolbarBuilder(this) }
    (toolbar as RdBindableBase).getOrCreateExtension("BeUtil.ToolbarTableActionData", TreeGridActionData::class) { data }

    return toolbar
}

/**
 * No-op builders passed as init by the two table overloads.
 */
private fun ignoreToolbarBuilder (toolbar: BeToolbarBuilder) {}
private fun ignoreTreeToolbarBuilder (toolbar: BeToolbarBuilder) {}
