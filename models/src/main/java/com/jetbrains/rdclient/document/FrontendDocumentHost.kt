/*
 * Keeps editor Documents on the frontend in step with the document models held in a shared
 * protocol map. When the protocol extension appears, the listener views that map; for each entry
 * it finds or creates a Document and then binds it through viewDocumentModel. Binding registers a
 * unique id, makes a synchronizer through the subclass, records the pair in openedDocuments and
 * publishes an event. When an entry's lifetime ends, the document is unbound and its id waits in
 * recentlyClosedDocuments until the host releases it or recovery starts. bindDocument goes the
 * other way: it adds a model for an existing Document and marks that Document so the view callback
 * reuses it.
 */
package com.jetbrains.rdclient.document

import com.intellij.ide.rpc.FrontendDocumentId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorFactoryImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.userData
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.SlowOperations
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.document.DocumentSynchronizer
import com.jetbrains.rd.ide.document.DocumentUniqueIdSessionRegistry
import com.jetbrains.rd.ide.document.ProtocolDocumentHost
import com.jetbrains.rd.ide.document.meta
import com.jetbrains.rd.ide.document.toDebugString
import com.jetbrains.rd.ide.model.DocumentExtension
import com.jetbrains.rd.ide.model.DocumentsOperationModel
import com.jetbrains.rd.ide.model.FrontendDocumentIdDocumentExtension
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentModel
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.protocol.RootExtListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.assertAlive
import com.jetbrains.rd.util.lifetime.plusAssign
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.services.AppLevelIdeBackend
import org.jetbrains.annotations.ApiStatus
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Lazily created per Document; viewDocumentModel increments it and unbindDocument decrements it,
 * so it counts live bindings across every host that binds the same Document.
 */
private val Document.bindingCounter by userData { AtomicInteger() }

/**
 * True while at least one binding is live, e.g. a counter of 2 after two sessions bind the same
 * Document.
 */
internal val Document.isBound get() = bindingCounter.get() > 0

abstract class FrontendDocumentHost(
  val session: ClientAppSession,
) : LifetimedService(), ProtocolDocumentHost {
  /**
   * Filled by viewDocumentModel and cleared by unbindDocument when the entry's lifetime ends;
   * getOrCreateIdeaDocument and getSynchronizer read it.
   */
  protected val openedDocuments: ViewableMap<RdDocumentId, Document> = ViewableMap()

  /**
   * Last closed documents are kept here until the host releases them or recovery starts.
   */
  private val recentlyClosedDocuments = mutableListOf<RdDocumentId>()

  /**
   * The document being bound in [bindDocument]; returned by [getOrCreateIdeaDocument] instead of creating a new one.
   */
  private var currentlyBindingDocument: Document? = null

  /**
   * Shared by all calls on this host, so ids from getAndSetUniqueId never repeat within one host
   * instance.
   */
  private val uniqueIdCounter = AtomicLong(0L)

  companion object {
    protected val LOG: Logger = Logger.getInstance(FrontendDocumentHost::class.java)

    fun getInstance(session: ClientAppSession): FrontendDocumentHost = session.service<FrontendDocumentHost>()

    @ApiStatus.Internal
    @ApiStatus.ScheduledForRemoval
    @Deprecated(message = "Use an overload with client app session")
    fun getInstance(project: Project): FrontendDocumentHost = getInstance(project.frontendProjectSession.appSession)

    @ApiStatus.Internal
    val shouldNotWaitInitialChange: Key<Boolean> = Key.create("FrontendDocumentHost.shouldNotWaitInitialChange")

    private fun disposeBinding(entry: DocumentEntry) {
      // Only reached from a lifetime callback that getOrCreateIdeaDocument registers after
      // checking onBindingDispose is non-null.
      entry.onBindingDispose!!()
    }

    private fun unbindDocument(id: RdDocumentId, host: FrontendDocumentHost, document: Document, session: ClientAppSession) {
      LOG.info("Unbinding document " + id)
      host.openedDocuments.remove(id)
      // Decremented after the map removal, so isBound turns false only once the last host has
      // released this Document.
      document.bindingCounter.decrementAndGet()

      document.removeModel(session)
    }
  }

  /**
   * Obtains the documents operation model so that its protocol subscriptions are set up.
   */
  fun ensureProtocolSubscriptionsReady() {
    // Reading the protocol extension is the whole effect; the returned model is discarded.
    getDocumentsOperationModel()
  }

  private fun getDocumentsOperationModel(): DocumentsOperationModel = session.protocol.documentsOperationModel

  private fun onDocumentClosedWithError(id: RdDocumentId) {
    // Tells the other side that opening failed and treats the id as closed, so isRecentlyClosed
    // reports it until release or recovery.
    getDocumentsOperationModel().clientOpenedWithError.fire(id)
    recentlyClosedDocuments.add(id)
  }

  fun isRecentlyClosed(documentId: RdDocumentId): Boolean {
     // An id that was closed and then opened again reports false, even though it is still in the
     // list.
     return documentId !in openedDocuments && recentlyClosedDocuments.contains(documentId)
  }

  fun beforeRecoveryStarts() {
    LOG.trace {"Clear recentlyClosedDocuments before recovery starts." }
    recentlyClosedDocuments.clear()
  }

  protected open fun getOrCreateIdeaDocument(
    documentId: RdDocumentId,
    documentModel: RdDocumentModel,
    documentLifetime: Lifetime,
    protocol: IProtocol,
  ): Document? {
    // Sources are tried in a fixed order: a registered frontend entry, the document bound right
    // now, an already opened one, a virtual file, and finally a new empty document.
    return SlowOperations.knownIssue("IJPL-171425").use {
      val registeredEntry = takeRegisteredEntry(documentId, documentModel)
      if (registeredEntry != null) {
        // Only entries with a dispose callback get one, tied to this document lifetime so it runs
        // when the model entry goes away.
        registeredEntry.onBindingDispose?.let {
          documentLifetime += { disposeBinding(registeredEntry) }
        }
        return registeredEntry.document
      }

      // Non-null only inside bindDocument, so a model created there is given the same Document
      // instead of a second one.
      currentlyBindingDocument?.let { return it }

      openedDocuments[documentId]?.let { return it }

      // No document is bound yet: get it from the virtual file, or create one without a file.
      AppLevelIdeBackend.getInstance().tryCreateVirtualFile(documentId)?.let {
        return createDocumentFromVirtualFile(documentModel, documentId, it)
      }

      createDocumentWithoutFile(documentModel, documentId)
    }
  }

  protected fun createDocumentWithoutFile(
    documentModel: RdDocumentModel,
    documentId: RdDocumentId,
  ): Document {
    val factory = EditorFactory.getInstance()
    // The flag is inverted: a model with isWriteThreadOnly false gets a document created with
    // forUseInNonAWTThread true.
    val forUseInNonAWTThread = !documentModel.isWriteThreadOnly
    // Only EditorFactoryImpl accepts the flag; any other factory makes a plain empty document and
    // the flag is lost, hence the warning.
    val document = (factory as? EditorFactoryImpl)?.createDocument(forUseInNonAWTThread) ?: run {
      val document = factory.createDocument("")

      LOG.warn("It is not possible to create a document with defined `forUseInNonAWTThread` field, because current EditorFactory is not an instance of EditorFactoryImpl class:editorFactory.class=${factory.javaClass} documentId=$documentId forUseInNonAWTThread=$forUseInNonAWTThread")

      document
    }
    return document
  }

  /**
   * Creates document using `FileDocumentManager.getInstance().getDocument(virtualFile)`
   */
  protected open fun createDocumentFromVirtualFile(
    documentModel: RdDocumentModel,
    documentId: RdDocumentId,
    virtualFile: VirtualFile,
  ): Document? {
    // When this registry flag is on, the exception reaches the catch in MyProtocolListener, which
    // reports the id as opened with error.
    if (Registry.`is`("rdclient.test.document.create.fail", false)) {
      throw RuntimeException("Failed to create document")
    }

    val document = FileDocumentManager.getInstance().getDocument(virtualFile)

    // null if no document can be created for the file, e.g. a binary one
    return document
  }

  private fun takeRegisteredEntry(
    documentId: RdDocumentId,
    documentModel: RdDocumentModel,
  ): DocumentEntry? {
    // Returns null when the model has no frontend-id extension or that extension carries no id.
    val frontendDocumentId = documentModel.meta(FrontendDocumentIdDocumentExtension::class)?.frontendDocumentId?.let {
      FrontendDocumentId.fromString(it)
    } ?: return null

    // Getting the entry also unregisters it, so each registered document is handed out once; a
    // second lookup with the same id logs a warning and returns null.
    val derivedDocument = FrontendDocumentIdRegistryService.getInstance().getAndUnregisterDocument(frontendDocumentId)
    return if (derivedDocument != null) {
      derivedDocument
    }
    else {
      LOG.warn("No document found for document which is already bind with backend: ${documentId.toDebugString()} with frontend id: $frontendDocumentId.")
      null
    }
  }

  protected open fun viewDocumentModel(
    documentLifetime: Lifetime,
    documentId: RdDocumentId,
    ideaDocument: Document,
    documentModel: RdDocumentModel,
    session: ClientAppSession,
  ) {
    ThreadingAssertions.assertEventDispatchThread()
    LOG.trace { "binding new document $documentId with frontend document $ideaDocument" }
    // The unique-id registry and the synchronizer need this document type.
    require(ideaDocument is DocumentImpl) { "ideaDocument is not a DocumentImpl" }

    val uniqueIdSessionRegistry = DocumentUniqueIdSessionRegistry.getInstance(session)

    // A Document may hold only one unique id per session; binding it again without unregistering
    // trips this assertion.
    LOG.assertTrue(!uniqueIdSessionRegistry.hasUniqueId(ideaDocument))
    uniqueIdSessionRegistry.registerUniqueId(ideaDocument, documentModel.uniqueId)

    LOG.info("Subscribing for document changes.")

    // Fails early if the entry was already removed, before any state is recorded.
    documentLifetime.assertAlive()

    val documentSynchronizer = createDocumentSynchronizer(
      lifetime = documentLifetime,
      documentId = documentId,
      ideaDocument = ideaDocument,
      documentModel = documentModel,
      session = session,
    )

    // The synchronizer is stored on the Document before the counter and map change, so
    // getSynchronizer finds it as soon as the id appears in openedDocuments.
    ideaDocument.putModel(session, documentId, documentSynchronizer)
    ideaDocument.bindingCounter.incrementAndGet()
    openedDocuments[documentId] = ideaDocument
    // Undoes the map entry, counter and stored model when the entry's lifetime ends.
    documentLifetime += { unbindDocument(documentId, this, ideaDocument, session) }

    // Listeners get the document lifetime so their own subscriptions end with the binding.
    application.messageBus.syncPublisher(FrontendDocumentHostListener.TOPIC).documentBound(
      lifetime = documentLifetime,
      session = session,
      documentId = documentId,
      documentModel = documentModel,
      document = ideaDocument,
    )
  }

  protected abstract fun createDocumentSynchronizer(
    lifetime: Lifetime,
    documentId: RdDocumentId,
    ideaDocument: Document,
    documentModel: RdDocumentModel,
    session: ClientAppSession,
  ): DocumentSynchronizer

  open fun bindDocument(ideaDocument: Document): RdDocumentId {
    try {
      // Set before the model is added so getOrCreateIdeaDocument returns this Document instead of
      // creating one.
      currentlyBindingDocument = ideaDocument

      val id = ideaDocument.createId()
      val registry = getDocumentsOperationModel().documents
      // If the id is already in the registry, no model is made and the same id is just returned.
      if (registry[id] == null) {
        LOG.trace { "Creating model document. ee.Path: ${id.toDebugString()}" }

        // Extensions from every registered provider are gathered into one flat list for the new
        // model.
        val newModel = createModel(ideaDocument, FrontendDocumentExtensionsProvider.EP_NAME.extensionList.map { it.getExtensions(ideaDocument) }.flatten())

        LOG.trace { "Created model: $newModel, creation side:${newModel.creationSide}" }

        registry.put(id, newModel)
      }

      LOG.info("finished registering document ${id.toDebugString()}")

      return id

    }
    finally {
      // Cleared even when model creation throws, so later lookups are not handed a stale Document.
      currentlyBindingDocument = null
    }
  }

  protected abstract fun createModel(document: Document, extensions: List<DocumentExtension>): RdDocumentModel

  /**
   * With the flag on, successive calls give "frontend-document-0", then "frontend-document-1";
   * with it off the counter is not advanced.
   */
  protected fun getAndSetUniqueId(document: Document): String {
    // 'unique' means unique only in context of current process
    return if (Registry.`is`("rd.client.patch.engine.enable.unique.document.id")) {
      "frontend-document-${uniqueIdCounter.getAndIncrement()}"
    }
    else {
      ""
    }
  }

  /**
   * Prefers an id already stored for this session, otherwise the default id from
   * ProtocolDocumentHost.
   */
  override fun Document.createId(): RdDocumentId = getDocumentId(session) ?: super.createId()

  open fun unregisterDocument(documentId: RdDocumentId) {
    ThreadingAssertions.assertEventDispatchThread()

    // Looked up through the synchronizer, so an id that is not currently opened gives null and
    // fails the assertion.
    val document = getSynchronizer(documentId)?.document
    LOG.assertTrue(document != null)
    if (document != null) {
      DocumentUniqueIdSessionRegistry.getInstance(session).unregisterUniqueId(document)
    }

    // Removing the map entry ends that entry's lifetime in the view, which runs the unbind and
    // recently-closed handlers.
    getDocumentsOperationModel().documents.remove(documentId)
  }

  open fun getSynchronizer(documentId: RdDocumentId): DocumentSynchronizer? {
    // Null when the id is not opened; otherwise the synchronizer stored for this session.
    return (openedDocuments[documentId] ?: return null).getDocumentSynchronizer(session)
  }

  internal class MyProtocolListener : RootExtListener<DocumentsOperationModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: DocumentsOperationModel) {
      LOG.trace { "[service] MyProtocolListener\$extensionCreated: subscribe on `documents` model" }

      // Expects the subscription to be made before any document entry exists.
      LOG.assertTrue(model.documents.isEmpty(), "Listener was created too last and the model was already obtained")

      model.documents.view(lifetime) { documentLifetime: Lifetime, documentId: RdDocumentId, documentModel: RdDocumentModel ->
        ThreadingAssertions.assertEventDispatchThread()
        LOG.trace {
          "[file] MyProtocolListener\$extensionCreated\$solutions.view\$documents.view before invokeLaterIfNeeded. document=${documentId.toDebugString()}"
        }

        try {
          // Null means no Document exists for this entry: a warning is logged and the entry stays
          // unbound.
          val document: Document =
            getInstance(session).getOrCreateIdeaDocument(documentId, documentModel, documentLifetime, session.protocol) ?: run {
              LOG.warn("It's not possible to get or create a Document for ${documentId.toDebugString()}")
              return@view
            }

          getInstance(session).viewDocumentModel(documentLifetime, documentId, document, documentModel, session)
          // Runs after the unbind handler registered by viewDocumentModel, in lifetime order, and
          // keeps the id until the host releases it.
          documentLifetime.onTermination {
            LOG.trace {
              "document lifetime is terminating. Moving it's id to recentlyClosedDocuments: documentId=${documentId.toDebugString()}"
            }

            getInstance(session).recentlyClosedDocuments.add(documentId)
            val uniqueIdSessionRegistry = DocumentUniqueIdSessionRegistry.getInstance(session)
            uniqueIdSessionRegistry.unregisterUniqueId(document)
          }
        }
        catch (e: ProcessCanceledException) {
          // Cancellation is reported and then rethrown so it still propagates.
          getInstance(session).onDocumentClosedWithError(documentId)
          throw e
        }
        catch (e: Throwable) {
          // Any other failure is reported and logged but swallowed, so later entries in the map
          // are still handled.
          getInstance(session).onDocumentClosedWithError(documentId)
          LOG.error(e)
          return@view
        }
      }

      model.hostReleasedDocument.advise(lifetime) { documentId ->
        LOG.trace {
          "document was released on host. Remove it's id from recentlyClosedEditors: documentId=${documentId.toDebugString()} "
        }
        // Host release is the normal end of the recently-closed period; beforeRecoveryStarts
        // clears all ids at once.
        getInstance(session).recentlyClosedDocuments.remove(documentId)
      }
    }
  }
}
