/*
 * Opens editor tabs for protocol-backed files by having the backend supply their editor
 * composites, while other files get the inherited platform behavior. Two entry points meet through
 * the shared request field: createCompositeAndModel, reached when the frontend opens a file, and
 * openFileFromBackend, used when the backend pushes an editor. Whichever runs first records the
 * file (and, on the backend side, the composite) in request, then restores the previous value in a
 * finally block, so a nested call for the same file reuses that entry instead of starting a second
 * round trip. With the registry flag on and no vetoer, composites are built asynchronously from a
 * deferred backend model; otherwise the frontend blocks on a synchronous backend request.
 */
package com.jetbrains.rdclient.fileEditors

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.EditorCompositeModel
import com.intellij.openapi.fileEditor.impl.EditorWindow
import com.intellij.openapi.fileEditor.impl.FileEditorManagerImpl
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.fileEditor.impl.PrecomputedFlow
import com.intellij.openapi.fileEditor.impl.PsiAwareFileEditorManagerImpl
import com.intellij.openapi.fileEditor.impl.reopenVirtualFileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.platform.fileEditor.FileEntry
import com.intellij.platform.util.coroutines.childScope
import com.jetbrains.rd.ide.model.FileNotFoundResponse
import com.jetbrains.rd.ide.model.RdFileEditorCompositeId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.SuccessfulRequestComposite
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import com.jetbrains.rd.util.Boxed
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.protocol.IPermittedModalities
import com.jetbrains.rdclient.vfs.FrontendVirtualFileManager
import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * File editor manager of the frontend: editor composites for protocol files are requested from the backend.
 */
open class FrontendFileEditorManager(project: Project, coroutineScope: CoroutineScope) :
  PsiAwareFileEditorManagerImpl(project, coroutineScope) {
  companion object {
    private val LOG = logger<FrontendFileEditorManager>()

    /**
     * The cast throws ClassCastException if the project's FileEditorManager service is not this
     * class; getInstanceAsync has the same contract but resolves the service from a suspend
     * context.
     */
    fun getInstance(project: Project): FrontendFileEditorManager {
      return FileEditorManager.getInstance(project) as FrontendFileEditorManager
    }

    suspend fun getInstanceAsync(project: Project): FrontendFileEditorManager {
      return project.serviceAsync<FileEditorManager>() as FrontendFileEditorManager
    }
  }

  private val host: FrontendFileEditorHost = FrontendFileEditorHost.getInstance(project.frontendProjectSession)

  /** The file being opened and the composite created for it, while a request is in progress */
  private var request: Boxed<Pair<VirtualFile, EditorComposite?>>? = null

  /**
   * Non-protocol files go to the platform implementation. For a protocol file with no request in
   * flight, this call owns the request: it records the file with a null composite, starts either
   * the async load or a synchronous wait, and then restores the old request. If a request is
   * already set, this call is nested inside openFileFromBackend, so it returns the composite
   * stored there after asserting that the file matches.
   */
  override fun createCompositeAndModel(
    file: VirtualFile,
    window: EditorWindow,
    fileEntry: FileEntry?,
  ): EditorComposite? {
    // Checking the trace level first avoids building the message string when tracing is off.
    if (LOG.isTraceEnabled) {
      LOG.trace("[file] createComposite called. file.name=${file.name}, isEdt=${SwingUtilities.isEventDispatchThread()}")
    }

    if (file !is IProtocolVirtualFile) return super.createCompositeAndModel(file, window, fileEntry)
    val currentRequest = request
    if (currentRequest == null) {
      // The composite half stays null until openFileFromBackend, running for the same file during
      // the wait, fills it in.
      val newRequest = Boxed(file to null)
      request = newRequest
      try {
        if (isAsyncCompositeLoadEnabled()) {
          return openFrontendRequestedComposite(window, file)
        }

        LOG.warn("Synchronously waiting for editor for $file")
        if (LOG.isTraceEnabled) {
          LOG.trace("[file] createComposite: Synchronously waiting for editor (start)")
        }
        val compositeId = FrontendFileEditorHost.getInstance(project.frontendProjectSession).requestCompositeFromBackendSync(file.fileId, project)
        // A null id means the backend produced no composite, so no tab is created.
        if (compositeId == null) {
          if (LOG.isTraceEnabled) {
            LOG.trace("[file] createComposite: Synchronously waiting for editor (finish with failure)). compositeId=null")
          }
          return null
        }


        if (LOG.isTraceEnabled) {
          LOG.trace("[file] createComposite: Synchronously waiting for editor (finish with success)). compositeId=${compositeId}")
        }
        // The id is not used to build anything here; the result is whatever openFileFromBackend
        // stored in request during the wait, which is still null if it never ran for this file.
        val (receivedFile, composite) = request!!.value
        assert(receivedFile == file) { "File mismatch after sync wait: expected: $file, actual: $receivedFile" }
        return composite
      }
      finally {
        // Restoring the previous value rather than null keeps an outer request intact when calls
        // nest, and this also runs if the wait throws.
        request = currentRequest
      }
    }
    else {
      val (receivedFile, newComposite) = currentRequest.value
      assert(receivedFile == file) { "File mismatch on backend open: expected: $file, actual: $receivedFile" }
      return newComposite
    }
  }

  /**
   * Async loading needs both conditions: no registered vetoer forbids it, and the registry flag,
   * false by default, is on.
   */
  private fun isAsyncCompositeLoadEnabled(): Boolean {
    return AsyncTabCreationVetoer.EP.findFirstSafe { it.isAsyncTabCreationForbidden } == null &&
           Registry.`is`("rdclient.frontend.async.editor.composite.load", false)
  }

  /**
   * Returns a composite at once, backed by a model that fills in when the backend answers. The id
   * lookup and model work run in a child scope of the window owner's scope, so they are cancelled
   * along with it.
   */
  private fun openFrontendRequestedComposite(
    window: EditorWindow,
    file: VirtualFile,
  ): EditorComposite? {
    if (file !is IProtocolVirtualFile) return null
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()

    val compositeScope = window.owner.coroutineScope.childScope("EditorComposite(file=${file.fileId})")

    val compositeIdDeferred = compositeScope.async {
      getCompositeIdOrReopen(file)
    }

    val editorCompositeDeferred = host.getBackendEditorProviderFlowAndLifetimePromise(compositeIdDeferred, compositeScope)
    val compositeModelFromDeferredModel = host.getCompositeModelFromDeferredModel(editorCompositeDeferred, file, window)

    // Only a FrontendEditorComposite is wired to the backend: a listener notification, removal of
    // the host's record on disposal, and a bind scheduled for when the backend model arrives.
    // initDeferred is completed for every composite, whether wired or not.
    return createCompositeByEditorWithModel(file, compositeModelFromDeferredModel, compositeScope)?.also { composite ->
      if (composite is FrontendEditorComposite) {
        val deferredEditorCreationListenerPublisher = compositeScope.async {
          project.messageBus.syncPublisher(FrontendFileEditorCreationListener.TOPIC)
        }
        compositeScope.launch(
          block = FrontendFileEditorManagerOpenFrontendRequestedCompositeDeferredClosure(
            deferredEditorCreationListenerPublisher, compositeIdDeferred, this, composite)
        )

        // Disposing the composite tells the host to drop whatever it tracks under this deferred
        // id.
        Disposer.register(composite) {
          host.removeComposite(compositeIdDeferred)
        }

        composite.scheduleBind(
          FrontendFileEditorManagerOpenFrontendRequestedCompositeDeferredClosure3(
            editorCompositeDeferred, compositeIdDeferred, this, composite)
        )
      }

      composite.initDeferred.complete(Unit)
    }
  }

  /**
   * Maps the backend response to a composite id or null. FileNotFoundResponse means the backend
   * knows the file under a new id, so the tab is reopened for that file and this composite gets no
   * id. Because the elvis covers the whole when, every null outcome, including the not-found and
   * unexpected-response branches, also logs a warning.
   */
  private suspend fun getCompositeIdOrReopen(file: VirtualFile): RdFileEditorCompositeId? {
    require(file is IProtocolVirtualFile)

    return when (val response = host.requestCompositeFromBackendAsync(file.fileId, file.toBackendUrl())) {
      is FileNotFoundResponse -> {
        reopenCompositeIfFileNotFound(file, response.newFileId)
        null
      }
      is SuccessfulRequestComposite -> response.compositeId
      else -> {
        LOG.error("Invalid response type for `requestComposite. Got: ${response?.let { it::class.simpleName }}")
        null
      }
    }
      ?: run {
        LOG.warn("[file] createCompositeAndModel: Failed to request composite from backend. file.name=${file.fileId}")
        null
      }
  }

  /**
   * Resolves the new id to a local virtual file and, on the EDT, replaces the editor of oldFile
   * with one for that file. If the id does not resolve, nothing is reopened and an error is
   * logged.
   */
  internal suspend fun reopenCompositeIfFileNotFound(oldFile: VirtualFile, newFileId: RdFileId) {
    require(oldFile is IProtocolVirtualFile)
    FrontendVirtualFileManager.getInstance().getVirtualFile(newFileId)?.let {
      require(it is IProtocolVirtualFile) { "Required a ThinClientVirtualFile, but it's not" }
      withContext(Dispatchers.EDT) {
        reopenVirtualFileEditor(project,
                                oldFile,
                                it, true)
      }
      return
    }

    LOG.error("[reopen after indexing] Trying to open a composite for file")
  }

  private fun VirtualFile.toBackendUrl(): String {
    require(this is IProtocolVirtualFile)
    return VirtualFileManager.constructUrl(backendProtocol ?: "file", path)
  }

  override fun createCompositeInstance(
    file: VirtualFile,
    model: Flow<EditorCompositeModel>,
    coroutineScope: CoroutineScope,
  ): EditorComposite? {
    // If the model is precomputed, do not schedule additional model calculation from backend
    if (model is PrecomputedFlow) return super.createCompositeInstance(file, model, coroutineScope)

    // Frontend composites are expected to be created under the local client id; LOG.assertTrue
    // logs an error on failure rather than throwing.
    LOG.assertTrue(ClientId.isCurrentlyUnderLocalId())
    return FrontendEditorComposite(file, model, project, coroutineScope)
  }

  /**
   * Opens a new tab (reuseOpen is false) whose composite is built by compositeFactory from the
   * backend-supplied model. The factory registers removal from the host on disposal and schedules
   * initialize to run at bind time. If no composite can be built, the factory logs an error and
   * returns null.
   */
  internal fun openFileFromBackendDeferred(
    file: VirtualFile,
    coroutineScope: CoroutineScope,
    model: Flow<EditorCompositeModel>,
    requestFocus: Boolean,
    selectAsCurrent: Boolean,
    openMode: FileEditorManagerImpl.OpenMode?,
    isSingletonEditorInWindow: Boolean,
    isPinned: Boolean,
    forceFocus: Boolean,
    compositeId: RdFileEditorCompositeId,
    initialize: suspend (composite: EditorComposite) -> Unit,
  ): FileEditorComposite {
    val composite = openFile(
      file,
      null,
      options = FileEditorOpenOptions(
        selectAsCurrent = selectAsCurrent,
        reuseOpen = false,
        requestFocus = requestFocus,
        isPinned = isPinned,
        openMode = openMode,
        openedByLinkNavigation = false,
        isSingletonEditorInWindow = isSingletonEditorInWindow,
        forceFocus = forceFocus,
        compositeFactory = {
          val composite = createCompositeByEditorWithModel(file, model, coroutineScope) ?: run {
            LOG.error("[file] failed to create composite by editor with model. file.name=${file.name}")
            return@FileEditorOpenOptions null
          }

          if (composite is FrontendEditorComposite) {
            Disposer.register(composite) {
              host.removeComposite(compositeId)
            }
            composite.scheduleBind(initialize)
          }

          composite
        }
      ),
    )

    return composite
  }

  /**
   * Handles an editor pushed by the backend with ready-made editors. The composite is built and
   * initialized first. There are three cases: with no request, this call owns one and opens the
   * file. With a request for another file, it temporarily replaces that request and opens. With a
   * request for this same file from a pending frontend open, it stores the composite there and
   * returns without calling openFile, because the outer call places it.
   */
  internal fun openFileFromBackend(
    file: VirtualFile,
    editorsWithProviders: List<FileEditorWithProvider>,
    requestFocus: Boolean,
    selectAsCurrent: Boolean,
    openMode: FileEditorManagerImpl.OpenMode?,
    isSingletonEditorInWindow: Boolean,
    isPinned: Boolean,
    forceFocus: Boolean,
    initialize: (composite: EditorComposite) -> Unit,
  ): FileEditorComposite {
    if (LOG.isTraceEnabled) {
      LOG.trace("[file] openFileFromBackend called. file.name=${file.name}")
    }
    // Allow proceed if the same composite is in the incoming request
    val flow = createCompositeModelByProvidedList(editorsWithProviders)
    // The !! throws if the platform cannot build a composite from these editors.
    val composite = super.createCompositeByEditorWithModel(
      file,
      flow,
      coroutineScope.childScope(file.name),
    )!!

    initialize(composite)

    val currentRequest = request
    if (currentRequest == null) {
      val newRequest = Boxed(composite.file to composite)
      request = newRequest
      try {
        if (LOG.isTraceEnabled) {
          LOG.trace("[file] openFileFromBackend: currentRequest is null. Call openFile(...)")
        }
        return openFile(
          composite.file,
          null,
          options = FileEditorOpenOptions(
            selectAsCurrent = selectAsCurrent,
            reuseOpen = false,
            requestFocus = requestFocus,
            isPinned = isPinned,
            openMode = openMode,
            isSingletonEditorInWindow = isSingletonEditorInWindow,
            forceFocus = forceFocus,
          ),
        )
      }
      finally {
        request = currentRequest
      }
    }
    else {
      val (receivedFile, receivedComposite) = currentRequest.value
      if (receivedFile != composite.file) {
        val newRequest = Boxed(composite.file to composite)
        request = newRequest
        try {
          if (LOG.isTraceEnabled) {
            LOG.trace("[file] openFileFromBackend: currentRequest is not null," +
                      " but `request.value.first != composite.file`." +
                      " Call openFile(...). currentRequest.value=${currentRequest.value}, composite.file=${composite.file}")
          }
          return openFile(
            composite.file,
            null,
            options = FileEditorOpenOptions(
              reuseOpen = false,
              requestFocus = requestFocus,
              openMode = openMode,
              isSingletonEditorInWindow = isSingletonEditorInWindow,
              forceFocus = forceFocus,
            )
          )
        }
        finally {
          request = currentRequest
        }
      }
      else {
        if (LOG.isTraceEnabled) {
          LOG.trace("[file] openFileFromBackend: request is nit null. DO NOT call openFile(...), just put `composite` into `request`.")
        }
        // A pending frontend request must not already hold a composite, so a second push for the
        // same file during one request trips this assertion.
        assert(receivedComposite == null)
        currentRequest.value = composite.file to composite
        return composite
      }
    }
  }

  /**
   * Protocol files are always reported as openable, without consulting local providers.
   */
  override fun canOpenFile(file: VirtualFile): Boolean {
    return file is IProtocolVirtualFile || super.canOpenFile(file)
  }

  /**
   * The provider list is ignored for protocol files, which always return true.
   */
  override suspend fun canOpenFileAsync(file: VirtualFile, providers: List<FileEditorProvider>): Boolean {
    if (file !is IProtocolVirtualFile) {
      return super.canOpenFileAsync(file, providers)
    }
    return true
  }

  /**
   * Does nothing if the composite is not shown in any window.
   */
  internal fun closeFile(composite: EditorComposite) {
    val window = findWindowOfComposite(composite) ?: return
    closeFile(composite.file, window)
  }

  /**
   * Scans every window of every splitter and returns the first one whose composite for the file
   * equals this composite, so a different composite for the same file does not match.
   */
  private fun findWindowOfComposite(composite: EditorComposite): EditorWindow? {
    return getAllSplitters().asSequence()
      .flatMap { it.windows().asSequence() }
      .find { window -> window.getComposite(composite.file) == composite }
  }
}
