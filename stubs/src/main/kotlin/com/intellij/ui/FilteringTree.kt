// Stand-in for the IDE platform's FilteringTree: a tree that shows only the nodes whose text matches the
// search field's text (with their parents), built from the objects' children; with an empty search it shows
// the tree's own model.
package com.intellij.ui

import com.intellij.ui.speedSearch.SpeedSearch
import com.intellij.ui.treeStructure.Tree
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

abstract class FilteringTree<U : DefaultMutableTreeNode, T>(val tree: Tree, private val root: U) {
  private val fullModel: TreeModel = tree.model
  private val comparator = SpeedSearchComparator(false)

  val searchModel: SearchModel = SearchModel()

  abstract fun getNodeClass(): Class<out U>

  abstract fun createNode(obj: T): U

  abstract fun getChildren(obj: T): Iterable<T>

  abstract fun getText(obj: T?): String?

  init {
    searchModel.speedSearch.addChangeListener { searchModel.updateStructure() }
    fullModel.addTreeModelListener(object : TreeModelListener {
      override fun treeNodesChanged(e: TreeModelEvent?) = update()
      override fun treeNodesInserted(e: TreeModelEvent?) = update()
      override fun treeNodesRemoved(e: TreeModelEvent?) = update()
      override fun treeStructureChanged(e: TreeModelEvent?) = update()
      private fun update() {
        if (searchModel.speedSearch.enteredPrefix != null) searchModel.updateStructure()
      }
    })
  }

  /** A search field that filters the tree as it is typed into. */
  fun installSearchField(): SearchTextField = SearchTextField(false).apply {
    addDocumentListener(object : DocumentListener {
      override fun insertUpdate(e: DocumentEvent) = changed()
      override fun removeUpdate(e: DocumentEvent) = changed()
      override fun changedUpdate(e: DocumentEvent) = changed()
      private fun changed() = searchModel.speedSearch.updatePattern(text)
    })
    searchModel.speedSearch.addChangeListener { if (text != (it.newValue ?: "")) text = it.newValue as String? ?: "" }
  }

  inner class SearchModel {
    val speedSearch: SpeedSearch = SpeedSearch()

    /** Builds the tree again for the current search text. */
    fun updateStructure() {
      @Suppress("UNCHECKED_CAST")
      val selected = tree.selectionPaths?.map { (it.lastPathComponent as DefaultMutableTreeNode).userObject as T }.orEmpty()
      val pattern = speedSearch.enteredPrefix
      if (pattern == null) {
        tree.model = fullModel
      }
      else {
        @Suppress("UNCHECKED_CAST")
        val filtered = getNodeClass().cast(filter(root.userObject as T, pattern) ?: createNode(root.userObject as T))
        tree.model = DefaultTreeModel(filtered)
        var row = 0
        while (row < tree.rowCount) tree.expandRow(row++)
      }
      val rootNode = tree.model.root as DefaultMutableTreeNode
      val paths = rootNode.depthFirstEnumeration().asSequence().map { it as DefaultMutableTreeNode }
        .filter { it.userObject in selected }.map { TreePath(it.path) }.toList()
      if (paths.isNotEmpty()) tree.selectionPaths = paths.toTypedArray()
    }
  }

  private fun filter(obj: T, pattern: String): U? {
    val children = getChildren(obj).mapNotNull { filter(it, pattern) }
    val matches = getText(obj)?.let { comparator.matchingFragment(pattern, it) != null } == true
    if (children.isEmpty() && !matches) return null
    return createNode(obj).apply { children.forEach { add(it) } }
  }
}
