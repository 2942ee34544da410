package com.jetbrains.rd.ui.bindable.views.listControl

import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import javax.swing.tree.DefaultMutableTreeNode

/**
 * The grid line that a node of a tree grid's Swing tree stands for.
 */
val DefaultMutableTreeNode.line: BeTreeGridLine
    get() = userObject as BeTreeGridLine

/**
 * Function form of [line]. It fails with a cast error when the node's user object is not a grid
 * line.
 */
fun line(node: DefaultMutableTreeNode): BeTreeGridLine = node.line
