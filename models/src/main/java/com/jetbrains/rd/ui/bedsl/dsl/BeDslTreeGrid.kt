/*
 * Builds BeTreeGrid controls for a flat list or a tree of items, turning each item into a
 * BeTreeGridLine whose controls come from a caller's presentLine lambda. Every public builder
 * funnels into the generic tree over an IProperty root context, which fills the root line for each
 * context value. Each line's TreeNodePropertiesWithChildren.children list is mirrored into that
 * line's children, so adding or removing items adds or removes lines, built recursively by
 * BuildTreeNode. Plain Lists are copied into ViewableLists once, while ViewableLists keep the grid
 * live through bindOneWay. Each line's selection, expansion and signal are tied to the property
 * objects handed to presentLine.
 */
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidation
import com.jetbrains.ide.model.uiautomation.BeEmptyText
import com.jetbrains.ide.model.uiautomation.BeTreeConfiguration
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ide.model.RichStringModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.ui.bedsl.extensions.bind
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bedsl.extensions.view
import com.jetbrains.rd.ui.bedsl.util.TreeConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

/**
 * Builds a one-level grid: the root has no controls and its children are the items, each drawn by
 * presentLine. Item lines get no children, because presentLine never receives their
 * TreeNodePropertiesWithChildren to fill.
 */
fun <T : Any> table(
    items: List<T>,
    lifetime: Lifetime,
    configuration: TreeConfiguration,
    id: String? = "",
    presentLine: (Lifetime, T, ListNodeProperties) -> List<BeControl>
): BeTreeGrid {
    // showAsList is set on the result of settings.copy(), and that copy is what goes into the grid
    // configuration; emptyText below is still read from the caller's configuration.
    val settings = configuration.settings.copy().apply { showAsList = true }
    val grid = createTreeFromProperty<T>(
        null,
        lifetime,
        configuration.copy(settings, configuration.columnElements).beConfiguration,
        id,
    ) { lt, _, node, lp, tp ->
        if (node == null) {
            // The root node mirrors the items as its children
            val itemsList = items as? ViewableList<T> ?: ViewableList<T>().apply { addAll(items) }
            // A ViewableList passed in stays live, so its later adds and removes show up as lines;
            // any other List is copied once above.
            itemsList.bindOneWay(lt, tp.children)
            arrayListOf()
        } else {
            presentLine(lt, node, lp)
        }
    }
    val nodes = grid.fakeRoot.children
    // This is true for an empty grid, but then firstOrNull below finds nothing. A child that is
    // not a BeTreeGridLine makes it false.
    val noneSelected = nodes.all { (it as? BeTreeGridLine)?.isSelected?.value == false }
    if (noneSelected) {
        // Picks the first enabled line, so with lines [disabled, enabled, enabled] the second is
        // selected. This runs once at build time; lines added later are never auto-selected.
        nodes.firstOrNull { (it as? BeTreeGridLine) != null && it.enabled.value }?.isSelected?.value = true
    }
    applyEmptyText(grid, configuration)
    return grid
}

/**
 * Overload for plain Lists: items and each children list are wrapped when used, so only those that
 * already are ViewableLists react to later changes. getChildren is called as each line is built.
 */
fun <T : Any> tree(
    items: List<T>,
    lifetime: Lifetime,
    configuration: TreeConfiguration,
    getChildren: (T) -> List<T>,
    id: String? = "",
    presentLine: (Lifetime, T, ListNodeProperties, TreeNodeProperties) -> List<BeControl>
): BeTreeGrid {
    val itemsList = items as? ViewableList<T> ?: ViewableList<T>().apply { addAll(items) }
    return tree(
        itemsList,
        lifetime,
        configuration,
        id,
        { item: T ->
            val children = getChildren(item)
            children as? ViewableList<T> ?: ViewableList<T>().apply { addAll(children) }
        },
        presentLine
    )
}

/**
 * Each node's children come from getChildren(node) and are mirrored one way into its line, so a
 * ViewableList returned there keeps that subtree live.
 */
fun <T : Any> tree(
    items: ViewableList<T>,
    lifetime: Lifetime,
    configuration: TreeConfiguration,
    id: String?,
    getChildren: (T) -> ViewableList<T>,
    presentLineWithContext: (Lifetime, T, ListNodeProperties, TreeNodeProperties) -> List<BeControl>
): BeTreeGrid {
    return createTreeWithConfiguration<T>(
        null,
        lifetime,
        configuration,
        id,
        { nodeLt, root, node, lp, tp ->
            // The root node has no line of its own, only the items as children
            if (root == node) {
                items.bindOneWay(nodeLt, tp.children)
                emptyList()
            } else {
                @Suppress("UNCHECKED_CAST")
                bindOneWay(nodeLt, getChildren(node as T), tp.children)
                // expanded is read before BuildTreeNode binds it to the line's isExpanded, so this
                // is the property's starting value, not later toggles.
                presentLineWithContext(nodeLt, node, lp, TreeNodeProperties(tp.expanded.value))
            }
        })
}

/**
 * Same as createTreeFromProperty, plus the empty-list text from the TreeConfiguration settings.
 */
private fun <T : Any> createTreeWithConfiguration(
    root: T?,
    lifetime: Lifetime,
    configuration: TreeConfiguration,
    id: String?,
    presentLine: (Lifetime, T?, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>
): BeTreeGrid {
    val grid =
        createTreeFromProperty(
            root,
            lifetime,
            configuration.beConfiguration,
            id,
            presentLine
        )
    applyEmptyText(grid, configuration)
    return grid
}

/**
 * Wraps the fixed root in a Property and uses a getRootNode that returns the context itself, so
 * presentLine gets the root as both context and node for the top line.
 */
private fun <T : Any> createTreeFromProperty(
    root: T?,
    lifetime: Lifetime,
    configuration: BeTreeConfiguration,
    id: String? = "",
    presentLine: (Lifetime, T?, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>
): BeTreeGrid {
    val context = Property(root)
    return tree<T, T>(
        context,
        lifetime,
        { _, value -> value },
        configuration,
        id,
        presentLine
    )
}

/**
 * rootNode is the single root line object of the grid; each time rootContext yields a value,
 * buildRootNode fills it again under the lifetime view gives that value.
 */
fun <TRootContext, T : Any> tree(
    rootContext: IProperty<TRootContext?>,
    lifetime: Lifetime,
    getRootNode: (Lifetime, TRootContext?) -> T?,
    configuration: BeTreeConfiguration,
    id: String? = "",
    presentLineWithContext: (Lifetime, TRootContext?, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>
): BeTreeGrid {
    val rootNode = BeTreeGridLine(ArrayList())
    rootContext.view(lifetime) { rootLifetime, context ->
        buildRootNode(
            getRootNode,
            presentLineWithContext,
            rootNode,
            rootLifetime,
            context
        )
    }
    val grid = BeTreeGrid(
        rootNode,
        configuration
    )
    grid.beInit(id)
    // The grid starts with an empty ValidationResult.
    grid.validationResult.set(ValidationResult())
    if (configuration.backendContextMenu != null) {
        // With a backend context menu the id must be non-blank; the default id is blank, so
        // callers setting backendContextMenu must pass one or get an AssertionError.
        if (id.isNullOrBlank()) throw AssertionError("Control id should be specified")
    }
    return grid
}

/**
 * Builds a fresh line for a child item; only the root is built into an existing line instead.
 */
private fun <TRootContext, T : Any> buildNodeLine(
    lt: Lifetime,
    context: TRootContext?,
    node: T?,
    presentLine: (Lifetime, TRootContext?, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>
) = BuildTreeNode(lt, context, node, presentLine) { createLine(it) }

private fun createLine(list: List<BeControl>): BeTreeGridLine = BeTreeGridLine(list)

/**
 * presentLine runs first with new ListNodeProperties and TreeNodePropertiesWithChildren, then the
 * line is made from its controls and bound to those properties. Items placed in children become
 * child lines through bindTreeNode, which calls back into this function, so the tree goes as deep
 * as the children lists go.
 */
fun <TRootContext, T : Any> BuildTreeNode(
    lifetime: Lifetime,
    rootContext: TRootContext?,
    model: T?,
    presentLineWithContext: (Lifetime, TRootContext?, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>,
    nodeBuilder: (List<BeControl>) -> BeTreeGridLine
): BeTreeGridLine {
    val scopeParentNode = ListNodeProperties()
    val treeNodeProperties = TreeNodePropertiesWithChildren<T>()
    val subTree = presentLineWithContext(
        lifetime,
        rootContext,
        model,
        scopeParentNode,
        treeNodeProperties
    )

    // Validation of nested controls is left to the enclosing line
    subTree.flatMap { it.descendantsOfType(BeControlWithValidation::class.java).asIterable() }
        .forEach { it.handledByParent.value = true }
    // The id is read only after presentLine ran, so presentLine can name the line by setting
    // scopeParentNode.id.
    val line = nodeBuilder(subTree)
    line.beInit(scopeParentNode.id.value)
    bindNodeSelection(
        lifetime,
        scopeParentNode,
        line
    )
    bindTreeNode(
        lifetime,
        rootContext,
        presentLineWithContext,
        treeNodeProperties,
        line
    )
    return line
}

/**
 * Ties ListNodeProperties.selected to the line's isSelected for the node's lifetime.
 */
private fun bindNodeSelection(
    lifetime: Lifetime,
    scopeParentNode: ListNodeProperties,
    line: BeTreeGridLine
) {
    scopeParentNode.selected.bind(
        lifetime,
        line.isSelected
    )
    // Every signal from the line is passed on as true, whatever its payload.
    line.signal.advise(lifetime) {
        scopeParentNode.signal.fire(true)
    }
}

/**
 * Does nothing when emptyText is null; otherwise shows it as one rich-string segment.
 */
private fun applyEmptyText(grid: BeTreeGrid, configuration: TreeConfiguration) {
    configuration.settings.emptyText?.run {
        grid.emptyText.set(
            BeEmptyText(
                RichTextModel(
                    listOf(RichStringModel(this))
                )
            )
        )
    }
}

/**
 * Ties the node's expanded state to its line and turns its children list into child lines.
 */
private fun <TRootContext, T : Any> bindTreeNode(
    lifetime: Lifetime,
    rootContext: TRootContext?,
    presentLineWithContext: (Lifetime, TRootContext?, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>,
    treeNodeProperties: TreeNodePropertiesWithChildren<T>,
    node: BeTreeGridLine
) {
    treeNodeProperties.expanded.bind(
        lifetime,
        node.isExpanded
    )
    bindNodeChildren(
        lifetime,
        rootContext,
        treeNodeProperties.children,
        presentLineWithContext,
        node.children
    )
}

private fun <TRootContext, T : Any> bindNodeChildren(
    lifetime: Lifetime,
    rootContext: TRootContext?,
    children: ViewableList<T>,
    presentLineWithContext: (Lifetime, TRootContext?, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>,
    nodeChildren: IMutableViewableList<BeTreeGridLine>
) {
    // view gives each item its own lifetime; the child line built for it and all that line's
    // bindings live on that lifetime.
    children.view(lifetime) { lt, index, item, kind ->
        applyNodeListChange(
            nodeChildren,
            rootContext,
            presentLineWithContext,
            lt,
            index,
            item,
            kind
        )
    }
}

private fun <TRootContext, T : Any> applyNodeListChange(
    list: IMutableViewableList<BeTreeGridLine>,
    rootContext: TRootContext?,
    presentLineWithContext: (Lifetime, TRootContext?, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>,
    lifetime: Lifetime?,
    index: Int,
    node: T,
    kind: AddRemove
) {
    when (kind) {
        AddRemove.Add -> {
            list.add(index, buildNodeLine(lifetime!!, rootContext, node, presentLineWithContext))
        }
        // Removal is by index: children [a, b, c] losing b removes the line at index 1, which
        // matches because each line was inserted at its item's index.
        AddRemove.Remove -> list.removeAt(index)
    }
}

/**
 * Resolves the root item for this context and builds it into the existing root line, so the grid
 * keeps one root object across context changes.
 */
private fun <TRootContext, T : Any> buildRootNode(
    getRootNode: (Lifetime, TRootContext?) -> T?,
    presentLineWithContext: (Lifetime, TRootContext?, T?, ListNodeProperties, TreeNodePropertiesWithChildren<T>) -> List<BeControl>,
    line: BeTreeGridLine,
    rootLifetime: Lifetime,
    context: TRootContext?
) {
    val rootNode = getRootNode(rootLifetime, context)
    BuildTreeNode(
        rootLifetime,
        context,
        rootNode,
        presentLineWithContext
    ) {
        line
    }
}

fun <T : Any> ViewableList<T>.bindOneWay(lifetime: Lifetime, secondList: ViewableList<T>) {
    bindOneWay(lifetime, this, secondList)
}

/**
 * Mirrors firstList into secondList for the lifetime: items already present and later adds are
 * inserted at the same index, and removals follow. If secondList starts empty, the two stay in the
 * same order; changes to secondList never flow back.
 */
fun <T : Any> bindOneWay(
    lifetime: Lifetime,
    firstList: ViewableList<T>,
    secondList: ViewableList<T>
) {
    firstList.view(lifetime) { lt, index, t, leftAddRemove ->
        applyListChange(
            secondList,
            lt,
            index,
            t,
            leftAddRemove
        )
    }
}

private fun <T : Any> applyListChange(
    list: ViewableList<T>,
    lifetime: Lifetime?,
    index: Int,
    t: T,
    leftAddRemove: AddRemove
) {
    when (leftAddRemove) {
        AddRemove.Add -> list.add(index, t)
        // Removal is by value, not index: with [x, y, x], removing the x at index 2 drops the
        // first equal x at index 0, leaving equal contents [y, x] either way.
        AddRemove.Remove -> list.remove(t)
    }
}
