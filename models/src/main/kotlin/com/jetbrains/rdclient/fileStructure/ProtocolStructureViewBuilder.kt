package com.jetbrains.rdclient.fileStructure

import com.intellij.ide.structureView.StructureView
import com.intellij.ide.structureView.StructureViewBuilder
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.ui.treeStructure.Tree
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.awt.Component
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeCellRenderer
import javax.swing.tree.DefaultTreeModel

/**
 * Builds the structure view of a protocol file: the file structure tree that the backend sent last (the project's
 * [FrontendFileStructureHost]), shown again each time the backend sends a new one.
 */
class ProtocolStructureViewBuilder : StructureViewBuilder {
  override fun createStructureView(fileEditor: FileEditor?, project: Project): StructureView = object : StructureView {
    // Ended on dispose, which stops following new structure trees.
    private val lifetime = LifetimeDefinition()
    // Starts as an empty root until the first tree comes.
    private val tree = Tree(DefaultTreeModel(DefaultMutableTreeNode())).apply {
      isRootVisible = false
      // Text comes from the default renderer, the node's toString: the element's name. Only the
      // icon is taken from the element.
      cellRenderer = object : DefaultTreeCellRenderer() {
        override fun getTreeCellRendererComponent(tree: JTree, value: Any?, sel: Boolean, expanded: Boolean, leaf: Boolean, row: Int, hasFocus: Boolean): Component =
          super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus).also {
            ((value as? DefaultMutableTreeNode)?.userObject as? ProtocolStructureViewTreeElement)?.let { element -> icon = element.presentation.getIcon(false) }
          }
      }
    }

    init {
      // Each new tree replaces the model. Swing does not carry expansion over to the new model.
      FrontendFileStructureHost.getInstance(project).structureTree.advise(lifetime) { (_, root, _) -> tree.model = DefaultTreeModel(node(root)) }
    }

    // Recurses once per level of the backend's tree.
    private fun node(element: ProtocolStructureViewTreeElement): DefaultMutableTreeNode =
      DefaultMutableTreeNode(element).apply { element.children.forEach { add(node(it)) } }

    override fun getComponent(): JComponent = tree

    override fun dispose() {
      lifetime.terminate()
    }
  }
}
