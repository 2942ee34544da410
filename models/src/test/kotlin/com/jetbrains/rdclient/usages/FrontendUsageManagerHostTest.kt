package com.jetbrains.rdclient.usages

import com.intellij.find.actions.ShowUsagesAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.intellij.usages.UsageViewManager
import com.intellij.usages.impl.UsageViewImpl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.document.onEdt
import com.jetbrains.rd.ide.model.RdCodeWithMeProject
import com.jetbrains.rd.ide.model.FindUsagesModel
import com.jetbrains.rd.ide.model.RdFindUsagesSession
import com.jetbrains.rd.ide.model.RdShowUsagesSession
import com.jetbrains.rd.ide.model.RdOpenSolution
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.RdUsage
import com.jetbrains.rd.ide.model.RdUsageGroup
import com.jetbrains.rd.ide.model.RdUsageGroupingRule
import com.jetbrains.rd.ide.model.RdUsageGroupingRuleList
import com.jetbrains.rd.ide.model.RdUsageList
import com.jetbrains.rd.ide.model.RdUsageTarget
import com.jetbrains.rd.ide.model.RdUsageTargetList
import com.jetbrains.rd.ide.model.RichStringModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.findUsagesHost
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.FrontendProjectSessionImpl
import com.jetbrains.rdclient.document.FrontendDocumentHostTest
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.rdclient.usages.popup.FrontendShowUsagesActionHandler
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class FrontendUsageManagerHostTest {
  class TestBackend(project: Project) : IdeBackend(project) {
    override val kind: String = "test"
    override val solution = Solution(RdProjectId("project"), RdOpenSolution(RdCodeWithMeProject("project", "host", "kernel"), false))
    /**
     * Throws, so any use of the protocol in these tests fails loudly.
     */
    override val protocol: IProtocol get() = error("no protocol")
  }

  private fun usage(index: Int, text: String, groups: List<RdUsageGroup> = emptyList()) =
    RdUsage(RichTextModel(listOf(RichStringModel(text))), index, text, true, false, 10 * index, 10 * index + 3, null, null, groups, null, false)

  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun terminate() {
    // Lifetime callbacks touch UI, so the lifetime is ended on the EDT.
    SwingUtilities.invokeAndWait { lifetime.terminate() }
  }

  /** The project and its usages model, followed by the usage host as the solution's extension listener. */
  private fun projectWithUsagesModel(): Pair<Project, FindUsagesModel> {
    val (appSession, _) = FrontendDocumentHostTest.frontendSession(lifetime)
    (ApplicationManager.getApplication() as ApplicationImpl).registerProjectService(IdeBackend::class.java.name, TestBackend::class.java.name)
    val project = ProjectImpl(null)
    val solution = IdeBackend.getInstance(project).solution
    val model = solution.findUsagesHost
    val session = FrontendProjectSessionImpl(project, appSession, solution)
    project.service<ClientSessionsManager>().registerSession(project, session)
    // The listener is called directly with the model, so the host follows this model without any
    // extension being created.
    FrontendUsageManagerHost.MyFindUsagesModelListener().extensionCreated(lifetime, session, model)
    return project to model
  }

  @Test
  fun `the usages of a find usages session of the backend show in a usage view that ends the session when closed`() = onEdt {
    val (project, model) = projectWithUsagesModel()

    val usages = RdUsageList("usages", Unit)
    val targets = RdUsageTargetList("Usages of Foo", listOf(RdUsageTarget(0, "Foo", null)))
    val session = RdFindUsagesSession(false, null, "Foo", usages, targets, false)
    // The session is added before its items, so both batches reach the view as they arrive.
    model.sessions[1] = session
    usages.items.add(listOf(usage(1, "Foo()"), usage(2, "new Foo()")))
    usages.items.add(listOf(usage(3, "x = Foo")))

    val view = UsageViewManager.getInstance(project).selectedUsageView as UsageViewImpl
    assertEquals("Foo", view.presentation.tabText)
    assertEquals(listOf("Foo"), view.targets.map { it.getName() })
    assertEquals(setOf("Foo()", "new Foo()", "x = Foo"), view.usages.map { it.toString() }.toSet())
    // Removes the first batch, which takes both of its usages out of the view.
    usages.items.removeAt(0)
    assertEquals(setOf("x = Foo"), view.usages.map { it.toString() }.toSet())

    // Closing the view ends the session, which removes it from the model.
    Disposer.dispose(view)
    assertFalse(1 in model.sessions)
  }

  @Test
  fun `the usage view groups the backend's usages by its enabled grouping rules, which its grouping actions turn off`() = onEdt {
    val (project, model) = projectWithUsagesModel()
    // Namespace has priority 2 and Project priority 1; both are enabled before the rules are
    // published.
    val namespaceRule = RdUsageGroupingRule("Namespace", "Namespace", null, 2, true, true, true, false, null, false).apply { enabled.set(true) }
    val projectRule = RdUsageGroupingRule("Project", "Project", null, 1, false, true, true, false, null, false).apply { enabled.set(true) }
    model.groupingRules.set(RdUsageGroupingRuleList(listOf(namespaceRule, projectRule)))
    val usages = RdUsageList("usages", Unit)
    model.sessions[1] = RdFindUsagesSession(false, null, "Foo", usages, RdUsageTargetList("Usages of Foo", emptyList()), false)
    usages.items.add(listOf(
      usage(1, "Foo()", listOf(RdUsageGroup("Project", "App", null), RdUsageGroup("Namespace", "App\\Foo\\Bar", null))),
      usage(2, "new Foo()", listOf(RdUsageGroup("Project", "App", null), RdUsageGroup("Namespace", "App\\Foo", null))),
      usage(3, "x = Foo", listOf(RdUsageGroup("Project", "Lib", null, priority = 1)))))

    val view = UsageViewManager.getInstance(project).selectedUsageView as UsageViewImpl
    // Lists a node's own usages first, then its subgroups depth first, with group texts joined by
    // "/".
    fun paths(node: UsageViewImpl.GroupNode, prefix: String = ""): List<String> =
      node.usages.map { "$prefix$it" } + node.subgroups.values.flatMap { paths(it, "$prefix${it.group!!.presentableGroupText}/") }
    // The Lib group, whose group carries priority 1, comes before App. The Lib usage has no
    // namespace group, so it sits right under its project.
    assertEquals(listOf("Lib/x = Foo", "App/Foo/new Foo()", "App/Foo/Bar/Foo()"), paths(view.buildTree()))

    val groupByProject = view.createGroupingActions().single { it.templateText == "Project" } as FrontendUsageGroupingAction
    groupByProject.setSelected(AnActionEvent.createFromDataContext("UsageViewToolbar", null, DataContext.of(mapOf(CommonDataKeys.PROJECT.name to project))), false)
    // With project grouping off, the Lib usage moves to the root; the namespace paths are
    // unchanged.
    assertEquals(listOf("x = Foo", "App/Foo/new Foo()", "App/Foo/Bar/Foo()"), paths(view.buildTree()))
  }

  @Test
  fun `a show usages session of the backend lists its usages in the show usages popup, closed when the backend handles it`() {
    // Created outside onEdt so the session can still be reached after the popup opens.
    val usages = RdUsageList("usages", Unit)
    val session = RdShowUsagesSession(null, null, null, 100, "Foo", usages, RdUsageTargetList("Foo", emptyList()), false)
    onEdt {
      val (_, model) = projectWithUsagesModel()
      // Here the items are added before the session is published, and the popup still lists them.
      usages.items.add(listOf(usage(1, "Foo()")))
      model.sessions[2] = session
    }

    // The popup opens asynchronously, so this polls for it. Matching the handler type and a count
    // of 1 skips other popups and partly filled ones.
    val shown = waitFor { ShowUsagesAction.lastShown?.takeIf { it.handler is FrontendShowUsagesActionHandler && it.usageView.usagesCount == 1 } }
    assertEquals("Foo()", shown.usageView.usages.single().toString())
    assertEquals("Foo", shown.handler.getPresentation().getSearchTargetString())
    // Setting this flag on the EDT closes the popup.
    onEdt { session.handledOnBackend.set(true) }
    assertTrue(shown.popup.isDisposed)
  }

  /**
   * Polls every 20 ms for up to 10 s, then tries once more and throws "timed out" if the value is
   * still null.
   */
  private fun <T : Any> waitFor(value: () -> T?): T {
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
      value()?.let { return it }
      Thread.sleep(20)
    }
    return value() ?: error("timed out")
  }
}
