/*
 * Keeps frontend editors and the text controls of the shared documents model paired in both
 * directions. When a text control appears in a bound document's model, MyDocumentListener either
 * opens or reuses an editor and binds it through bindTextControl, subscribeForEditor and
 * subscribeForTextControlChanges, or it parks the control as a postponed synchronizer that a later
 * binding restores. When the editor factory creates a frontend editor, bindEditor asks the binding
 * policies and registers a text control for it in the document model, which then returns through
 * the same listener path. openedEditors and editor user data hold the pairing, and each text
 * control lifetime undoes it, releases the editor and records the id in recentlyClosedEditors
 * until the host reports it released. Selection and active-editor events push visibility and focus
 * to the synchronizers.
 */
package com.jetbrains.rdclient.editors

import com.intellij.codeInsight.daemon.impl.EditorTrackerListener
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.assertClientIdConsistency
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.WriteIntentReadAction
import com.intellij.openapi.application.isRhizomeAdEnabled
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceOrNull
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.event.EditorFactoryEvent
import com.intellij.openapi.editor.event.EditorFactoryListener
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.editor.ex.util.EditorUtil
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorId
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.impl.KERNEL_EDITOR_ID_KEY
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.FileEditorManagerEvent
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.util.ThreeState
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.getApplication
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.document.toDebugString
import com.jetbrains.rd.ide.editor.EditorSynchronizer
import com.jetbrains.rd.ide.editor.calculateVisibleRange
import com.jetbrains.rd.ide.editor.toDebugString
import com.jetbrains.rd.ide.model.DocumentsOperationModel
import com.jetbrains.rd.ide.model.KernelAwareTextControlId
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentModel
import com.jetbrains.rd.ide.model.TextControlExtension
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.platform.client.getProjectSession
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.platform.util.idea.toEditorKind
import com.jetbrains.rd.platform.util.idea.toLocation
import com.jetbrains.rd.platform.util.noReenter
import com.jetbrains.rd.protocol.RootExtListener
import com.jetbrains.rd.util.collections.SynchronizedMap
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.plusAssign
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.frontendProjectSessionOrNull
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.document.FrontendDocumentHost
import com.jetbrains.rdclient.document.FrontendDocumentHostListener
import com.jetbrains.rdclient.document.getDocumentSynchronizer
import com.jetbrains.rdclient.document.getEditorSynchronizer
import com.jetbrains.rdclient.document.textControlId
import com.jetbrains.rdclient.editors.deferred.FrontendPostponedSynchronizersRegistry
import com.jetbrains.rdclient.editors.deferred.PostponedEditorSynchronizer
import com.jetbrains.rdclient.editors.deferred.postponedSynchronizer
import com.jetbrains.rdclient.editors.extensionProcessors.TextControlExtensionProcessor
import kotlin.jvm.optionals.getOrNull
import org.jetbrains.annotations.ApiStatus

/**
 * Per-client-session service; subclasses decide how a TextControlModel and its EditorSynchronizer
 * are built, while this class owns binding, bookkeeping and teardown.
 */
abstract class FrontendTextControlHost(protected val session: ClientAppSession) : LifetimedService() {
  companion object {
    /**
     * Editor user-data key holding the editor's TextControlId; the overridable textControlKey
     * returns it by default.
     */
    val textControlIdKey = Key<TextControlId>("TextControlModelIdKey")
    /**
     * Set to true on an editor only for the duration of editorReleasedFor, so isEditorClosing can
     * report a release in progress.
     */
    private val editorClosingKey = Key<Boolean>("FrontendTextControlHost.editorClosing")
    /**
     * Editor user-data key holding the synchronizer from createSynchronizer; it is cleared when
     * the text control lifetime ends.
     */
    val textControlSynchronizerKey = Key<EditorSynchronizer>("FrontendEditorSynchronizer")
    /**
     * Any non-null value under this key makes editorCreated skip binding for that editor.
     */
    val BackendBoundEditor = Key<Boolean>("BackendBoundEditor")

    private fun Editor.isBackendBound(): Boolean {
      return getUserData(BackendBoundEditor) != null
    }

    @Deprecated("Use an overload with client session")
    @ApiStatus.Internal
    fun tryGetInstance(project: Project?): FrontendTextControlHost? {
      // Returns null instead of failing for a null or disposed project, for a project with no
      // frontend session, or when the app session has no such service.
      if (project == null || project.isDisposed) return null
      val projectSession: ClientProjectSession = project.frontendProjectSessionOrNull ?: return null
      return projectSession.appSession.serviceOrNull<FrontendTextControlHost>()
    }

    @Deprecated("Use an overload with client session")
    @ApiStatus.Internal
    fun getInstance(project: Project): FrontendTextControlHost = getInstance(project.frontendProjectSession.appSession)

    fun getInstance(session: ClientAppSession): FrontendTextControlHost {
      return session.service<FrontendTextControlHost>()
    }

    /**
     * Policies are asked in order by shouldBind, and the first answer other than UNSURE decides.
     */
    val BINDING_POLICY_EP: ExtensionPointName<FrontendTextControlBindingPolicy> =
      ExtensionPointName.create<FrontendTextControlBindingPolicy>("com.intellij.rdclient.textControlBindingPolicy")

    /**
     * Every processor runs on each editor in subscribeForEditor, before the text control id is
     * stored on the editor.
     */
    val TEXT_CONTROL_EXTENSION_EP: ExtensionPointName<TextControlExtensionProcessor> =
      ExtensionPointName.create<TextControlExtensionProcessor>("com.intellij.rdclient.textControlExtensionProcessor")
  }

  /**
   * Listeners are notified with beforeEditorBound before subscription and editorBound after the
   * synchronizer exists.
   */
  private val publisher = getApplication().messageBus.syncPublisher(FrontendTextControlHostListener.TOPIC)

  private val documentHost = FrontendDocumentHost.getInstance(session)
  /**
   * Non-null only inside bindEditor; ensureEditorOpened returns it so that a text control added to
   * the model during binding reuses this editor instead of creating another.
   */
  private var currentlyBindingEditor: Editor? = null

  protected val documentsOperationModel: DocumentsOperationModel get() = session.protocol.documentsOperationModel

  /**
   * Bound text controls; an entry is added in subscribeForEditor and removed when that control's
   * lifetime ends or in onTextControlClosed.
   */
  protected val openedEditors: ViewableMap<TextControlId, Editor> = ViewableMap<TextControlId, Editor>(SynchronizedMap())

  /**
   * Editors shown at the previous selection change, kept so the next change can hide the ones that
   * are no longer selected.
   */
  private var prevVisibleEditors: List<Editor> = emptyList()

  // ids of text controls whose lifetime has terminated, kept until the host reports them released
  private val recentlyClosedEditors: MutableList<TextControlId> = ArrayList<TextControlId>()

  /**
   * True only if the id was closed and has not been bound again; for example, an id closed and
   * then reopened under the same id gives false because openedEditors holds it again.
   */
  fun isRecentlyClosed(textControlId: TextControlId): Boolean = !openedEditors.containsKey(textControlId) && recentlyClosedEditors.contains(textControlId)

  /**
   * Drops all pending closed ids, so isRecentlyClosed returns false for every id until more
   * controls close.
   */
  fun beforeRecoveryStarts() {
    logger.trace { "Clear recentlyClosedEditors before recovery starts." }
    recentlyClosedEditors.clear()
  }

  /**
   * Hook reached from MyProtocolListener when the host reports a release; the default just forgets
   * the id.
   */
  open fun removeClosedEditor(textControlId: TextControlId) {
    removeClosedEditorFor(textControlId)
  }

  fun removeClosedEditorFor(textControlId: TextControlId) {
    recentlyClosedEditors.remove(textControlId)
  }

  /**
   * A text control model and its document, handed out before any editor is bound to them.
   */
  data class NotBoundTextControl(val textControlModel: TextControlModel, val document: Document)

  @ApiStatus.Internal
  suspend fun getTextModelDeferred(textControlId: TextControlId): NotBoundTextControl {
    /**
     * Only valid when asynchronous editor loading is on; otherwise postponed synchronizers are not
     * the expected source of models.
     */
    check(Registry.`is`("rdclient.frontend.async.editor.composite.load")) {
      "Trying to access deferred model with blocking editor/composite creation enabled"
    }
    /**
     * Fails if the id has no postponed synchronizer, either because MyDocumentListener has not
     * reached it yet or because restorePostponedSynchronizer already consumed it.
     */
    val synchronizer = textControlId.postponedSynchronizer
                       ?: error("Could not found postponed synchronizer for textControlId=${textControlId.toDebugString()}. " +
                                "That either means that the textControlId is not yet processed for the document, either that editor has been already bound")
    val document = synchronizer.document
    /**
     * Suspends until the initial content change arrives, but only when the registry flag is on,
     * the document is not marked shouldNotWaitInitialChange and the synchronizer is a
     * PatchEngineDocumentSynchronizer.
     */
    document.getDocumentSynchronizer(session)?.let { documentSynchronizer ->
      if (Registry.`is`("remoteDev.do.not.wait.document.content") &&
          document.getUserData(FrontendDocumentHost.shouldNotWaitInitialChange) != true) {
        (documentSynchronizer as? PatchEngineDocumentSynchronizer)?.waitForInitialDocumentChange()
      }
    }
    return NotBoundTextControl(synchronizer.editorModel, document)
  }

  /**
   * Binds an already opened editor to a model text control; the project session is resolved from
   * the id's projectId.
   */
  internal fun bindTextControl(textControlLifetime: Lifetime, textControlId: TextControlId, textControlModel: TextControlModel, editor: Editor) {
    val projectSession = session.getProjectSession(textControlId.projectId)
    publisher.beforeEditorBound(textControlLifetime, session, textControlId, textControlModel, editor)
    logger.trace { "[file] bindTextControl: Call subscribeForEditor(...)" }
    subscribeForEditor(textControlLifetime, projectSession, session, textControlId, textControlModel, editor)
    // Registered after subscription, so at termination the id is recorded as recently closed until
    // the host confirms the release.
    textControlLifetime.onTermination {
      logger.trace { "[file] textControl lifetime is terminating. Moving `textControlId` to `recentlyClosedEditors`. textControlId=${textControlId.toDebugString()}" }
      recentlyClosedEditors.add(textControlId)
    }
  }

  /**
   * Picks the TextControlId for a frontend-created editor and adds a model for it to the document,
   * unless the document already has that id.
   */
  private fun registerEditorInModel(documentId: RdDocumentId, documentModel: RdDocumentModel, editor: Editor) {
    // An editor carrying a text control id is already bound, so registering it twice is rejected.
    require(editor.getUserData(textControlKey) == null) { "registering already registered editor" }
    val location = editor.editorKind.toLocation()
    val editorId =
      checkNotNull(editor.getUserData(KERNEL_EDITOR_ID_KEY)) { "Editor $editor doesn't have registered kernel ID. Probably it wasn't created by EditorFactory" }

    // Default id when nothing in the model suggests another: tab index 1 at the editor's own
    // location, carrying the kernel editor id, the current client id and the project id.
    var controlIdCandidate: TextControlId =
      KernelAwareTextControlId(editorId.serializeToString(), documentId, 1, location,
                               ClientId.current.value, editor.project?.getRdProjectId())

    // Find a text control that isn't bound to an editor yet
    val notBoundTextControlId = documentModel.textControls.keys.filter { !openedEditors.containsKey(it) }
    // A text control the model already has but no editor holds yet is adopted as is; more than one
    // such control is treated as an error.
    if (notBoundTextControlId.isNotEmpty()) {
      require(notBoundTextControlId.size == 1) { "More than one unbinded textControls" }
      controlIdCandidate = notBoundTextControlId.single()
    }
    // Find by location
    else {
      // With existing ids at the same location having tab indexes 1 and 3, the new id gets tab
      // index 4; if no id shares the location, the tab-index-1 candidate stays.
      val index = documentModel.textControls.keys
        .filter { it.kind == location }
        .map { it.tabIndex }
        .takeIf { it.isNotEmpty() }
        ?.let {
          KernelAwareTextControlId(editorId.serializeToString(), documentId, it.max() + 1, location,
                                   ClientId.current.value, editor.project?.getRdProjectId())
        }
      if (index != null) {
        controlIdCandidate = index
      }
    }

    val controlId = controlIdCandidate

    // register the text control model in the document model
    documentModel.textControls.getOrPut(controlId) {
      // Reached only when controlId is new to the map; an adopted unbound control keeps its
      // existing model.
      logger.debug("Adding textControl to the model. Document: ${documentId.toDebugString()} ")

      // Extensions from every registered provider for this session and editor are concatenated
      // into the new model.
      val extensions = FrontendEditorExtensionsProvider.EP_NAME.extensions
        .flatMap { it.getExtensions(session, editor) }
        .toTypedArray()

      // The new model starts with the editor's current visible range, space width and viewer flag.
      createModel(controlId, editor, extensions).apply {
        visibleRange.set(editor.calculateVisibleRange())
        spaceWidth.set(EditorUtil.getSpaceWidth(0, editor))
        isReadonly.set(editor.isViewer)
        doNotSyncState.set(true)
      }
    }

    // The synchronizer exists only if adding the model above already led to a binding, so both
    // calls are skipped otherwise.
    editor.getEditorSynchronizer(session)?.setVisible(true)

    // The editor counts as focused only when the focus owner of the id's project is this editor's
    // own component.
    val focusedComponent = IdeFocusManager.getInstance(controlId.projectId?.toProject()).getFocusOwner()
    val isFocused = focusedComponent is EditorComponentImpl && focusedComponent.editor == editor

    logger.trace("Updating focus for ${editor.textControlId}. isFocused = $isFocused")
    editor.getEditorSynchronizer(session)?.setFocused(isFocused)
  }

  abstract fun createModel(editorId: TextControlId, editor: Editor, textControlExtensions: Array<TextControlExtension>): TextControlModel

  /**
   * Returns null, with a warning, when the document is not known to the document host; activate is
   * not used by this default.
   */
  protected open fun createEditor(textControlId: TextControlId, lifetime: Lifetime, activate: Boolean, isViewer: Boolean): Editor? {
    val documentId = textControlId.documentId
    val synchronizer = documentHost.getSynchronizer(documentId)
    val document = synchronizer?.document
    if (document == null) {
      logger.warn("Unable to find a document for ${documentId.toDebugString()}")
      return null
    }

    val editorFactory = EditorFactory.getInstance()
    val editorKind = textControlId.kind.toEditorKind()
    val project = textControlId.projectId?.toProject()

    // An editor for this document and project that already carries the same text control id is
    // returned as is, with no new release hook.
    editorFactory.editors(document, project).filter { matchesTextControlId(textControlId, it) }.findFirst().getOrNull()?.let {
      logger.trace { "Found existing editor for document with provided textControlId. documentId=${documentId.toDebugString()}, textControlId=${textControlId.toDebugString()}" }
      return it
    }

    // The kernel id must sit on the document while the factory creates the editor; the finally
    // block removes it even if creation throws.
    applyKernelEditorId(document, textControlId)
    val editor = try {
      val createdEditor = editorFactory.createEditor(document, project, editorKind) as EditorEx
      createdEditor.isViewer = isViewer
      initEditor(documentId, createdEditor, project)
      createdEditor
    }
    finally {
      clearKernelEditorId(document)
    }

    // destroy editor when text control lifetime is terminated
    lifetime.onTermination {
      // Shares editorIsReleasingLock with editorReleasedImpl, and releasing is skipped for an
      // editor that is already disposed.
      noReenter(editorIsReleasingLock) {
        if (!editor.isDisposed) {
          logger.info("Releasing editor: ${textControlId.toDebugString()}")
          EditorFactory.getInstance().releaseEditor(editor)
        }
      }
    }

    return editor
  }

  protected open fun initEditor(documentId: RdDocumentId, ex: EditorEx, project: Project?) {
  }

  /**
   * Editors with no project are skipped; others are bound under a write-intent read action, unless
   * marked backend-bound or already disposed.
   */
  protected open fun editorCreated(event: EditorFactoryEvent) {
    // Ignore editors without project - they may be used in LookupListCellRenderer and other "garbage" editors.
    if (event.editor.project == null) return

    // Protocol subscriptions must be ready before binding, so the document model is reachable.
    FrontendDocumentHost.getInstance(session).ensureProtocolSubscriptionsReady()

    val editor = event.editor
    if (editor.isBackendBound()) return

    if (!event.editor.isDisposed) {
      WriteIntentReadAction.run {
        bindEditor(event.editor)
      }
    }
  }

  // set while the editor is being released
  protected open val editorClosingKey: Key<Boolean> get() = Companion.editorClosingKey

  /**
   * Shared by the release hook in createEditor and editorReleasedImpl, so those two release paths
   * run through noReenter on one object.
   */
  val editorIsReleasingLock = Any()

  /**
   * A missing flag counts as false, so this is true only while editorReleasedFor is running for
   * that editor.
   */
  fun isEditorClosing(editor: Editor): Boolean {
    return editor.getUserData(editorClosingKey) ?: false
  }

  open fun editorReleased(event: EditorFactoryEvent) {
    editorReleasedFor(event)
  }

  fun editorReleasedFor(event: EditorFactoryEvent) {
    FrontendDocumentHost.getInstance(session).ensureProtocolSubscriptionsReady()

    val editor = event.editor
    // The closing flag is set before the release work and cleared in finally, so it is removed
    // even if the release work throws.
    editor.putUserData(editorClosingKey, true)
    try {
      editorReleasedImpl(event)
    }
    finally {
      editor.putUserData(editorClosingKey, null)
    }
  }

  protected open fun editorReleasedImpl(event: EditorFactoryEvent) {
    // Nothing happens when the editor has no text control id or its document is no longer in the
    // model.
    val textControlId = findTextControlFrom(event) ?: return
    logger.info("Editor released: ${textControlId.toDebugString()}")
    val model = documentsOperationModel.documents[textControlId.documentId]?.textControls ?: return
    noReenter(editorIsReleasingLock) {
      // The document is unregistered only if this call actually removed the entry and left the
      // document with no text controls.
      model.remove(textControlId)?.let {
        // unregister the document once its last text control is gone
        if (model.isEmpty()) {
          documentHost.unregisterDocument(textControlId.documentId)
        }
      }
    }
  }

  protected open fun findTextControlFrom(event: EditorFactoryEvent): TextControlId? = event.editor.textControlId

  /**
   * Visibility follows the selected text editors, and focus moves from the old editor to the new
   * one.
   */
  open fun selectionChanged(event: FileEditorManagerEvent) {
    val visibleEditors = event.manager.selectedEditors
      .mapNotNull { (it as? TextEditor)?.editor }

    updateFromFrontend({
                         updateVisibleEditors(visibleEditors)
                       })

    (event.oldEditor as? TextEditor)?.editor?.let { oldEditor ->
      oldEditor.getEditorSynchronizer(session)?.setFocused(false)
    }
    (event.newEditor as? TextEditor)?.editor?.let { newEditor ->
      if (newEditor is EditorImpl && (UIUtil.hasFocus(newEditor.contentComponent) || ApplicationManager.getApplication().isHeadlessEnvironment())) {
        newEditor.getEditorSynchronizer(session)?.setFocused(true)
      }
    }
  }

  /**
   * With previous [A, B] and current [B, C], A is hidden and B and C are shown, each call made
   * under the client id stored in its own text control id.
   */
  private fun updateVisibleEditors(visibleEditors: List<Editor>) {
    // Editors without a synchronizer are skipped on both sides, so unbound editors are neither
    // hidden nor shown.
    val prevVisibleSynchronizers = prevVisibleEditors.mapNotNull { it.getUserData(textControlSynchronizerKey) }
    val visibleSynchronizers = visibleEditors.mapNotNull { it.getUserData(textControlSynchronizerKey) }
    prevVisibleSynchronizers
      .filterNot { it in visibleSynchronizers }
      .forEach { ClientId.withExplicitClientId(ClientId(it.textControlId.clientId)) { hideSynchronizer(it) } }
    visibleSynchronizers
      .forEach { ClientId.withExplicitClientId(ClientId(it.textControlId.clientId)) { showSynchronizer(it) } }

    // Stored only after the updates, so the next call compares against this selection.
    prevVisibleEditors = visibleEditors
  }

  private fun hideSynchronizer(synchronizer: EditorSynchronizer) {
    synchronizer.setVisible(false)
  }

  private fun showSynchronizer(synchronizer: EditorSynchronizer) {
    synchronizer.setVisible(true)
  }

  /**
   * Order matters: extension processors run, then the id is stored on the editor and in
   * openedEditors, then cleanup is tied to the lifetime, then the synchronizer is built.
   */
  protected open fun subscribeForEditor(lifetime: Lifetime, projectSession: ClientProjectSession?, appSession: ClientAppSession, actualTextControlId: TextControlId, textControlToSubscribe: TextControlModel, editor: Editor) {
    require(editor.getUserData(textControlKey) == null) { "subscribing on already registered editor" }

    // process editor with registered text control extensions
    TEXT_CONTROL_EXTENSION_EP.extensionList.forEach {
      it.process(editor, textControlToSubscribe, session, lifetime, actualTextControlId)
    }

    storeTextControlReference(editor, actualTextControlId)

    logger.trace { "[file] subscribeForEditor: add editor to _openedEditors. textControlId=${actualTextControlId.toDebugString()}" }
    openedEditors[actualTextControlId] = editor

    // A location mismatch between the id and the editor kind is only logged and does not stop
    // binding.
    if (actualTextControlId.kind != editor.editorKind.toLocation()) {
      logger.debug("TextControlLocation differs from actual location for editor, expected=${actualTextControlId.kind}, actual=${editor.editorKind.toLocation()}, editor=$editor")
    }

    // Cleanup removes the id from openedEditors and the id from the editor, so after termination
    // both show the editor as unbound.
    lifetime += {
      logger.trace { "[file] subscribeForEditor\$onSomeLifetimeTermination: remove editor from _openedEditors. textControlId=${actualTextControlId.toDebugString()}" }
      openedEditors.remove(actualTextControlId)
      clearTextControlReference(editor)
    }

    // subscribe for text control changes under the write-intent lock
    WriteIntentReadAction.run { subscribeForTextControlChanges(projectSession, appSession, actualTextControlId, textControlToSubscribe, lifetime, editor) }
  }

  /**
   * Checks that the id's client id is consistent with the current client before putting it on the
   * editor.
   */
  protected open fun storeTextControlReference(editor: Editor, actualTextControlId: TextControlId) {
    assertClientIdConsistency(ClientId(actualTextControlId.clientId), "storeTextControlReference.actualTextControlId.clientId")
    editor.putUserData(textControlKey, actualTextControlId)
  }

  protected open fun clearTextControlReference(editor: Editor) {
    editor.putUserData(textControlKey, null)
  }

  /**
   * Equality against the id stored in the editor's user data; an editor with no id never matches.
   */
  private fun matchesTextControlId(textControlId: TextControlId, editor: Editor) = editor.textControlId == textControlId

  // ensure the editor is opened on frontend with provided textControl
  protected open fun ensureEditorOpened(textControlId: TextControlId,
                                        lifetime: Lifetime,
                                        activate: Boolean,
                                        isViewer: Boolean = false): Editor? {
    // During bindEditor the editor being bound is returned at once, so no second editor is created
    // for its text control.
    currentlyBindingEditor?.let {
      return it
    }

    val documentId = textControlId.documentId
    logger.info("Trying to open backend textControl on frontend. Document: ${documentId.toDebugString()}.")

    val project = textControlId.projectId?.toProject()
    var editor: Editor? = null
    // The editor is created inside a command with an empty name; the editor variable is filled
    // only by that block.
    CommandProcessor.getInstance().executeCommand(project,
                                                  {
                                                    editor = createEditor(textControlId, lifetime, activate, isViewer)
                                                    // For kernel-aware ids the editor also gets the
                                                    // deserialized kernel editor id in its user data.
                                                    if (textControlId is KernelAwareTextControlId) {
                                                      editor?.putUserData(KERNEL_EDITOR_ID_KEY, EditorId.deserializeFromString(textControlId.kernelEditorId))
                                                    }
                                                  },
                                                  "", null)
    // A null result, for example from an unknown document, is logged here; MyDocumentListener then
    // skips the text control.
    if (editor == null) {
      logger.warn("Failed to ensure that an editor is opened for Document: ${documentId.toDebugString()}")
    }
    return editor
  }

  /**
   * Must run on the event dispatch thread; it binds the document first and then registers a text
   * control for the editor in that document's model.
   */
  fun bindEditor(editor: Editor) {
    logger.trace { "Binding editor ${editor} under ${ClientId.current}" }
    ThreadingAssertions.assertEventDispatchThread()
    if (!shouldBind(editor)) return

    // Cleared in finally, so a failure in binding or registration does not leave
    // ensureEditorOpened reusing this editor.
    currentlyBindingEditor = editor
    try {
      val document = editor.document
      val documentId = documentHost.bindDocument(document)
      val documentSynchronizer = documentHost.getSynchronizer(documentId)
      // Without a synchronizer for the bound document the editor stays unregistered, and only an
      // error is logged.
      if (documentSynchronizer == null) {
        logger.error("No synchronizer for $documentId")
        return
      }
      registerEditorInModel(documentId, documentSynchronizer.modelDocument, editor)
    }
    finally {
      currentlyBindingEditor = null
    }
  }

  /**
   * No policy answering, or every policy answering UNSURE, gives false; with answers UNSURE, NO
   * and YES in that order, NO decides and YES is never asked.
   */
  open fun shouldBind(editor: Editor): Boolean {
    var result = ThreeState.UNSURE

    BINDING_POLICY_EP.findFirstSafe { policy ->
      val state = policy.shouldBind(editor)
      logger.trace { "Policy ${policy::class.java.simpleName} returned ${state}" }
      if (state != ThreeState.UNSURE) {
        result = state
        return@findFirstSafe true
      }
      else return@findFirstSafe false
    }

    if (result == ThreeState.UNSURE) {
      logger.debug("Skipping binding. None of policies explicitly stated the result")
    }

    return result == ThreeState.YES
  }

  /**
   * Must run on the event dispatch thread; the synchronizer gets a disposable nested in the text
   * control lifetime, so it goes away when that lifetime ends.
   */
  protected open fun subscribeForTextControlChanges(projectSession: ClientProjectSession?, appSession: ClientAppSession, textControlId: TextControlId, textControlModel: TextControlModel, textControlLifetime: Lifetime, editor: Editor) {
    ThreadingAssertions.assertEventDispatchThread()
    val synchronizer = createSynchronizer(textControlLifetime, editor, projectSession, appSession,
                                          textControlId, textControlModel,
                                          textControlLifetime.createNestedDisposable("Disposable for lifetime of a model textControl with id: $textControlId"))

    // Any state kept while the control was postponed is restored into the new synchronizer before
    // it is stored on the editor and announced.
    restorePostponedSynchronizer(synchronizer)

    editor.putUserData(textControlSynchronizerKey, synchronizer)

    // On termination the close logic runs first, then the synchronizer reference is cleared.
    textControlLifetime.onTermination {
      onTextControlClosed(editor)
      editor.putUserData(textControlSynchronizerKey, null)
    }

    // Announced last, after the synchronizer is stored, so listeners can read it from the editor.
    publisher.editorBound(textControlLifetime, appSession, textControlId, textControlModel, editor)
  }

  /**
   * Requires the editor to still carry its id; removal from openedEditors is skipped if the
   * lifetime cleanup already removed it.
   */
  protected open fun onTextControlClosed(editor: Editor) {
    val key = requireNotNull(editor.getUserData(textControlKey)) { "Closing TextControl without editor key" }
    logger.info("Closing ${key.toDebugString()} ...")

    if (openedEditors.containsKey(key)) {
      logger.trace { "[file] onTextControlClosed: remove editor from _openedEditors. textControlId=${key.toDebugString()}" }
      openedEditors.remove(key)
    }
    editor.putUserData(textControlKey, null)
  }

  private fun restorePostponedSynchronizer(synchronizer: EditorSynchronizer) {
    // With no postponed synchronizer there is nothing to restore; otherwise it is taken out of the
    // registry and then restored, so it is used once.
    val postponedSynchronizer = synchronizer.textControlId.postponedSynchronizer ?: return

    service<FrontendPostponedSynchronizersRegistry>().remove(synchronizer.textControlId)

    postponedSynchronizer.restoreTo(synchronizer)
  }

  abstract fun createSynchronizer(textControlLifetime: Lifetime,
                                  editor: Editor,
                                  projectSession: ClientProjectSession?,
                                  session: ClientAppSession,
                                  textControlId: TextControlId,
                                  textControl: TextControlModel,
                                  textControlDisposable: Disposable): EditorSynchronizer

  /**
   * Overridable user-data keys; subclasses that replace them must use the same keys on every path
   * that reads or writes them.
   */
  protected open val textControlKey: Key<TextControlId> get() = textControlIdKey

  open val textControlSynchronizerKey: Key<EditorSynchronizer> get() = Companion.textControlSynchronizerKey

  /**
   * A snapshot copy, so later opens and closes do not change the returned list.
   */
  val editorsIds: List<TextControlId> get() = openedEditors.keys.toList()

  /**
   * Maps the document's model text controls to opened editors, dropping any not bound on this
   * side; an unknown document gives an empty list.
   */
  fun getEditorsIds(documentId: RdDocumentId): List<Editor> {
    return documentHost.getSynchronizer(documentId)?.modelDocument?.textControls?.entries?.mapNotNull {
      getEditor(it.key)
    } ?: emptyList()
  }

  fun getEditors(): List<Editor> = openedEditors.values.toList()

  @Deprecated("use toEditor()", ReplaceWith("textControlId.toEditor()"))
  fun getEditor(textControlId: TextControlId): Editor? = openedEditors[textControlId]

  /**
   * Runs the block right away on the event dispatch thread and asserts that it is there.
   */
  protected fun updateFromFrontend(block: () -> Unit) {
    ThreadingAssertions.assertEventDispatchThread()
    block()
  }

  /**
   * Sets editorId in document's user data which should be picked by created editor.
   *
   * Should be always paired with [clearKernelEditorId]
   */
  private fun applyKernelEditorId(document: Document, textControlId: TextControlId) {
    // Only active when isRhizomeAdEnabled; it fails if an id is already on the document and sets
    // one only for kernel-aware ids.
    if (isRhizomeAdEnabled) {
      ThreadingAssertions.assertEventDispatchThread()
      val existingEditorId = document.getUserData(KERNEL_EDITOR_ID_KEY)
      require(existingEditorId == null) { "editorId is not expected to be in document's user data but found $existingEditorId" }
      if (textControlId is KernelAwareTextControlId) {
        document.putUserData(KERNEL_EDITOR_ID_KEY, EditorId.deserializeFromString(textControlId.kernelEditorId))
      }
    }
  }

  /**
   * Removes the id whether or not applyKernelEditorId set one, under the same flag and thread
   * check.
   */
  private fun clearKernelEditorId(document: Document) {
    if (isRhizomeAdEnabled) {
      ThreadingAssertions.assertEventDispatchThread()
      document.removeUserData(KERNEL_EDITOR_ID_KEY)
    }
  }

  /**
   * When the host reports a released text control, its id is dropped from the recently closed list
   * through the overridable removeClosedEditor.
   */
  class MyProtocolListener : RootExtListener<DocumentsOperationModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: DocumentsOperationModel) {
      logger.trace { "[service] MyProtocolListener\$extensionCreated: subscribe on `hostReleasedEditor` model" }
      model.hostReleasedEditor.advise(lifetime) { textControlId ->
        logger.trace { "textControl was released on host. Remove it's id from recentlyClosedEditors: textControlId=${textControlId} " }
        getInstance(session).removeClosedEditor(textControlId)
      }
    }
  }

  class MyFileEditorManagerListener : FileEditorManagerListener {
    override fun selectionChanged(event: FileEditorManagerEvent) {
      // Routes the event to the host of the event's project under the current client id.
      ClientId.withClientId(ClientId.current) {
        getInstance(event.manager.project).selectionChanged(event)
      }
    }
  }

  /**
   * For each bound document, watches its text controls map and opens and binds an editor for each
   * new control, or postpones it.
   */
  class MyDocumentListener : FrontendDocumentHostListener {
    override fun documentBound(lifetime: Lifetime, session: ClientAppSession, documentId: RdDocumentId, documentModel: RdDocumentModel, document: Document) {
      val instance = getInstance(session)
      logger.trace { "[file] MyDocumentListener\$documentBound: Got new document. Advise on `textControls` map. documentId=${documentId.toDebugString()}" }

      documentModel.textControls.view(lifetime) { textControlLifetime, textControlId, textControlModel ->
        logger.trace { "[file] MyDocumentListener\$documentBound\$textControls.view: Got new textControl. textControlId=${textControlId.toDebugString()}" }
        try {
          // A missing focus-on-creation flag or readonly value defaults to false.
          val focusOnCreation = textControlModel.focusOnCreation ?: false
          val isViewer = textControlModel.isReadonly.valueOrNull ?: false

          // Deferred controls get no editor now; their postponed synchronizer waits for
          // getTextModelDeferred or a later binding that restores it.
          if (!textControlModel.deferFrontendBound) {
            // A null editor ends handling of this control only; the view keeps watching the
            // others.
            val editor = instance.ensureEditorOpened(textControlId, textControlLifetime, focusOnCreation, isViewer) ?: return@view
            instance.bindTextControl(textControlLifetime, textControlId, textControlModel, editor)
          }
          else {
            logger.trace { "Adding new postponed synchronizer for textControlId=${textControlId.toDebugString()}" }
            service<FrontendPostponedSynchronizersRegistry>().put(PostponedEditorSynchronizer.create(textControlLifetime, textControlId, textControlModel, document))
          }
        }
        catch (e: ProcessCanceledException) {
          throw e
        }
        catch (e: Throwable) {
          logger.error(e)
        }
      }

    }
  }

  /**
   * Visibility of every opened editor is recomputed whenever the set of active editors changes.
   */
  class MyEditorTrackerListener(private val project: Project) : EditorTrackerListener {
    override fun activeEditorsChanged(activeEditors: List<Editor>) {
      val host = tryGetInstance(project) ?: return
      host.updateFromFrontend {
        updateEditorActivity(host, activeEditors)
      }
    }

    private fun updateEditorActivity(host: FrontendTextControlHost, activeEditors: List<Editor>) {
      // An editor is visible if it is active or its content component is showing; editors without
      // a synchronizer are skipped.
      host.openedEditors.values.forEach { editor ->
        val synchronizer = editor.getEditorSynchronizer() ?: return@forEach
        val isActive = activeEditors.contains(editor)
        val isShowing = UIUtil.isShowing(editor.contentComponent)
        logger.trace {
          "activeEditorsChanged: $editor isActive=$isActive, isShowing=$isShowing"
        }
        ClientId.withExplicitClientId(ClientId(synchronizer.textControlId.clientId)) { synchronizer.setVisible(isActive || isShowing) }
      }
    }
  }

  /**
   * Forwards factory events to the host of the editor's project; editors whose project has no host
   * are ignored.
   */
  class MyEditorFactoryListener : EditorFactoryListener {
    override fun editorCreated(event: EditorFactoryEvent) {
      FrontendTextControlHost.tryGetInstance(event.editor.project)?.editorCreated(event)
    }

    override fun editorReleased(event: EditorFactoryEvent) {
      FrontendTextControlHost.tryGetInstance(event.editor.project)?.editorReleased(event)
    }
  }
}
