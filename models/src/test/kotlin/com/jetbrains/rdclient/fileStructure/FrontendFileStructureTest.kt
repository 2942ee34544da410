package com.jetbrains.rdclient.fileStructure

import com.intellij.ide.plugins.PluginLoader
import com.intellij.lang.LanguageStructureViewBuilder
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.rd.ide.model.CodeStructureTreeModel
import com.jetbrains.rd.ide.model.CodeStructureTreeNode
import com.jetbrains.rd.ide.model.CodeStructureTreeNodesList
import com.jetbrains.rd.ide.model.StructureType
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rider.languages.fileTypes.csharp.psi.impl.CSharpFileImpl
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.tree.DefaultMutableTreeNode

class FrontendFileStructureTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun terminate() {
    lifetime.terminate()
  }

  /**
   * `children` holds child ids; every other field is the same for all nodes.
   */
  private fun node(id: Int, name: String, vararg children: Int) =
    CodeStructureTreeNode(id, children.toList(), emptyList(), emptyList(), true, 0, 0, name, name, null, null)

  @Test
  fun `a structure sent as a flat list becomes the project's structure tree, each element's PSI element under its parent's`() {
    // Each test installs a fresh application before it creates a project.
    ApplicationManager.setApplication(ApplicationImpl())
    val project = ProjectImpl(null)
    val received = CompletableFuture<ProtocolStructureViewTreeElement>()
    // it.second is the root element; the future keeps only the first tree published.
    FrontendFileStructureHost.getInstance(project).structureTree.advise(lifetime) { received.complete(it.second) }

    // Node 0 has children 1 and 3, and node 1 has child 2, so the tree is file→(Class→Method,
    // Other). Children keep the order of their ids.
    val nodes = listOf(node(0, "file", 1, 3), node(1, "Class", 2), node(2, "Method"), node(3, "Other"))
    updateFileStructureModel(lifetime, CodeStructureTreeNodesList(StructureType.Full, null, nodes), CodeStructureTreeModel(), null, project)

    val root = received.get(10, TimeUnit.SECONDS)
    assertEquals(listOf("Class", "Other"), root.children.map { it.node.name })
    val method = root.children[0].children.single()
    assertEquals("Method", method.node.name)
    assertSame(root.children[0], method.parent)
    // The fake PSI nodes must nest the same way as the tree elements.
    assertSame(root.children[0].myFakePsiNode, method.myFakePsiNode.parent)
  }

  @Test
  fun `the structure view of a C# file shows the structure tree the backend sent`() {
    // Plugins are loaded so that a structure view builder for C# is registered; the !! fails if
    // none is found.
    ApplicationManager.setApplication(ApplicationImpl().also { PluginLoader.loadAll(it) })
    val project = ProjectImpl(null)
    val view = LanguageStructureViewBuilder.getInstance().getStructureViewBuilder(CSharpFileImpl(project, "class Class { void Method() {} }"))!!
      .createStructureView(null, project)
    val received = CompletableFuture<Unit>()
    FrontendFileStructureHost.getInstance(project).structureTree.advise(lifetime) { received.complete(Unit) }

    updateFileStructureModel(lifetime, CodeStructureTreeNodesList(StructureType.Full, null, listOf(node(0, "file", 1), node(1, "Class", 2), node(2, "Method"))),
                             CodeStructureTreeModel(), null, project)
    // Waits up to 10 s for the tree to be published before reading the view.
    received.get(10, TimeUnit.SECONDS)
    var shown = emptyList<Pair<String, Int>>()
    // The Swing tree is read, and the view disposed, on the event thread.
    SwingUtilities.invokeAndWait {
      val root = (view.component as JTree).model.root as DefaultMutableTreeNode
      // drop(1) skips the file root, so Class is at level 1 and Method at level 2.
      shown = root.preorderEnumeration().toList().drop(1).map { (it as DefaultMutableTreeNode).let { node -> node.userObject.toString() to node.level } }
      view.dispose()
    }
    assertEquals(listOf("Class" to 1, "Method" to 2), shown)
  }
}
