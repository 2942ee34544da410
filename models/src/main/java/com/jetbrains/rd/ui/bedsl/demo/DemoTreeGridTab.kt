/*
 * Builds a tabbed demo of tables, trees and a span grid with the backend UI DSL, fed from the
 * lists and selection properties of a DemoUITestModel. content is the entry point: it makes each
 * tab and calls one private builder. Most builders pass a model list and a row callback to a DSL
 * factory, and that callback turns each element into a list of cell controls. The lifetime given
 * to content reaches every builder, so tables, toolbar buttons and the coroutines that update the
 * dynamic tree are launched within it. The last tab builds its tree by hand from BeTreeGridLine
 * nodes rather than from a model list.
 */
package com.jetbrains.rd.ui.bedsl.demo

import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.UI
import com.jetbrains.ide.model.uiautomation.BeColumnDefinition
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeSpanGrid
import com.jetbrains.ide.model.uiautomation.BeToolbar
import com.jetbrains.ide.model.uiautomation.BeTreeConfiguration
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.BeTreeSelection
import com.jetbrains.ide.model.uiautomation.BeUnitSize
import com.jetbrains.ide.model.uiautomation.ChildOffsetSize
import com.jetbrains.ide.model.uiautomation.DoubleClickBehavior
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.tabbedControl
import com.jetbrains.rd.ui.bedsl.dsl.singleSelectionTable
import com.jetbrains.rd.ui.bedsl.dsl.treeWithCheckBoxes
import com.jetbrains.rd.ui.bedsl.dsl.tableWithCheckBoxes
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.separator
import com.jetbrains.rd.ui.bedsl.dsl.withColor
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.init
import com.jetbrains.rd.ui.bedsl.dsl.singleSelectionTableWithToolbar
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.table
import com.jetbrains.rd.ui.bedsl.dsl.tree
import com.jetbrains.rd.ui.bedsl.dsl.BeTableAction
import com.jetbrains.rd.ui.bedsl.dsl.BeTableAddAction
import com.jetbrains.rd.ui.bedsl.dsl.BeToolbarBuilder
import com.jetbrains.rd.ui.bedsl.dsl.CheckBoxListNodeProperties
import com.jetbrains.rd.ui.bedsl.dsl.CheckBoxTreeNodeProperties
import com.jetbrains.rd.ui.bedsl.dsl.ListNodeProperties
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.TreeNodeProperties
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.util.TreeConfiguration
import com.jetbrains.rd.ui.bedsl.util.TreeSettings
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.awt.Color
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds only the model; every control is rebuilt on each content call, so two calls give two
 * independent sets of controls bound to the same model properties.
 */
class DemoTreeGridTab(val model : DemoUITestModel) {
    /**
     * Tree and checkbox tabs are wrapped in a vertical grid whose single row uses
     * BeSizingType.Fill, while the table tabs are returned directly.
     */
    fun content(lifetime: Lifetime): BeControl = tabbedControl(lifetime) {
        tab("Table 1") {
            createTable(lifetime)
        }
        tab("Table 2") {
            verticalGrid {
                row(BeSizingType.Fill) {
                    createTableWithCheckBoxes(lifetime)
                }
            }
        }

        tab("Table 2") {
            createSingleSelectionTable(lifetime)
        }

        tab("Table with toolbar 1") {
            singleSelectionTable3(lifetime)
        }

        tab("Tree 1") {
            verticalGrid {
                row(BeSizingType.Fill) {
                    createTree(lifetime)
                }
            }
        }

        tab("Tree 2") {
            verticalGrid {
                row(BeSizingType.Fill) {
                    createTreeWithCheckBoxes(lifetime)
                }
            }
        }

        tab("Span grid") {
            createSpanGrid()
        }

        tab("Tree that changes a lot") {
            verticalGrid {
                row(BeSizingType.Fill) {
                    createNodeTree(lifetime)
                }
            }
        }
    }

    private fun createTable(lifetime: Lifetime): BeTreeGrid =
        table(model.singleSelectionTableElements, lifetime, TreeConfiguration.oneColumn(), presentLine = ::createNameCell)

    /**
     * The "a, auto" and "b, *" specs describe two columns, and createLinkCells returns exactly two
     * controls per row to fill them.
     */
    private fun createSingleSelectionTable(lifetime: Lifetime): BeTreeGrid =
        singleSelectionTable(model.singleSelectionTableElement, model.singleSelectionTableElements, lifetime,
            listOf("a, auto", "b, *"), presentLine = { linkLifetime, element, props -> createLinkCells(lifetime, linkLifetime, element, props) })

    /**
     * This table gets the same model.singleSelectionTableElement as createSingleSelectionTable,
     * but its rows come from the viewable list; init runs initToolbar on the builder before the
     * toolbar is returned.
     */
    private fun singleSelectionTable3(lifetime: Lifetime): BeToolbar =
            singleSelectionTableWithToolbar(model.singleSelectionTableElement, model.viewableSingleSelectionTableElements, lifetime,
                listOf("a, auto", "b, *"), presentLine = { linkLifetime, element, props -> createAlternatingCells(linkLifetime, element, props) }).init {
                    initToolbar(lifetime, this@DemoTreeGridTab, this)
            }

    private fun createTree(lifetime: Lifetime): BeTreeGrid =
            tree(model.singleSelectionTableElements, lifetime, TreeConfiguration.oneColumn(),
                    ::getChildrenOrEmpty, presentLine = ::createTreeNodeLabel)

    /**
     * The tree with checkboxes is placed in a collapsible panel titled "test", with false passed
     * as that call's second argument.
     */
    private fun createTreeWithCheckBoxes(lifetime: Lifetime): BeControl =
            treeWithCheckBoxes(model.multiSelectionTableElements, lifetime,
                    TreeConfiguration.oneColumn(), ::collectChildren, createCells = ::createCheckBoxTreeCells).inCollapsiblePanel("test", false)

    /**
     * Hand-built single-column tree showing 50 visible rows, with three top-level children in this
     * order: a node labelled "fake root", the fixed persistent node and the node whose children
     * change over time.
     */
    private fun createNodeTree(lifetime: Lifetime): BeControl {
        val configuration = BeTreeConfiguration(listOf(BeColumnDefinition("", BeUnitSize(BeSizingType.Fill))),
            BeTreeSelection.Single, false, ChildOffsetSize.DEFAULT, false, false,
            doubleClickBehavior = DoubleClickBehavior.DEFAULT_IDE, visibleRowsCount = 50)

        val root = BeTreeGridLine(ArrayList())
        root.children.add(createTreeNode("fake root"))
        val persistent = createPersistentNode()
        val dynamic = createDynamicNode(lifetime)
        root.children.add(persistent)
        root.children.add(dynamic)
        val tree = BeTreeGrid(root, configuration)
        // Gives the tree a fresh ValidationResult instead of leaving that property unset.
        tree.validationResult.set(ValidationResult())
        return tree
    }

    /**
     * The ranges 0..numChildren are inclusive, so with numChildren = 10 the first child gets 11
     * grandchildren (0 to 10) and the root ends up with 12 children: "node child 1" first, then
     * "node child 0" to "node child 10".
     */
    private fun createPersistentNode(): BeTreeGridLine {
        val numChildren = 10

        val root = createTreeNode("persistent node")
        val childNode = createTreeNode("node child 1")
        for (j in 0..numChildren) {
            childNode.children.add(createTreeNode("grand child $j"))
        }
        root.children.add(childNode)
        for (j in 0..numChildren) {
            root.children.add(createTreeNode("node child $j"))
        }
        return root
    }

    /**
     * getAndUpdate returns the old value, so the labels built here read "node child 0", "grand
     * child 0", "grand child 1" and "node child 1", and both counters then hold 2 when the
     * coroutines start.
     */
    private fun createDynamicNode(lifetime: Lifetime): BeTreeGridLine {
        val delay = 200L

        val root = createTreeNode("dynamic node")
        // counters shared with the update coroutines
        val nodeChild = AtomicReference<Int?>(0)
        val grandChild = AtomicReference<Int?>(0)

        val childNode = createTreeNode("node child ${nodeChild.getAndUpdate { it!! + 1 }}")
        childNode.children.add(createTreeNode("grand child ${grandChild.getAndUpdate { it!! + 1 }}"))
        childNode.children.add(createTreeNode("grand child ${grandChild.getAndUpdate { it!! + 1 }}"))
        root.children.add(childNode)
        root.children.add(createTreeNode("node child ${nodeChild.getAndUpdate { it!! + 1 }}"))

        // Three coroutines are launched on the UI dispatcher within the lifetime; each receives
        // the 200 ms delay, the nodes it works on and the shared counters, so all three update
        // these counters from the UI dispatcher.
        lifetime.launch(Dispatchers.UI, action = DemoTreeGridTabCreateDynamicNodeClosure(delay, root, this, nodeChild))

        lifetime.launch(Dispatchers.UI, action = DemoTreeGridTabCreateDynamicNodeClosure2(delay, childNode, this, grandChild))

        lifetime.launch(Dispatchers.UI,
            action = DemoTreeGridTabCreateDynamicNodeClosure3(delay, childNode, this, grandChild, root, nodeChild))
        return root
    }

    /**
     * Every node built here starts expanded, so the hand-built tree shows all its levels without
     * user clicks.
     */
    internal fun createTreeNode(label: String): BeTreeGridLine {
        val root = BeTreeGridLine(listOf(label(label)))
        root.isExpanded.set(true)
        return root
    }

    /**
     * Two star-sized columns, name and index, with multi selection; createCheckBoxListCells
     * returns one label per column.
     */
    private fun createTableWithCheckBoxes(lifetime: Lifetime): BeTreeGrid =
            tableWithCheckBoxes(model.multiSelectionTableElements, lifetime,
                    TreeConfiguration.columnNames(listOf("name,*", "index,*"), TreeSettings(selection = BeTreeSelection.Multi)),
                    createCells = { lt, element, props -> createCheckBoxListCells(lt, element, props) })

    /**
     * Builds a five-column span grid; the calls must be made row by row with column 0 first,
     * because addElement opens a new row only for column 0.
     */
    private fun createSpanGrid(): BeSpanGrid =
        verticalGrid("*,*,*,*,*") {
            addElement(0, 0, rowSpan = 2)
            addElement(0, 1)
            addElement(0, 2)
            addElement(0, 3, columnSpan = 2)

            addElement(1, 0, columnSpan = 2)
            addElement(1, 1, rowSpan = 2, columnSpan = 2)
            addElement(2, 0)
            addElement(2, 1, rowSpan = 2, columnSpan = 2)
            addElement(3, 0)

            addElement(4, 0, rowSpan = 3)
            addElement(4, 1, columnSpan = 3)
            addElement(4, 2, rowSpan = 2)
            addElement(5, 0)
            addElement(5, 1)
            addElement(6, 0, columnSpan = 3)
        }

    /**
     * row is used only in the label text; placement comes from call order. For example,
     * addElement(1, 1, rowSpan = 2, columnSpan = 2) adds "[1,1]\nColumn span = 2\nRow span = 2" to
     * the row begun by addElement(1, 0).
     */
    private fun SpanGridBuilder.addElement(row: Int, column: Int, rowSpan: Int = 1, columnSpan: Int = 1) {
        var text = "[$row,$column]"
        if (columnSpan != 1) text += "\nColumn span = $columnSpan"
        if (rowSpan != 1) text += "\nRow span = $rowSpan"
        val element = label(text, wrap = false).withColor(Color.CYAN)
        // A column-0 element starts a new row, filled in one dimension and fitted in the other;
        // any other column is appended to the latest row with Fit sizing.
        if (column == 0) {
            newRowChild(
                    BeSizingType.Fill,
                    BeSizingType.Fit,
                    columnSpan,
                    rowSpan
            ) { element }
        } else
            existingRowChild(BeSizingType.Fit, columnSpan, rowSpan) { element }
    }

    private fun createNameCell(lifetime: Lifetime, item: DemoTestElement, props: ListNodeProperties): List<BeControl> {
        val name = label(item.name).withMargin(10, 3, 10, 1)
        return listOf(name)
    }

    /**
     * The link shows the item name with the "prfx" and "pstfx" strings, and its click does
     * nothing; the second cell shows the index.
     */
    private fun createLinkCells(lifetime: Lifetime, linkLifeTime: Lifetime, item: DemoTestElement, props: ListNodeProperties): List<BeControl> {
        return listOf(
            link(item.name,  lifetime, "prfx", "pstfx", onClick = { Unit }),
            label(item.index.toString())
        )
    }

    /**
     * Odd indexes give name and index labels and even ones give two separators, so rows alternate.
     * For example, 3 gives labels and 4 separators; -3 % 2 is -1, so a negative odd index also
     * gives labels.
     */
    private fun createAlternatingCells(lifetime: Lifetime, item: DemoTestElement, props: ListNodeProperties): List<BeControl> {
        if (item.index % 2 != 0)
            return listOf(
                label(item.name),
                label(item.index.toString())
            )
        else
            return listOf(
                separator(), separator()
            )
    }

    /**
     * Adds an add button and a typed remove button, then two action buttons. The plain group and
     * the popup subgroup hold the same two action instances, both built with the same action id.
     */
    private fun initToolbar(lifetime: Lifetime, tab: DemoTreeGridTab, toolbar: BeToolbarBuilder) {
        toolbar.buttonWithAction(BeTableAddAction.ADD, ::createTestElement)
        toolbar.buttonWithAction<DemoTestElement>(BeTableAction.REMOVE)

        val actionId = "DemoTreeGridTab.CreatedAction"

        val action = DemoTreeGridTabSingleSelectionTable3ActionClosure2x1(actionId, tab)
        val action2 = DemoTreeGridTabSingleSelectionTable3Action2Closure2x1(actionId, tab)

        val group = DefaultActionGroup(action, action2)
        val subgroup = DefaultActionGroup(action, action2)
        subgroup.isPopup = true
        group.templatePresentation.text = "MyGroupFromBackend 1"
        subgroup.templatePresentation.text = "MyGroupFromBackend 2"

        toolbar.actionButton(group, lifetime)
        toolbar.actionButton(subgroup, lifetime)
    }


    /**
     * Ignores its index argument, so every add creates an element named "T1" with index 0.
     */
    private fun createTestElement(i : Int) = DemoTestElement("T1", 0)

    /**
     * A null element yields a new empty list, so the tree treats it as a leaf.
     */
    private fun getChildrenOrEmpty(element: DemoTestElement?): List<DemoTestElement> {
        return element?.children ?: ArrayList()
    }

    /**
     * A null element, or one with a null name, is shown as "empty".
     */
    private fun createTreeNodeLabel(lifetime: Lifetime, element: DemoTestElement?, props: ListNodeProperties, treeProps: TreeNodeProperties): List<BeLabel> {
        val text = element?.name?.let { it } ?: "empty"
        return listOf(label(text))
    }

    private fun collectChildren(root: DemoTestElement?): List<DemoTestElement> {
        return root?.children ?: ArrayList()
    }

    /**
     * element must be non-null: the !! throws on null, unlike createTreeNodeLabel, which falls
     * back to a default.
     */
    private fun createCheckBoxTreeCells(lifetime: Lifetime, element: DemoTestElement?,
                                         checkboxProps: CheckBoxTreeNodeProperties, treeProps: TreeNodeProperties): List<BeLabel> {
        return listOf(
                label(element!!.name),
                label(element!!.index.toString())
        )
    }

    /**
     * Two labels, name then index, matching the two columns set up in createTableWithCheckBoxes.
     */
    private fun createCheckBoxListCells(lifetime: Lifetime, element: DemoTestElement,
                                         props: CheckBoxListNodeProperties): List<BeLabel> {
        return listOf(
            label(element.name),
            label(element.index.toString())
        )
    }
}
