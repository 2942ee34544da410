package com.jetbrains.rdclient.gotoType

import com.intellij.ide.actions.searcheverywhere.FoundItemDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.DirectWire
import com.jetbrains.rd.ide.model.GotoKey_Unknown
import com.jetbrains.rd.ide.model.GotoResultList
import com.jetbrains.rd.ide.model.RdCodeWithMeProject
import com.jetbrains.rd.ide.model.RdOpenSolution
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.RichStringModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.ide.model.SearchItemData
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.services.IdeBackend
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class ProtocolSearchEverywhereContributorTest {
  class TestBackend(project: Project) : IdeBackend(project) {
    override val kind: String = "test"
    override val solution = Solution(RdProjectId("project"), RdOpenSolution(RdCodeWithMeProject("project", "host", "kernel"), false))
    /**
     * The protocol sits on one end of an in-process wire pair; nothing is attached to the other
     * end.
     */
    override val protocol: IProtocol = Protocol("frontend", Serializers(), Identities(IdKind.Client), EdtScheduler, DirectWire.pair().first, serviceLifetime)
  }

  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun terminate() {
    lifetime.terminate()
  }

  private fun item(id: Int, name: String, score: Int) =
    SearchItemData(null, id, name, null, RichTextModel(listOf(RichStringModel(name))), null, null, score, emptyList(), "N$id.$name", null, null)

  @Test
  fun `a goto query lists the backend's items by their score and a chosen item goes back to the backend`() {
    val app = ApplicationImpl()
    ApplicationManager.setApplication(app)
    // The service is registered before the project is created, so IdeBackend.getInstance returns a
    // TestBackend.
    app.registerProjectService(IdeBackend::class.java.name, TestBackend::class.java.name)
    val project = ProjectImpl(null)
    val backend = IdeBackend.getInstance(project)
    backend.solution.isLoaded.set(true)

    // The backend answers each input of a popup with the items it found for it.
    val found = listOf(item(1, "Foo", 10), item(2, "FooBar", 30), item(3, "Foo", 20))
    val executed = CompletableFuture<SearchItemData>()
    // Each popup's subscriptions end with that popup's lifetime.
    backend.gotoModel.searchPopups.view(lifetime) { popupLifetime, _, popup ->
      popup.input.advise(popupLifetime) { input -> popup.getItemsTask.fire(GotoResultList(input.text, input.searchInLibraries, found)) }
      popup.itemExecutedSignal.advise(popupLifetime) { executed.complete(it) }
    }

    val contributor = object : ProtocolSearchEverywhereContributor(project) {
      override val gotoKey = GotoKey_Unknown(RdId(1L), ByteArray(0))
    }
    val items = mutableListOf<FoundItemDescriptor<ProtocolNavigationItem>>()
    contributor.fetchWeightedElements("Foo", EmptyProgressIndicator()) { items.add(it) }

    // Items come back sorted by score, highest first, and weight equals score: 30, 20, 10.
    assertEquals(listOf("FooBar" to 30, "Foo" to 20, "Foo" to 10), items.map { it.item.searchItemData.shortName to it.weight })
    // items[1] is the "Foo" with score 20, which is found[2]. This shows the original item data
    // goes back even after the items were reordered.
    contributor.processSelectedItem(items[1].item, 0, "Foo")
    assertEquals(found[2], executed.get(10, TimeUnit.SECONDS))
    // Disposing the contributor releases what it holds.
    Disposer.dispose(contributor)
  }
}
