/*
 * Connects the backend file-editor protocol model to the frontend editor composites of one client
 * project session. MyProtocolListener subscribes to the model's composite maps. For each entry,
 * openCompositeFromModel or openCompositeDeferred opens a composite through
 * FrontendFileEditorManager. bindComposite or bindCompositeAsync then records the composite-to-id
 * mapping, binds each editor's name and top/bottom components, and pushes pinned and visible state
 * back to the model. Frontend selection changes are sent back as selectionChanged events, except
 * those swallowed by the per-composite skip counter that disallowSelectionPumping raises and
 * allowSelectionPumping lowers. When a composite's lifetime ends, the host closes that composite
 * unless the project is already closing.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.WriteIntentReadAction
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.impl.zombie.Necropolis
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.FileEditorManagerEvent
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.fileEditor.FileOpenedSyncListener
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.EditorCompositeModel
import com.intellij.openapi.fileEditor.impl.EditorWindow
import com.intellij.openapi.fileEditor.impl.FileEditorManagerImpl
import com.intellij.openapi.fileEditor.impl.FileEditorManagerImpl.OpenMode
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.fileEditor.impl.text.TextEditorImpl
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.util.coroutines.childScope
import com.intellij.ui.tabs.impl.JBTabsImpl
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.intellij.util.containers.CollectionFactory
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RpcTimeouts
import com.jetbrains.rd.ide.editor.toDebugString
import com.jetbrains.rd.ide.model.DeferredCompositeModel
import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.ide.model.FileEditorManagerEventModel
import com.jetbrains.rd.ide.model.FileEditorModel
import com.jetbrains.rd.ide.model.FileEditorsModel
import com.jetbrains.rd.ide.model.OpenModeModel
import com.jetbrains.rd.ide.model.OriginKind
import com.jetbrains.rd.ide.model.RdFileEditorCompositeId
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RequestCompositeQuery
import com.jetbrains.rd.ide.model.RequestCompositeResponse
import com.jetbrains.rd.ide.model.SuccessfulRequestComposite
import com.jetbrains.rd.ide.model.TopBottomComponentUpdateType
import com.jetbrains.rd.ide.model.fileEditorsModel
import com.jetbrains.rd.platform.util.noReenter
import com.jetbrains.rd.platform.util.userData
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.ui.bedsl.extensions.ignoreOnReentrancy
import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlag
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.ui.bindable.showingProperty
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdclient.client.FrontendProjectSessionImpl
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.document.FrontendDocumentHost
import com.jetbrains.rdclient.editors.FrontendTextControlHost
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.rdclient.util.idea.callSynchronously
import com.jetbrains.rdclient.vfs.FrontendVirtualFileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.beans.PropertyChangeEvent
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import kotlin.sequences.contains

/**
 * One instance per client project session, fetched through getInstance. Its serviceLifetime scopes
 * the closing-signal subscriptions and removeComposite's coroutines.
 */
class FrontendFileEditorHost : LifetimedService {
  /**
   * Stores the session first, because getEditorsModel and every binding method read it. It then
   * starts an EDT coroutine that watches the solution's closing signals.
   */
  constructor(session: ClientProjectSession) : super() {
    this.session = session

    // once the project starts closing, released composites are no longer closed by this host
    serviceLifetime.coroutineScope.launch(Dispatchers.EDT) {
      (session as? FrontendProjectSessionImpl)?.let {
        // Both signals only ever set the flag to true; nothing in this class resets it. Sessions
        // that are not FrontendProjectSessionImpl never set it.
        it.solution.closingProjectBeforeSave.advise(serviceLifetime) { isProjectClosing = true }
        it.solution.close.advise(serviceLifetime) { isProjectClosing = true }
      }
    }
  }

  /**
   * Read from the session's protocol model on every call rather than cached.
   */
  internal fun getEditorsModel(): FileEditorsModel = session.protocolModel.fileEditorsModel

  /**
   * Identity-keyed weak map from a frontend composite to the backend id it is bound to.
   * openCompositeDeferred uses it to detect double binding, and openCompositeFromModel uses it to
   * find an already-open composite to reuse. Entries are removed when the binding lifetime
   * terminates.
   */
  private val compositeToId: ConcurrentMap<EditorComposite, RdFileEditorCompositeId> =
    CollectionFactory.createConcurrentWeakIdentityMap<EditorComposite, RdFileEditorCompositeId>()

  /**
   * Plain LinkedHashMaps keyed by componentKey. Top and bottom use separate maps, so the same
   * component id can exist once in each.
   */
  private val topComponentsStorage = LinkedHashMap<String, ComponentInfo>()
  private val bottomComponentsStorage = LinkedHashMap<String, ComponentInfo>()

  internal val session: ClientProjectSession

  /**
   * Pairs a top/bottom component's view with the nested lifetime that owns it;
   * removeTopBottomComponent terminates that lifetime after detaching the view.
   */
  private data class ComponentInfo(val component: JComponent, val lifetime: LifetimeDefinition)

  /**
   * Number of pending selection changes to swallow per composite id. It is a plain map, so it is
   * only read and written after an EDT assertion. Absent means zero; allowSelectionPumping removes
   * the key instead of storing 0.
   */
  private val currentlySkippingSelection = LinkedHashMap<RdFileEditorCompositeId, Int>()
  @Volatile private var isProjectClosing = false

  /**
   * An id that does not resolve to a virtual file is ignored silently. Otherwise the file is
   * closed in every window (closeAllCopies) and focus is moved. The cast requires the project's
   * FileEditorManager to be a FileEditorManagerImpl.
   */
  private fun closeFileWithCopies(fileId: RdFileId) {
    LOG.takeIf { it.isTraceEnabled }?.trace("[service] closeFileWithCopies: fileId=$fileId")
    val file = FrontendVirtualFileManager.getInstance().getVirtualFile(fileId) ?: return
    val fem: FileEditorManagerImpl = FileEditorManager.getInstance(session.project) as FileEditorManagerImpl
    fem.closeFile(file, closeAllCopies = true, moveFocus = true)
  }

  /**
   * Opens a composite whose model is not yet available. The manager gets a child coroutine scope
   * of compositeModelLifetime, so its work is cancelled when that lifetime ends. It also gets a
   * flow over the deferred model and a callback object that both carry this host, the lifetime and
   * the id.
   */
  @RequiresEdt
  internal fun openCompositeDeferred(
    compositeModelLifetime: Lifetime,
    compositeId: RdFileEditorCompositeId,
    deferredModel: Deferred<FileEditorCompositeModel>,
    file: VirtualFile,
    requestFocus: Boolean,
    selectAsCurrent: Boolean,
    openMode: OpenMode?,
    isSingletonEditorInWindow: Boolean,
    isPinned: Boolean,
    forceFocus: Boolean
  ): FileEditorComposite {
    val project = session.project
    val feMgr = FrontendFileEditorManager.getInstance(project)

    val allComposites = feMgr.getAllComposites(file)
    // True when none of the file's composites is already mapped to compositeId. LOG.assertTrue
    // only reports the error, so opening continues even on a double binding.
    val compositeIsUnbound = allComposites.none { compositeToId[it] == compositeId }
    LOG.assertTrue(compositeIsUnbound, "[host] There is a double binding on the frontend for file=${file.name}")

    return feMgr.openFileFromBackendDeferred(file,
      compositeModelLifetime.coroutineScope.childScope("FrontendEditorComposite(file=${file.name})"),
      flow(FrontendFileEditorHostOpenCompositeDeferredModelClosure(compositeModelLifetime, this, deferredModel, file)),
      requestFocus, selectAsCurrent, openMode, isSingletonEditorInWindow, isPinned, forceFocus, compositeId,
      FrontendFileEditorHostOpenCompositeDeferredClosure2(deferredModel, this, compositeModelLifetime, compositeId, file))
  }

  /**
   * Handles one openWithFocus request. If a composite of the file is already bound to compositeId,
   * it is re-opened in its window and only requestFocus and forceFocus are honoured. Otherwise
   * editors are created from the model, a new composite is opened and bound, and listeners are
   * notified.
   */
  private fun openCompositeFromModel(
    compositeModelLifetime: Lifetime,
    compositeId: RdFileEditorCompositeId,
    compositeModel: FileEditorCompositeModel,
    file: VirtualFile,
    requestFocus: Boolean,
    selectAsCurrent: Boolean,
    openMode: OpenMode?,
    isSingletonEditorInWindow: Boolean,
    isPinned: Boolean,
    forceFocus: Boolean
  ): FileEditorComposite {
    val project = session.project
    val feMgr = FrontendFileEditorManager.getInstance(project)
    val existingComposite = feMgr.getAllComposites(file).firstOrNull {
      compositeToId[it] == compositeId
    }
    if (existingComposite != null) {
      // Null when no window lists the composite; openFile then receives a null window.
      val windowWithComposite = feMgr.windows.find { it.composites().contains(existingComposite) }
      LOG.takeIf { it.isTraceEnabled }?.trace("[file] openComposite: opening existing editor. file.name=${file.name}, " +
        "compositeId=${compositeId.toDebugString()}")

      // Early return: selectAsCurrent, openMode, isPinned and isSingletonEditorInWindow are
      // ignored here, and notifyFileOpened is not called again.
      return feMgr.openFile(
        file,
        windowWithComposite,
        FileEditorOpenOptions(
          requestFocus = requestFocus,
          forceFocus = forceFocus
        )
      )
    }

    LOG.takeIf { it.isTraceEnabled }?.trace("[file] openComposite: collect `editorsWithProviders` for ${compositeModel.editors.size} editors. " +
      "file.name=${file.name}, compositeId=${compositeId.toDebugString()}")
    // Editors are created in model order. bindComposite pairs composite.allEditors with
    // compositeModel.editors by position, so this order must match the order the composite keeps.
    val editorsWithProviders = compositeModel.editors.map { editorIdAndModel ->
      LOG.takeIf { it.isTraceEnabled }?.trace("[file] openComposite\$map: call createEditorWithProvider(id=${editorIdAndModel.id.toDebugString()}))")
      createEditor(file, compositeModelLifetime, editorIdAndModel.id, editorIdAndModel.model)
    }
    LOG.takeIf { it.isTraceEnabled }?.trace("[file] openComposite: call openFileFromBackend for collected `editorsWithProviders`")
    // Binding is done from the callback handed to openFileFromBackend, with the composite the
    // manager built, rather than after the call returns.
    val composite = feMgr.openFileFromBackend(
      file,
      editorsWithProviders,
      requestFocus,
      selectAsCurrent,
      openMode,
      isSingletonEditorInWindow,
      isPinned,
      forceFocus
    ) { composite ->
      LOG.takeIf { it.isTraceEnabled }?.trace("[file] openComposite\$openFileFromBackend: call bindComposite(...)")
      bindComposite(compositeModelLifetime, compositeId, compositeModel, composite)
    }
    // Only reached for newly created composites.
    notifyFileOpened(file, composite)
    return composite
  }

  /**
   * Publishes the synchronous fileOpenedSync to FileOpenedSyncListener and
   * FileEditorManagerListener, in that order. It then publishes fileOpened on
   * FileEditorManagerListener, with the composite's editors and providers in the sync calls.
   */
  private fun notifyFileOpened(file: VirtualFile, composite: FileEditorComposite) {
    val feMgr = FrontendFileEditorManager.getInstance(session.project)
    val bus = session.project.messageBus
    val publisher1 = bus.syncAndPreloadPublisher(FileOpenedSyncListener.TOPIC)
    val publisher2 = bus.syncAndPreloadPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER)
    publisher1.fileOpenedSync(feMgr, file, composite.allEditorsWithProviders)
    publisher2.fileOpenedSync(feMgr, file, composite.allEditorsWithProviders)
    session.project.messageBus.syncAndPreloadPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER).fileOpened(feMgr, file)
  }

  /**
   * Binds [composite] to its backend model: registers [compositeId], binds the editor models
   * and keeps the pinned and visible state of [compositeModel] in sync.
   */
  internal fun bindComposite(
    lifetime: Lifetime,
    compositeId: RdFileEditorCompositeId,
    compositeModel: FileEditorCompositeModel,
    composite: EditorComposite
  ) {
    LOG.trace("[file] called bindComposite(...) for compositeId=${compositeId.toDebugString()}")
    // The id is recorded before any model subscription, so lookups through compositeToId see the
    // binding while the editors are being bound.
    compositeToId[composite] = compositeId
    // On lifetime end the mapping is always dropped. The composite is closed only when it is not
    // yet disposed and no project-closing signal has arrived. The close runs under noReenter on
    // the text-control host's editorIsReleasingLock and in a non-cancellable section.
    lifetime.onTermination {
      compositeToId.remove(composite)
      if (!Disposer.isDisposed(composite) && !isProjectClosing) {
        noReenter(FrontendTextControlHost.getInstance(session.appSession).editorIsReleasingLock) {
          Cancellation.executeInNonCancelableSection {
            FrontendFileEditorManager.getInstance(session.project).closeFile(composite)
          }
        }
      }
    }

    // A composite disposed on the frontend removes its entry from the composites map. When
    // lifetime is that entry's view lifetime, as in initProtocolBlocking, this ends the lifetime,
    // and the handler above then finds the composite disposed and skips closing it.
    Disposer.register(composite) {
      getEditorsModel().composites.remove(compositeId)
    }

    // zip stops at the shorter list. If the composite holds 3 editors and the model lists 2, the
    // third editor gets no model binding.
    for ((editor, model) in composite.allEditors.zip(compositeModel.editors)) {
      bindEditorModel(lifetime, composite, editor, model.model)
    }

    // Only Add events are handled; removals and replacements in dynamicallyAddedEditors leave the
    // composite unchanged. Each added editor is created under the composite's lifetime, appended
    // to the composite and then bound.
    compositeModel.dynamicallyAddedEditors.change.advise(lifetime) { event ->
      if (event !is IViewableList.Event.Add) return@advise
      val editorId = event.newValue.id
      val editorModel = event.newValue.model
      val fileEditorWithProvider = createEditor(composite.file, lifetime, editorId, editorModel)
      val fileEditor = fileEditorWithProvider.fileEditor
      composite.addEditor(fileEditor, fileEditorWithProvider.provider)
      bindEditorModel(lifetime, composite, fileEditor, editorModel)
    }

    // This Swing listener is not tied to lifetime and stays on the component. A newValue that is
    // not a Boolean is sent as false.
    composite.component.addPropertyChangeListener { event: PropertyChangeEvent ->
      if (event.propertyName == JBTabsImpl.PINNED.toString()) {
        compositeModel.pinned.set(event.newValue as? Boolean == true)
      }
    }

    // Keeps the model's visible flag equal to whether the composite component is showing.
    composite.component.showingProperty().advise(lifetime) {
      compositeModel.visible.set(it)
    }
  }

  /**
   * Same as [bindComposite], but does not remove the composite model when [composite] is disposed.
   */
  internal fun bindCompositeAsync(
    lifetime: Lifetime,
    compositeId: RdFileEditorCompositeId,
    compositeModel: FileEditorCompositeModel,
    composite: EditorComposite
  ) {
    LOG.trace("[file] called bindCompositeAsync(...) for compositeId=${compositeId.toDebugString()}")
    // Same mapping and termination handling as bindComposite. Without the Disposer hook, the model
    // entry is removed through removeComposite instead.
    compositeToId[composite] = compositeId
    lifetime.onTermination {
      compositeToId.remove(composite)
      // The same isProjectClosing and disposal checks decide whether the composite is closed here.
      if (!Disposer.isDisposed(composite) && !isProjectClosing) {
        noReenter(FrontendTextControlHost.getInstance(session.appSession).editorIsReleasingLock) {
          Cancellation.executeInNonCancelableSection {
            FrontendFileEditorManager.getInstance(session.project).closeFile(composite)
          }
        }
      }
    }

    // Editors are paired by position and the list is cut to the shorter side, exactly as in
    // bindComposite.
    for ((editor, model) in composite.allEditors.zip(compositeModel.editors)) {
      bindEditorModel(lifetime, composite, editor, model.model)
    }

    compositeModel.dynamicallyAddedEditors.change.advise(lifetime) { event ->
      if (event !is IViewableList.Event.Add) return@advise
      val editorId = event.newValue.id
      val editorModel = event.newValue.model
      val fileEditorWithProvider = createEditor(composite.file, lifetime, editorId, editorModel)
      val fileEditor = fileEditorWithProvider.fileEditor
      composite.addEditor(fileEditor, fileEditorWithProvider.provider)
      bindEditorModel(lifetime, composite, fileEditor, editorModel)
    }

    composite.component.addPropertyChangeListener { event: PropertyChangeEvent ->
      if (event.propertyName == JBTabsImpl.PINNED.toString()) {
        compositeModel.pinned.set(event.newValue as? Boolean == true)
      }
    }

    composite.component.showingProperty().advise(lifetime) {
      compositeModel.visible.set(it)
    }
  }

  /**
   * Removing the id from backendDeferredComposites ends the compositeIdLifetime that
   * initProtocolAsync's view gave that entry.
   */
  internal fun removeComposite(compositeId: RdFileEditorCompositeId) {
    LOG.takeIf { it.isTraceEnabled }?.trace("Composite EditorComposite(id=${compositeId.toDebugString()}) has been disposed. Removing it.")
    getEditorsModel().backendDeferredComposites.remove(compositeId)
  }


  /**
   * Uses the first registered FrontendFileEditorModelHandler that accepts the model. At least one
   * must accept, or the non-null assertion throws. The editor is tagged with editorId in its user
   * data, and the tag is cleared when editorLifetime ends, so later selection events for it carry
   * a null id.
   */
  private fun createEditor(
    file: VirtualFile,
    editorLifetime: Lifetime,
    editorId: RdFileEditorId,
    editorModel: FileEditorModel
  ): FileEditorWithProvider {
    val editorHandler = FrontendFileEditorModelHandler.EP.findFirstSafe { ep ->
      ep.accept(session.project, file, editorModel)
    }

    val fileEditorWithProvider = editorHandler!!.createEditorWithProvider(session.project, editorLifetime, file, editorModel)
    fileEditorWithProvider.fileEditor.fileEditorId = editorId
    editorLifetime.onTermination { fileEditorWithProvider.fileEditor.fileEditorId = null }
    return fileEditorWithProvider
  }

  /**
   * Ties one editor to its model for editorLifetime. Name changes update the tab display name, and
   * each batch of top/bottom updates is applied in list order.
   */
  private fun bindEditorModel(editorLifetime: Lifetime, composite: EditorComposite, editor: FileEditor, model: FileEditorModel) {
    model.name.change.advise(editorLifetime) {
      composite.setDisplayName(editor, it)
    }

    model.topBottomComponentsUpdates.view(editorLifetime) { _, updates ->
      updates.forEach {
        when (it.updateType) {
          // An ADD update without a beControl is skipped.
          TopBottomComponentUpdateType.ADD -> it.beControl?.let { control ->
            addTopBottomComponent(editorLifetime, composite, editor, it.componentId, control, it.isTop)
          }

          TopBottomComponentUpdateType.REMOVE -> removeTopBottomComponent(composite, editor, it.componentId, it.isTop)
        }
      }
    }

  }

  /**
   * The nested lifetime ends either on a matching REMOVE or when the editor lifetime ends, so the
   * view built from beControl never outlives its editor.
   */
  private fun addTopBottomComponent(
    lifetime: Lifetime,
    composite: EditorComposite,
    editor: FileEditor,
    componentId: String,
    beControl: BeControl,
    isTop: Boolean
  ) {
    val componentLifetime = lifetime.createNested()

    val newComponent = beControl.getView(componentLifetime)

    val storage = if (isTop) topComponentsStorage else bottomComponentsStorage
    // Storage is keyed by editor and componentId and is shared across all composites. Adding a component
    // with an existing id replaces the stored entry without ending the old component's lifetime.
    storage[componentKey(editor, componentId)] = ComponentInfo(newComponent, componentLifetime)

    if (isTop) {
      composite.addTopComponent(editor, newComponent)
    }
    else {
      composite.addBottomComponent(editor, newComponent)
    }
  }

  /**
   * Unknown keys are ignored. The view is detached from the composite before its lifetime is
   * terminated.
   */
  private fun removeTopBottomComponent(composite: EditorComposite, editor: FileEditor, componentId: String, isTop: Boolean) {
    val storage = if (isTop) topComponentsStorage else bottomComponentsStorage
    val componentInfo = storage.remove(componentKey(editor, componentId)) ?: return

    val (component, lifetime) = componentInfo
    if (isTop) {
      composite.removeTopComponent(editor, component)
    }
    else {
      composite.removeBottomComponent(editor, component)
    }
    lifetime.terminate()
  }

  /**
   * Identity hash of the editor plus the id. An editor whose identity hash is 305419896 and the id
   * "banner" give "305419896:banner".
   */
  private fun componentKey(editor: FileEditor, componentId: String): String =
    "${System.identityHashCode(editor)}:$componentId"

  /**
   * Guard used by fireSelectionChanged through ignoreOnReentrancy, so a selection event raised
   * while an earlier one is still being fired is not sent again.
   */
  private val selectionChange = UpdateFlag()

  private fun fireSelectionChanged(eventModel: FileEditorManagerEventModel) {
    selectionChange.ignoreOnReentrancy { getEditorsModel().selectionChanged.fire(eventModel) }
  }

  /**
   * Turns frontend selection changes into FileEditorManagerEventModel events of origin Frontend.
   * Editors without a fileEditorId produce events with null ids.
   */
  class MyFileEditorManagerListener : FileEditorManagerListener {
    override fun selectionChanged(event: FileEditorManagerEvent) {
      val oldEditorId = event.oldEditor?.fileEditorId
      val newEditorId = event.newEditor?.fileEditorId
      LOG.takeIf { it.isTraceEnabled }?.trace("[host] MyFileEditorManagerListener: selectionChanged: oldEditorId=${oldEditorId?.let { it.toDebugString() }}, newEditorId=${newEditorId?.let { it.toDebugString() }}")
      // Only editors bound to a backend id can be skipped. With a counter of 2, the next two
      // selections of that composite are swallowed (2→1, then 1→removed) and the third is sent.
      newEditorId?.let { newEditorIdValue ->
        ThreadingAssertions.assertEventDispatchThread()

        val compositeId = newEditorIdValue.compositeId
        val project = event.manager.project
        val session = project.frontendProjectSession
        val service = getInstance(session)
        val isSkipped = service.currentlySkippingSelection[compositeId] ?: 0

        if (isSkipped > 0) {
          LOG.takeIf { it.isTraceEnabled }?.trace("[service] MyFileEditorManagerListener: selectionChanged: skip selection for file=${event.newFile}, compositeId=${compositeId.toDebugString()}")

          service.allowSelectionPumping(compositeId)
          return
        }
      }

      val eventModel = FileEditorManagerEventModel(
        OriginKind.Frontend,
        oldEditorId,
        newEditorId
      )
      val project = event.manager.project
      val session = project.frontendProjectSession
      getInstance(session).fireSelectionChanged(eventModel)
    }
  }

  /**
   * Registered per FileEditorsModel extension. It wires the protocol either through
   * initProtocolBlocking or initProtocolAsync.
   */
  class MyProtocolListener : SolutionExtListener<FileEditorsModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: FileEditorsModel) {
      // make sure the Necropolis service is created before any composite is opened
      session.project.service<Necropolis>()
      // UNDISPATCHED runs the closure on the calling thread until its first suspension, so
      // protocol setup starts within extensionCreated when nothing suspends.
      session.lifetime.coroutineScope.launch(Dispatchers.EDT, CoroutineStart.UNDISPATCHED,
        FrontendFileEditorHostMyProtocolListenerExtensionCreatedClosure(session, this, lifetime, model))
    }


    /**
     * Document-host subscriptions are made ready before any composite subscription, so documents
     * exist by the time editors for them are created.
     */
    internal fun initProtocolBlocking(lifetime: Lifetime, session: ClientProjectSession, fileEditorsModel: FileEditorsModel) {
      LOG.takeIf { it.isTraceEnabled }?.trace("[service] MyProtocolListener\$extensionCreated: before launchOnEdtAndStartImmediatelyIfEdt")
      FrontendDocumentHost.getInstance(session.appSession).ensureProtocolSubscriptionsReady()


      val isFirstEditorOpenedTelemetryReported = AtomicBoolean(false)
      LOG.takeIf { it.isTraceEnabled }?.trace("[service] MyProtocolListener\$extensionCreated\$launchOnEdtAndStartImmediatelyIfEdt: subscribe on `fileEditorsModel.composites` model")

      // Each composite entry gets its own lifetime. Every openWithFocus request on it calls
      // openCompositeFromModel, which creates the composite the first time and re-opens it
      // afterwards.
      fileEditorsModel.composites.view(lifetime) { compositeLifetime, (compositeId, compositeModel) ->
        LOG.takeIf { it.isTraceEnabled }?.trace("[service] MyProtocolListener\$extensionCreated\$launchOnEdtAndStartImmediatelyIfEdt: subscribe on `compositeModel.openWithFocus` signal")

        compositeModel.openWithFocus.advise(compositeLifetime) { openWith ->
          WriteIntentReadAction.run {
            // The file id of a composite must resolve to a virtual file, or the non-null assertion
            // throws.
            val file = FrontendVirtualFileManager.getInstance().getVirtualFile(compositeId.fileId)!!
            val instance = getInstance(session)
            val composite = instance.openCompositeFromModel(
              compositeLifetime,
              compositeId,
              compositeModel,
              file,
              openWith.requestFocus,
              openWith.selectAsCurrent,
              openWith.openMode?.toOpenMode(),
              openWith.isSingletonEditorInWindow,
              openWith.isPinned,
              openWith.forceFocus
            )
            // compareAndSet lets only the first successful open try to report. The Boolean result
            // is ignored, so a first composite without a matching text editor still uses up the
            // report.
            if (isFirstEditorOpenedTelemetryReported.compareAndSet(false, true)) {
              setFirstOpenedEditorInFus(composite, file, lifetime)
            }
          }
        }
      }

      LOG.takeIf { it.isTraceEnabled }?.trace("[service] MyProtocolListener\$extensionCreated\$launchOnEdtAndStartImmediatelyIfEdt: subscribe on `fileEditorsModel.closeFileWithCopies` model")
      fileEditorsModel.closeFileWithCopies.advise(lifetime) {
        getInstance(session).closeFileWithCopies(it)
      }
    }

    /**
     * Deferred variant: composites come from backendDeferredComposites, and only entries with
     * isInitializationRequired are opened. Their model arrives later through toDeferred.
     */
    internal fun initProtocolAsync(
      lifetime: Lifetime,
      session: ClientProjectSession,
      fileEditorsModel: FileEditorsModel,
    ) {
      LOG.takeIf { it.isTraceEnabled }?.trace("[service] MyProtocolListener\$extensionCreated\$initProtocolAsync: before composite subscriptions")
      FrontendDocumentHost.getInstance(session.appSession).ensureProtocolSubscriptionsReady()


      val isFirstEditorOpenedTelemetryReported = AtomicBoolean(false)
      LOG.takeIf { it.isTraceEnabled }?.trace("[service] MyProtocolListener\$extensionCreated\$initProtocolAsync: subscribe on `fileEditorsModel.backendCompositeIds` model")

      fileEditorsModel.backendDeferredComposites.view(lifetime) { compositeIdLifetime, (compositeId, compositeModel) ->
        LOG.takeIf { it.isTraceEnabled }?.trace("[service] MyProtocolListener\$extensionCreated\$initProtocolAsync: got new compositeId: ${compositeId.toDebugString()}")
        val openWith = compositeModel.openRequest
        if (compositeModel.isInitializationRequired) {
          val instance = getInstance(session)

          val file = FrontendVirtualFileManager.getInstance().getVirtualFile(compositeId.fileId)!!
          LOG.takeIf { it.isTraceEnabled }?.trace("[service] MyProtocolListener\$extensionCreated\$initProtocolAsync: will be initialized EditorComposite(file=${file.name}). Initial open request is with requestFocus=${openWith.requestFocus}")

          // Runs before opening, so the selection change caused by the open is swallowed by
          // MyFileEditorManagerListener instead of being echoed to the backend.
          instance.disallowSelectionPumping(compositeId, selectAsCurrent = openWith.selectAsCurrent)
          val composite = instance.openCompositeDeferred(
            compositeIdLifetime,
            compositeId,
            compositeModel.toDeferred(compositeIdLifetime),
            file,
            openWith.requestFocus,
            openWith.selectAsCurrent,
            openWith.openMode?.toOpenMode(),
            openWith.isSingletonEditorInWindow,
            openWith.isPinned,
            openWith.forceFocus)

          (composite as? FrontendEditorComposite)?.let {
            // The listener also receives the current call stack as a string.
            session.project.messageBus.syncPublisher(FrontendFileEditorCreationListener.TOPIC)
              .onNewCompositeCreated(session, it, compositeId, Throwable().stackTraceToString())
          }

          LOG.takeIf { it.isTraceEnabled }?.trace("[service]: FrontendEditorComposite(file=${file.name}) is created and should be shown")
          // Follow-up work for the created composite runs on Dispatchers.Default within
          // compositeIdLifetime and is cancelled when that entry's lifetime ends.
          compositeIdLifetime.launch(Dispatchers.Default, CoroutineStart.DEFAULT,
            FrontendFileEditorHostMyProtocolListenerInitProtocolAsyncClosure3x4(composite, isFirstEditorOpenedTelemetryReported,
              this@MyProtocolListener, file, lifetime))
        }
      }

      // Same close handling as the blocking path, but it looks up the service on each signal.
      subscribeCloseFileWithCopies(fileEditorsModel, session, lifetime)
    }

    /**
     * Reports the first text editor of [file] in [composite] in the background.
     * Returns true when [composite] has no such editor.
     */
    internal fun setFirstOpenedEditorInFus(composite: FileEditorComposite, file: VirtualFile, lifetime: Lifetime): Boolean {
      // Only a TextEditorImpl that still carries a fileEditorId, meaning it was created by
      // createEditor and its lifetime has not ended, and that shows this very file counts.
      val textEditor = composite.allEditors.filterIsInstance<TextEditorImpl>().find {
        it.fileEditorId != null && it.file == file
      } ?: return true
      lifetime.coroutineScope.launch(block = FrontendFileEditorHostMyProtocolListenerSetFirstOpenedEditorInFusClosure(textEditor))
      return false
    }

    /**
     * Exhaustive mapping of the three protocol open modes to the platform's OpenMode.
     */
    private fun OpenModeModel.toOpenMode(): OpenMode = when (this) {
      OpenModeModel.NEW_WINDOW -> OpenMode.NEW_WINDOW
      OpenModeModel.RIGHT_SPLIT -> OpenMode.RIGHT_SPLIT
      OpenModeModel.DEFAULT -> OpenMode.DEFAULT
    }
  }

  /**
   * Makes the next frontend selection change of [compositeId] be skipped instead of being sent to the backend.
   *
   * @see allowSelectionPumping
   */
  @RequiresEdt
  internal fun disallowSelectionPumping(compositeId: RdFileEditorCompositeId, selectAsCurrent: Boolean) {
    ThreadingAssertions.assertEventDispatchThread()

    // No skip is needed when the open will not select the composite and an editor is already
    // selected. With selectAsCurrent=false and a selected editor, the counter stays unchanged.
    if (!selectAsCurrent && FrontendFileEditorManager.getInstance(session.project).selectedEditor != null) {
      LOG.takeIf { it.isTraceEnabled }?.trace("[host] disallowSelectionPumping is not required since openOption.selectAsCurrent=false && FrontendFileEditorManager.selectedEditor != null")
      return
    }

    LOG.takeIf { it.isTraceEnabled }?.trace("[host] Disallowing selection pumping for compositeId=${compositeId.toDebugString()}")
    // Each call adds one pending skip; two calls before any selection give a count of 2.
    currentlySkippingSelection.compute(compositeId) { _, value -> (value ?: 0) + 1 }

  }

  /**
   * Called from [MyFileEditorManagerListener.selectionChanged] once a skipped selection has been consumed.
   *
   * @see disallowSelectionPumping
   */
  @RequiresEdt
  internal fun allowSelectionPumping(compositeId: RdFileEditorCompositeId) {
    ThreadingAssertions.assertEventDispatchThread()

    LOG.takeIf { it.isTraceEnabled }?.trace("[host] Allowing selection pumping for compositeId=${compositeId.toDebugString()}")
    // Decrements the counter and removes the key when it would reach 0. 1 becomes absent, and an
    // absent key stays absent.
    currentlySkippingSelection.compute(compositeId) { _, oldCount -> (oldCount?.dec())?.takeIf { it > 0 } }
  }

  companion object {
    /**
     * Backend id of a frontend editor, kept in the editor's user data. It is set and cleared only
     * from this module.
     */
    var FileEditor.fileEditorId: RdFileEditorId? by userData("frontendModelId")
      internal set
    const val ASYNC_FILE_COMPOSITE_LOADING_KEY: String = "rdclient.frontend.async.editor.composite.load"

    /**
     * Per-session service lookup; each ClientProjectSession has its own host.
     */
    fun getInstance(session: ClientProjectSession): FrontendFileEditorHost = session.service<FrontendFileEditorHost>()

    internal val LOG = Logger.getInstance(FrontendFileEditorHost::class.java)

    /**
     * Linear search over the composite's editors by their stored backend id; null when none
     * matches.
     */
    private fun EditorComposite.findEditorById(fileEditorId: RdFileEditorId): FileEditor? {
      return allEditors.find {
        it.fileEditorId == fileEditorId
      }
    }

    private fun subscribeCloseFileWithCopies(fileEditorsModel: FileEditorsModel, session: ClientProjectSession, lifetime: Lifetime) {
      fileEditorsModel.closeFileWithCopies.advise(lifetime) {
        session.service<FrontendFileEditorHost>().closeFileWithCopies(it)
      }
    }
  }

  /**
   * Blocks the caller on a requestComposite call with default RPC timeouts and no file URL.
   * Returns null when there is no response or the response is not a SuccessfulRequestComposite.
   */
  fun requestCompositeFromBackendSync(fileId: RdFileId, project: Project): RdFileEditorCompositeId? {
    val protocol = IdeBackend.getInstance(project).protocol
    val response = getEditorsModel().requestComposite.callSynchronously(RequestCompositeQuery(fileId, null), protocol,
      timeouts = RpcTimeouts.default) ?: return null
    return (response as? SuccessfulRequestComposite)?.compositeId
  }

  /**
   * Switches to the EDT with ModalityState.any(), so the call is also made while a modal dialog is
   * showing. It suspends until the backend answers.
   */
  suspend fun requestCompositeFromBackendAsync(fileId: RdFileId, fileUrl: String? = null): RequestCompositeResponse? {
    return withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      getEditorsModel().requestComposite.startSuspending(RequestCompositeQuery(fileId, fileUrl))
    }
  }

  /**
   * Starts the work in scope and returns immediately; the result is a Deferred that completes once
   * the closure finishes.
   */
  internal fun getBackendEditorProviderFlowAndLifetimePromise(requiredCompositeId: Deferred<RdFileEditorCompositeId?>, scope: CoroutineScope): Deferred<PromisedCompositeModel?> {
    return scope.async(block = FrontendFileEditorHostGetBackendEditorProviderFlowAndLifetimePromiseClosure(requiredCompositeId, this, scope))
  }

  /**
   * The returned flow is cold: its closure runs again for each collector.
   */
  internal fun getCompositeModelFromDeferredModel(deferred: Deferred<PromisedCompositeModel?>, file: VirtualFile, window: EditorWindow): Flow<EditorCompositeModel> =
    flow(FrontendFileEditorHostGetCompositeModelFromDeferredModelClosure(deferred, this, file, window))

  /**
   * Pairs a deferred composite model with the lifetime it is valid for.
   */
  data class PromisedCompositeModel(val lifetime: Lifetime, val model: DeferredCompositeModel)

  /**
   * Handles later open requests for a composite that is already open. If it is not the selected
   * one in its window, one selection skip is registered first, and then the file is re-opened in
   * that window. A missing window is only reported, and openFile then gets null.
   */
  internal fun subscribeOnOpen(
    model: FileEditorCompositeModel,
    compositeIdLifetime: Lifetime,
    compositeId: RdFileEditorCompositeId,
    composite: EditorComposite
  ) {
    val file = composite.file
    LOG.trace("[composite] subscribeOnOpen: subscribing on `openWithFocus` requests for compositeId=${compositeId.toDebugString()}")
    model.openWithFocus.advise(compositeIdLifetime) { p ->
      val feFileEditorManager = FrontendFileEditorManager.getInstance(session.project)
      val window = feFileEditorManager.windows.find { it.composites().contains(composite) }
      LOG.assertTrue(window != null, "[host] There is no window for composite=${compositeId.toDebugString()}, file=${file.name}")
      val isSelectedComposite = window?.selectedComposite == composite

      if (!isSelectedComposite) {
        disallowSelectionPumping(compositeId, p.selectAsCurrent)
      }
      val options = FileEditorOpenOptions(
        selectAsCurrent = p.selectAsCurrent,
        requestFocus = p.requestFocus,
        forceFocus = p.forceFocus,
      )
      feFileEditorManager.openFile(composite.file, window, options)
    }
  }

  /**
   * Runs in a coroutine in the service lifetime scope, so the caller does not wait for the id. The
   * coroutine is cancelled when the service lifetime ends.
   */
  internal fun removeComposite(compositeIdDeferred: Deferred<RdFileEditorCompositeId?>) {
    LOG.takeIf { it.isTraceEnabled }?.trace("Composite EditorComposite has been disposed. Removing it once CompositeId is available.")
    serviceLifetime.coroutineScope.launch(block = FrontendFileEditorHostRemoveCompositeClosure3(compositeIdDeferred, this))
  }
}
