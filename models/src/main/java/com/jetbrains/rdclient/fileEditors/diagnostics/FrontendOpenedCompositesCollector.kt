/*
 * Tracks the editor composites opened on the frontend and compares them with the composites the
 * backend reports as open, then shows the result in a diagnostic dialog. A creation listener looks
 * up the collector for the composite's session and records its id, name and creation stack trace
 * in a concurrent set. Disposing the composite removes its entry. `showOpenedCompositePopup`
 * fetches the backend list over the protocol and snapshots the frontend set. It then splits the
 * composites into those known to both sides and those known only to the backend, and shows both in
 * tables on the EDT.
 */
package com.jetbrains.rdclient.fileEditors.diagnostics

import com.intellij.concurrency.ConcurrentCollectionFactory
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.StripeTable
import com.intellij.openapi.util.Disposer
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.ListTableModel
import com.jetbrains.rd.ide.model.FileEditorsModel
import com.jetbrains.rd.ide.model.OpenedCompositeInformation
import com.jetbrains.rd.ide.model.RdFileEditorCompositeId
import com.jetbrains.rd.ide.model.fileEditorsModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.fileEditors.FrontendEditorComposite
import com.jetbrains.rdclient.fileEditors.FrontendFileEditorCreationListener
import javax.swing.JComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.VisibleForTesting

@ApiStatus.Internal
class FrontendOpenedCompositesCollector(private val session: ClientProjectSession) : LifetimedService() {
  companion object {
    /**
     * Calls `getService` through the `ClientSession` type and fails with an error if no collector
     * is registered for the session.
     */
    fun getInstance(session: ClientProjectSession): FrontendOpenedCompositesCollector {
      val clientSession: ClientSession = session
      return clientSession.getService(FrontendOpenedCompositesCollector::class.java)
             ?: error("Can't find service for $clientSession")
    }
  }

  private class MyListener : FrontendFileEditorCreationListener {
    /**
     * Holds no state itself; each creation is forwarded to the collector of the session passed in,
     * so composites from different sessions never mix.
     */
    override fun onNewCompositeCreated(session: ClientProjectSession,
                                       composite: FrontendEditorComposite,
                                       compositeId: RdFileEditorCompositeId,
                                       creationStacktrace: String) {
      getInstance(session).registerComposite(composite, compositeId, creationStacktrace)
    }
  }

  /**
   * Frontend composites that are still alive, added on creation and removed on disposal; it is a
   * concurrent set so entries can change while another thread copies it.
   */
  private val collectedComposites: MutableSet<OpenedCompositeInformation> = ConcurrentCollectionFactory.createConcurrentSet()

  fun showOpenedCompositePopup() {
    // Runs in the service lifetime, so the backend request and the dialog are cancelled when the
    // service goes away.
    serviceLifetime.launch {
      val openedComposites: Set<OpenedCompositeInformation> = fetchBackendComposites().toSet()
      // The copy gives both comparisons the same stable snapshot even if composites are created or
      // disposed meanwhile.
      val collectedComposites: Set<OpenedCompositeInformation> = collectedComposites.toSet()

      val common: Set<OpenedCompositeInformation> = getCommonComposites(openedComposites, collectedComposites)
      val backendOnly: Set<OpenedCompositeInformation> = getBackendOnlyComposites(openedComposites, collectedComposites)

      showDialogWithCommonAndHangedOnBackendComposites(common, backendOnly)
    }
  }

  @VisibleForTesting
  suspend fun getCollectedComposites(): Pair<Set<OpenedCompositeInformation>, Set<OpenedCompositeInformation>> {
    val openedComposites: Set<OpenedCompositeInformation> = fetchBackendComposites().toSet()
    val collectedComposites: Set<OpenedCompositeInformation> = collectedComposites.toSet()
    return openedComposites to collectedComposites
  }

  private fun getCommonComposites(
    openedComposites: Set<OpenedCompositeInformation>,
    collectedComposites: Set<OpenedCompositeInformation>,
  ): Set<OpenedCompositeInformation> {
    // Matches only on `compositeId`, and the results are frontend entries, e.g. frontend {A,B} and
    // backend {B,C} give {B} with the frontend's name and stack trace.
    val openedMetas = openedComposites.map { it.compositeId }
    return collectedComposites.filter { it.compositeId in openedMetas }.toSet()
  }

  private fun getBackendOnlyComposites(
    openedComposites: Set<OpenedCompositeInformation>,
    collectedComposites: Set<OpenedCompositeInformation>,
  ): Set<OpenedCompositeInformation> {
    val collectedMetas = collectedComposites.map { it.compositeId }
    // Same id match in the other direction; with the example above this gives {C}, and
    // frontend-only composites appear in neither table.
    return openedComposites.filter { it.compositeId !in collectedMetas }.toSet()
  }

  private suspend fun showDialogWithCommonAndHangedOnBackendComposites(intersection: Set<OpenedCompositeInformation>, diff: Set<OpenedCompositeInformation>) {
    // Each model gets its own column objects from a fresh `createColumnInfos` call.
    val intersectionListTableModel = ListTableModel(createColumnInfos().toTypedArray(), intersection.toList())
    val diffListTableModel = ListTableModel(createColumnInfos().toTypedArray(), diff.toList())
    // The table models are built before the switch; only creating and showing the dialog runs on
    // the EDT.
    withContext(Dispatchers.EDT) {
      OpenedCompositeDialog(session.project, intersectionListTableModel, diffListTableModel).show()
    }
  }

  private fun registerComposite(composite: FrontendEditorComposite, compositeId: RdFileEditorCompositeId, creationStacktrace: String) {
    val information = OpenedCompositeInformation(
      name = "EditorComposite(file=${composite.file.name})",
      creationStackTrace = creationStacktrace,
      compositeId = compositeId,
    )
    collectedComposites.add(information)
    // Forget the composite once it is disposed on the frontend
    Disposer.register(composite, Disposable { collectedComposites.remove(information) })
  }

  private fun createColumnInfos(): List<ColumnInfo<OpenedCompositeInformation, String>> {
    val compositeNameColumn = object : ColumnInfo<OpenedCompositeInformation, String>("Composite") {
      override fun valueOf(item: OpenedCompositeInformation): String = item.name
    }
    val compositeStackTraceColumn = object : ColumnInfo<OpenedCompositeInformation, String>("Stacktrace") {
      override fun valueOf(item: OpenedCompositeInformation): String = item.creationStackTrace
    }
    return listOf(
      compositeNameColumn,
      compositeStackTraceColumn
    )
  }

  private fun getFileEditorsModel(): FileEditorsModel {
    return session.protocolModel.fileEditorsModel
  }

  private suspend fun fetchBackendComposites(): List<OpenedCompositeInformation> {
    // Suspends until the backend answers the request.
    return getFileEditorsModel().requestOpenedBackendComposites.startSuspending(Unit)
  }

  private class OpenedCompositeDialog(
    project: Project,
    private val intersectionModel: ListTableModel<OpenedCompositeInformation>,
    private val diffModel: ListTableModel<OpenedCompositeInformation>,
  ) : DialogWrapper(project, false) {
    init {
      title = "Opened Editor Composites"
      // `init()` builds the dialog content from `createCenterPanel`, so it runs last in the
      // constructor.
      init()
    }

    override fun createCenterPanel(): JComponent = panel {
      row {
        label("Opened on the backend and frontend composites:").align(Align.CENTER)
      }
      row {
        scrollCell(StripeTable(intersectionModel)).resizableColumn().align(Align.FILL)
        // Lets both table rows share extra vertical space when the dialog is resized.
        resizableRow()
      }
      row {
        label("Opened on the backend but not frontend composites:").align(Align.CENTER)
      }
      row {
        scrollCell(StripeTable(diffModel)).resizableColumn().align(Align.FILL)
        resizableRow()
      }
    }
  }
}
