/*
 * Adapts a BeTreeGrid to the platform's FilteringTree: the root node wraps the grid's fakeRoot,
 * each BeTreeGridLine becomes a DefaultMutableTreeNode, and children are read straight from a
 * line's children.
 */
package com.jetbrains.rd.ui.bindable.views.listControl

import com.intellij.ui.FilteringTree
import com.intellij.ui.treeStructure.Tree
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.rd.ui.bedsl.dsl.text
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import javax.swing.tree.DefaultMutableTreeNode

class BeFilteringTree(component: Tree, viewModel: BeTreeGrid)
    : FilteringTree<DefaultMutableTreeNode, BeTreeGridLine>(component, DefaultMutableTreeNode(viewModel.fakeRoot)) {

    override fun getNodeClass(): Class<out DefaultMutableTreeNode> {
        return DefaultMutableTreeNode::class.java
    }

    override fun createNode(obj: BeTreeGridLine): DefaultMutableTreeNode {
        return DefaultMutableTreeNode(obj)
    }

    override fun getChildren(obj: BeTreeGridLine): Iterable<BeTreeGridLine> {
        return obj.children
    }

    /**
     * Filter text comes only from the line's first column element: every BeAbstractText beneath
     * it, joined with single spaces; a null line or a line without column elements yields null.
     */
    override fun getText(obj: BeTreeGridLine?): String? {
        val control = obj?.columnElements?.firstOrNull()
        return control?.descendantsOfType<BeAbstractText>()?.joinToString(" ") { it.text }
    }

}
