/*
 * Connects document and editor binding events on the frontend to protocol markup models, so that
 * IDE highlighters are mirrored into an RdMarkupModel per document (per project) or per editor.
 * The nested listeners call bindDocumentMarkup or createEditorMarkupModel, which both follow one
 * recipe: an adapter factory, markup extensions and highlighter handlers from extension points, a
 * suppressable wrapper, and a FrontendMarkupContributor. The contributor and the suppressable
 * model are stored as user data on the document or editor for the given lifetime, and the
 * contributor is then bound. Open factory methods let subclasses replace parts, and a null adapter
 * factory makes the protocol side get an RdEmptyMarkupModel.
 */
package com.jetbrains.rdclient.daemon.components

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.MarkupModelEx
import com.intellij.openapi.editor.impl.DocumentMarkupModel
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.jetbrains.rd.ide.document.markups
import com.jetbrains.rd.ide.document.toDebugString
import com.jetbrains.rd.ide.editor.markup
import com.jetbrains.rd.ide.editor.toDebugString
import com.jetbrains.rd.ide.model.MarkupModelExtension
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentModel
import com.jetbrains.rd.ide.model.RdEmptyMarkupModel
import com.jetbrains.rd.ide.model.RdMarkupKey
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.platform.client.getProjectSession
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.CompoundHighlighterModelsHandler
import com.jetbrains.rdclient.daemon.FrontendMarkupAdapterFactory
import com.jetbrains.rdclient.daemon.FrontendMarkupContributor
import com.jetbrains.rdclient.daemon.HighlighterRangeRepairer
import com.jetbrains.rdclient.daemon.IFrontendProtocolMarkupExtension
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelSupport
import com.jetbrains.rdclient.daemon.RecyclingHighlighterStorage
import com.jetbrains.rdclient.daemon.suppressors.HighlighterElementSuppressorFactory
import com.jetbrains.rdclient.daemon.suppressors.ProtocolSuppressableMarkupModel
import com.jetbrains.rdclient.document.FrontendDocumentHost
import com.jetbrains.rdclient.document.FrontendDocumentHostListener
import com.jetbrains.rdclient.document.getDocumentId
import com.jetbrains.rdclient.document.textControlId
import com.jetbrains.rdclient.editors.FrontendTextControlHostListener

import java.util.HashSet

/**
 * Instances are obtained as an application service through getInstance, so subclass overrides of
 * the open factory methods take effect for every binding.
 */
open class FrontendMarkupHost {
  class MyDocumentListener : FrontendDocumentHostListener {
    override fun documentBound(lifetime: Lifetime, session: ClientAppSession, documentId: RdDocumentId, documentModel: RdDocumentModel, document: Document) {
      // No project session is known here, so the markup is keyed by a null project id and is not
      // tied to any project.
      bindDocumentMarkup(lifetime, null, session, documentId, documentModel, document)
    }
  }

  class MyEditorListener : FrontendTextControlHostListener {
    override fun editorBound(lifetime: Lifetime, appSession: ClientAppSession, textControlId: TextControlId, editorModel: TextControlModel, editor: Editor) {
      // The session can be null when no project session matches the id, and everything built
      // downstream accepts a null project session.
      val projectSession = appSession.getProjectSession(textControlId.projectId)
      val markup = getInstance().createEditorMarkupModel(lifetime, projectSession, appSession, editor)
      // A null result means the adapter factory declined this editor; an empty model is still set
      // so the protocol property always carries a value.
      if (markup == null) {
        editorModel.markup.set(RdEmptyMarkupModel())
      }
      else {
        LOG.debug("Setting editor markup for '${editor.textControlId?.toDebugString()}' to protocol")
        editorModel.markup.set(markup)
      }
    }

    /**
     * Runs before the editor markup is created so the document also gets markup for the editor's
     * project, bound to the synchronizer's document lifetime, which is independent of the
     * editor's. The !! assumes a synchronizer exists for every document that has an id.
     */
    override fun beforeEditorBound(lifetime: Lifetime, appSession: ClientAppSession, textControlId: TextControlId, editorModel: TextControlModel, editor: Editor) {
      val projectSession = appSession.getProjectSession(textControlId.projectId)
      if (projectSession != null) {
        editor.document.getDocumentId(appSession)?.let { documentId ->
          FrontendDocumentHost.getInstance(appSession).getSynchronizer(documentId)!!.let { synchronizer ->
            bindDocumentMarkup(synchronizer.documentLifetime, projectSession, appSession, documentId, synchronizer.modelDocument, editor.document)
          }
        }
      }
    }
  }

  companion object {
    private val LOG = Logger.getInstance(FrontendMarkupHost::class.java)

    /**
     * Document entries are maps keyed by project because one document can be bound for several
     * projects and for the null project; editor entries hold a single value.
     */
    private val DOCUMENT_CONTRIBUTOR_KEY = Key<MutableMap<Project?, FrontendMarkupContributor>>("MarkupContributor")
    private val EDITOR_CONTRIBUTOR_KEY = Key<FrontendMarkupContributor>("MarkupContributor")
    private val EDITOR_SUPPRESSABLE_MODEL_KEY = Key<ProtocolSuppressableMarkupModel>("MarkupContributor.SuppressableModel")
    private val DOCUMENT_SUPPRESSABLE_MODEL_KEY = Key<MutableMap<Project?, ProtocolSuppressableMarkupModel>>("MarkupContributor.SuppressableModel")

    fun getInstance(): FrontendMarkupHost {
      return service()
    }

    /**
     * Returns null both when the document has no map yet and when nothing was registered for that
     * project.
     */
    fun getMarkupContributor(project: Project?, document: Document): FrontendMarkupContributor? {
      return document.getUserData(DOCUMENT_CONTRIBUTOR_KEY)?.get(project)
    }

    /**
     * The map is created lazily on first use and then kept on the document; only its entries are
     * tied to the lifetime through addUnique.
     */
    private fun addDocumentContributor(lifetime: Lifetime, project: Project?, document: Document, contributor: FrontendMarkupContributor) {
      (document.getUserData(DOCUMENT_CONTRIBUTOR_KEY)
              ?: mutableMapOf<Project?, FrontendMarkupContributor>().also { newSuppressable ->
                document.putUserData(DOCUMENT_CONTRIBUTOR_KEY, newSuppressable)
              }).addUnique(lifetime, project, contributor)
    }

    fun getMarkupContributor(editor: Editor): FrontendMarkupContributor? {
      return editor.getUserData(EDITOR_CONTRIBUTOR_KEY)
    }

    private fun addEditorContributor(lifetime: Lifetime, editor: Editor, contributor: FrontendMarkupContributor) {
      // Puts the contributor now and removes the user data when the lifetime ends.
      lifetime.bracketOrThrowEx({ editor.putUserData(EDITOR_CONTRIBUTOR_KEY, contributor) }, { editor.removeUserData(EDITOR_CONTRIBUTOR_KEY) })
    }

    private fun addDocumentSuppressableModel(lifetime: Lifetime, project: Project?, document: Document, suppressable: ProtocolSuppressableMarkupModel) {
      (document.getUserData(DOCUMENT_SUPPRESSABLE_MODEL_KEY)
              ?: mutableMapOf<Project?, ProtocolSuppressableMarkupModel>().also { newSuppressable ->
                document.putUserData(DOCUMENT_SUPPRESSABLE_MODEL_KEY, newSuppressable)
              }).addUnique(lifetime, project, suppressable)
    }

    private fun addEditorSuppressableModel(lifetime: Lifetime, editor: Editor, suppressable: ProtocolSuppressableMarkupModel) {
      lifetime.bracketOrThrowEx({ editor.putUserData(EDITOR_SUPPRESSABLE_MODEL_KEY, suppressable) }, { editor.removeUserData(EDITOR_SUPPRESSABLE_MODEL_KEY) })
    }

    fun getSuppressableMarkup(document: Document): MutableMap<Project?, ProtocolSuppressableMarkupModel>? {
      return document.getUserData(DOCUMENT_SUPPRESSABLE_MODEL_KEY)
    }

    fun getSuppressableMarkup(editor: Editor): ProtocolSuppressableMarkupModel? {
      return editor.getUserData(EDITOR_SUPPRESSABLE_MODEL_KEY)
    }

    /**
     * Binds at most one markup per project key per document model, so repeated editor bindings for
     * the same document and project reuse the first one.
     */
    private fun bindDocumentMarkup(
      documentLifetime: Lifetime,
      projectSession: ClientProjectSession?,
      session: ClientAppSession,
      documentId: RdDocumentId,
      documentModel: RdDocumentModel,
      document: Document,
    ) {
      // For example, a document bound by the document listener gets RdMarkupKey(null), while one
      // bound before an editor of project P gets the key for P's id.
      val key = RdMarkupKey(projectSession?.project?.getRdProjectId())
      val exists = key in documentModel.markups
      // markup for this project is already bound to the document
      if (exists) return
      // Called through the service instance rather than the companion, so subclass overrides
      // apply.
      val markup = getInstance().createDocumentMarkupModel(documentLifetime, projectSession, session, document, documentId)
      if (markup == null) {
        // The empty model is still registered under the key, so later calls hit the exists check
        // and do not retry creation.
        documentModel.markups.addUnique(documentLifetime, key, RdEmptyMarkupModel())
      }
      else {
        LOG.debug("Setting document markup for '${documentId.toDebugString()}' to protocol")
        documentModel.markups.addUnique(documentLifetime, key, markup)
      }
    }
  }

  /**
   * Returns null and creates nothing when the adapter factory is null; otherwise builds the
   * protocol model, registers contributor and suppressable model on the document for the project,
   * then binds.
   */
  private fun createDocumentMarkupModel(
    lifetime: Lifetime,
    projectSession: ClientProjectSession?,
    session: ClientAppSession,
    document: Document,
    id: RdDocumentId,
  ): RdMarkupModel? {
    val markupAdapterFactory = createDocumentMarkupAdapterFactory(projectSession, session, document) ?: return null
    // The true argument asks for the document markup model to be created if the document does not
    // have one for this project yet.
    val markup = DocumentMarkupModel.forDocument(document, projectSession?.project, true) as MarkupModelEx
    val extensions = createMarkupModelExtensions { createDocumentMarkupExtensions(lifetime, document, it) }
    val protocolMarkup = RdMarkupModel(extensions)
    val highlighterModelsHandler = createHighlighterModelsHandler {
      createDocumentHighlighterHandler(lifetime, projectSession, session, protocolMarkup, document, it)
    }
    // The contributor is bound to this wrapper rather than to the raw protocol markup, so the
    // suppressors created for the document sit between them.
    val suppressableModel = ProtocolSuppressableMarkupModel(protocolMarkup,
      HighlighterElementSuppressorFactory.createSuppressors(lifetime, session, document))

    val contributor = createDocumentContributor(lifetime, projectSession, session, document, id,
      protocolMarkup, markup, markupAdapterFactory, highlighterModelsHandler)

    addDocumentContributor(lifetime, projectSession?.project, document, contributor)
    addDocumentSuppressableModel(lifetime, projectSession?.project, document, suppressableModel)

    // Binding happens only after both user data entries are registered for the lifetime.
    contributor.bind(lifetime, suppressableModel)

    return protocolMarkup
  }

  /**
   * Mirrors createDocumentMarkupModel but uses the editor's own markup model, calls
   * createContributor directly instead of createDocumentContributor, and stores single values on
   * the editor instead of project maps.
   */
  private fun createEditorMarkupModel(lifetime: Lifetime, projectSession: ClientProjectSession?, session: ClientAppSession, editor: Editor): RdMarkupModel? {
    val markupAdapterFactory = createEditorMarkupAdapterFactory(projectSession, session, editor) ?: return null
    val markup = editor.markupModel as MarkupModelEx
    val extensions = createMarkupModelExtensions { createEditorMarkupExtensions(lifetime, editor, it) }
    val protocolMarkup = RdMarkupModel(extensions)
    val highlighterModelsHandler = createHighlighterModelsHandler {
      createEditorHighlighterHandler(lifetime, editor, session, protocolMarkup, it)
    }
    val suppressableModel = ProtocolSuppressableMarkupModel(protocolMarkup,
      HighlighterElementSuppressorFactory.createSuppressors(lifetime, session, editor))

    val contributor = createContributor(lifetime, session, protocolMarkup, markup, markupAdapterFactory,
      highlighterModelsHandler)

    addEditorContributor(lifetime, editor, contributor)
    addEditorSuppressableModel(lifetime, editor, suppressableModel)

    contributor.bind(lifetime, suppressableModel)

    return protocolMarkup
  }

  /**
   * The default ignores the document-specific arguments and delegates to createContributor; they
   * exist for overriding subclasses.
   */
  @Suppress("UNUSED_PARAMETER")
  protected open fun createDocumentContributor(
    lifetime: Lifetime,
    projectSession: ClientProjectSession?,
    session: ClientAppSession,
    document: Document,
    documentId: RdDocumentId,
    protocolMarkup: RdMarkupModel,
    ideaMarkup: MarkupModelEx,
    adapterFactory: FrontendMarkupAdapterFactory,
    handler: CompoundHighlighterModelsHandler,
  ): FrontendMarkupContributor {
    return createContributor(lifetime, session, protocolMarkup, ideaMarkup, adapterFactory, handler)
  }

  protected open fun createContributor(
    lifetime: Lifetime,
    session: ClientAppSession,
    protocolMarkup: RdMarkupModel,
    ideaMarkup: MarkupModelEx,
    adapterFactory: FrontendMarkupAdapterFactory,
    handler: CompoundHighlighterModelsHandler,
  ): FrontendMarkupContributor {
    // The adapter links the protocol markup to the IDE markup model through the compound handler.
    val adapter = adapterFactory.create(protocolMarkup, ideaMarkup, handler)
    // For editor markup this is the editor's document, so the repairer always works on a document.
    val document = ideaMarkup.document
    val repairer = HighlighterRangeRepairer(lifetime, session, document, handler)
    // The suppressor is derived from the daemon part of the protocol markup model.
    val suppressor = FrontendDaemonHost.createMarkupSuppressor(lifetime, protocolMarkup.daemon)
    val storage = RecyclingHighlighterStorage(handler, ideaMarkup, lifetime)
    return FrontendMarkupContributor(lifetime, adapter, repairer, storage, suppressor)
  }

  protected open fun createDocumentMarkupAdapterFactory(projectSession: ClientProjectSession?, session: ClientAppSession, document: Document): FrontendMarkupAdapterFactory? {
    return FrontendMarkupAdapterFactory()
  }

  /**
   * By default editors use the document factory with the editor's document, so overriding only
   * createDocumentMarkupAdapterFactory affects both paths, including returning null.
   */
  protected open fun createEditorMarkupAdapterFactory(projectSession: ClientProjectSession?, session: ClientAppSession, editor: Editor): FrontendMarkupAdapterFactory? {
    return createDocumentMarkupAdapterFactory(projectSession, session, editor.document)
  }

  /**
   * Each extension is asked in turn; an exception is logged and that extension skipped, and null
   * handlers are dropped by mapNotNull, so one failing extension does not stop the others.
   */
  private fun createHighlighterModelsHandler(func: (extension: IProtocolHighlighterModelSupport) -> IProtocolHighlighterModelHandler?): CompoundHighlighterModelsHandler {
    return CompoundHighlighterModelsHandler(IProtocolHighlighterModelSupport.EP_NAME.extensionList.mapNotNull { handler ->
      try {
        func(handler)
      }
      catch (e: Exception) {
        LOG.error("Error during creation highlighter model handler", e)
        null
      }
    })
  }

  private fun createMarkupModelExtensions(func: (extension: IFrontendProtocolMarkupExtension) -> List<MarkupModelExtension>): List<MarkupModelExtension> {
    // A HashSet merges extensions returned by several extension points according to their
    // equality, and order is not kept in the resulting list.
    val extensions = HashSet<MarkupModelExtension>()
    for (extension in IFrontendProtocolMarkupExtension.EP_NAME.extensionList) {
      try {
        extensions.addAll(func(extension))
      }
      catch (e: Exception) {
        // A failing extension point contributes nothing, but the extensions collected from the
        // others are still used.
        LOG.error("Error during creation of protocol markup model extensions", e)
      }
    }

    return extensions.toList()
  }

  private fun createDocumentMarkupExtensions(lifetime: Lifetime, document: Document, it: IFrontendProtocolMarkupExtension) = it.createExtensions(lifetime, document)

  /**
   * Document handlers receive the project from the project session, which is null for
   * document-listener bindings.
   */
  private fun createDocumentHighlighterHandler(lifetime: Lifetime, projectSession: ClientProjectSession?, session: ClientAppSession, model: RdMarkupModel, document: Document, it: IProtocolHighlighterModelSupport) = it.createHandler(lifetime, projectSession?.project, session, model, document)

  private fun createEditorMarkupExtensions(lifetime: Lifetime, editor: Editor, it: IFrontendProtocolMarkupExtension) = it.createExtensions(lifetime, editor)

  /**
   * Editor handlers take the project from the editor itself rather than from a project session.
   */
  private fun createEditorHighlighterHandler(lifetime: Lifetime, editor: Editor, session: ClientAppSession, model: RdMarkupModel, it: IProtocolHighlighterModelSupport) = it.createHandler(lifetime, editor.project, session, model, editor)
}
