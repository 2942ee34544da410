/*
 * Runs a frontend session over a protocol in one process and checks how FrontendDocumentHost
 * follows the documents model. Adding a model creates an IDE document with a patch-engine
 * synchronizer. Changes and backend patches then update its text and version, and removing the
 * model marks the document recently closed until the host releases it. frontendSession must run
 * first in each test, because it installs the application and registers PatchEngineDocumentHost as
 * the host's service.
 */
package com.jetbrains.rdclient.document

import com.intellij.ide.plugins.PluginLoader
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.impl.DocumentImpl
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.DirectWire
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.ide.document.DocumentSynchronizer
import com.jetbrains.rd.ide.document.DocumentVersionHolder
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.document.ProtocolDocumentHost
import com.jetbrains.rd.ide.document.nextVersion
import com.jetbrains.rd.ide.document.onEdt
import com.jetbrains.rd.ide.model.CreationSide
import com.jetbrains.rd.ide.model.DocumentExtension
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentModel
import com.jetbrains.rd.ide.model.RdDocumentModel_Unknown
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchDocumentVersion
import com.jetbrains.rd.ide.model.RdPatchWithMetadata
import com.jetbrains.rd.ide.model.RdTextModificationKind
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.ide.model.requestResponseModel
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.protocol.ProtocolExtListenerManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdclient.client.FrontendAppSessionImpl
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class FrontendDocumentHostTest {
  /** The client's document host: documents from the model get patch-engine synchronizers. */
  class PatchEngineDocumentHost(session: ClientAppSession) : FrontendDocumentHost(session) {
    /**
     * Each document gets its own DocumentVersionHolder, and its synchronizer is bound to the
     * lifetime the host passes in.
     */
    override fun createDocumentSynchronizer(lifetime: Lifetime, documentId: RdDocumentId, ideaDocument: Document,
                                            documentModel: RdDocumentModel, session: ClientAppSession): DocumentSynchronizer =
      PatchEngineDocumentSynchronizer(lifetime, ideaDocument, documentModel, documentId, DocumentVersionHolder(), RdPatchEngine(session) {},
                                      sendDocumentText = false, forceWrite = false)

    /**
     * The IDE document is not consulted; every model is the same placeholder model with the given
     * extensions.
     */
    override fun createModel(document: Document, extensions: List<DocumentExtension>): RdDocumentModel = documentModel(extensions)
  }

  /**
   * The protocol, session and listeners built in a test are all bound to this lifetime.
   */
  private val lifetime = LifetimeDefinition()
  private val documentId = RdAbstractDocumentId("Program.cs")

  private fun session(): Pair<ClientAppSession, Protocol> = frontendSession(lifetime)

  @AfterEach
  fun terminate() {
    // Terminates on the Swing event-dispatch thread and waits until it is done, so everything
    // bound to the lifetime is torn down before the test ends.
    SwingUtilities.invokeAndWait { lifetime.terminate() }
  }

  @Test
  fun `a document the backend opens gets an IDE document through the host and follows the model's changes`() = onEdt {
    val (session, protocol) = session()
    val documents = protocol.documentsOperationModel.documents

    // Adding the model is what makes the host create the synchronizer and document looked up next.
    documents[documentId] = documentModel(emptyList())

    val host = FrontendDocumentHost.getInstance(session)
    val synchronizer = host.getSynchronizer(documentId) as PatchEngineDocumentSynchronizer
    val document = synchronizer.document
    // The document is linked back to its synchronizer and id for this session.
    assertSame(synchronizer, document.getDocumentSynchronizer(session))
    assertEquals(documentId, document.getDocumentId(session))

    val version = synchronizer.getVersion()
    // Inserts "class C {}" at offset 0 of the empty document; nextVersion derives the version
    // after that insertion from the current one.
    synchronizer.receiveDocumentChange(RdDocumentChange(0, 0, "class C {}", "", RdTextModificationKind.NotSpecified, 0, null, false,
                                                        documentId, nextVersion(version, 0, 0, "", "class C {}", 0), version, "doc-1"))

    assertEquals("class C {}", document.text)
  }

  @Test
  fun `a patch the backend sends is applied to the document by the patch handler`() = onEdt {
    val (session, protocol) = session()
    val model = protocol.documentsOperationModel
    model.documents[documentId] = documentModel(emptyList())
    val synchronizer = FrontendDocumentHost.getInstance(session).getSynchronizer(documentId) as PatchEngineDocumentSynchronizer
    val version = synchronizer.getVersion()
    val newVersion = nextVersion(version, 0, 0, "", "class C {}", 0)
    val change = RdDocumentChange(0, 0, "class C {}", "", RdTextModificationKind.NotSpecified, 0, null, false, documentId, newVersion,
                                  version, "doc-1")

    // The patch lists the change, the document's version before it and the version after it;
    // firing backendPatches hands it to the patch handler.
    model.requestResponseModel.backendPatches.fire(RdPatchWithMetadata(RdPatch(
      listOf(change), emptyList(), listOf(RdPatchDocumentVersion(version, "doc-1", documentId)),
      listOf(RdPatchDocumentVersion(newVersion, "doc-1", documentId)))))

    assertEquals("class C {}", synchronizer.document.text)
    // After the patch, the synchronizer's known version is the one the patch ends at.
    assertEquals(newVersion, synchronizer.lastKnownVersion)
  }

  @Test
  fun `a document the backend closes stays recently closed until the host releases it`() = onEdt {
    val (session, protocol) = session()
    val model = protocol.documentsOperationModel
    model.documents[documentId] = documentModel(emptyList())
    val host = FrontendDocumentHost.getInstance(session)
    val document = host.getSynchronizer(documentId)!!.document

    // Removing the model closes the document from the backend's side.
    model.documents.remove(documentId)

    // The document is marked recently closed and no longer reaches its synchronizer.
    assertTrue(host.isRecentlyClosed(documentId))
    assertEquals(null, document.getDocumentSynchronizer(session))
    // Firing hostReleasedDocument clears the recently-closed mark.
    model.hostReleasedDocument.fire(documentId)
    assertFalse(host.isRecentlyClosed(documentId))
  }

  @Test
  fun `a document without a file gets a new id from the protocol host`() {
    // createId is used within the scope of an empty ProtocolDocumentHost; a DocumentImpl built
    // from text has no file behind it.
    val id = with(object : ProtocolDocumentHost {}) { DocumentImpl("class C {}").createId() }
    assertTrue(id is RdAbstractDocumentId)
  }

  companion object {
    /** A frontend session over a protocol whose documents get patch-engine synchronizers. */
    fun frontendSession(lifetime: Lifetime): Pair<ClientAppSession, Protocol> {
      // The application must be set before plugins load and before the host's service is
      // registered on it.
      val app = ApplicationImpl()
      ApplicationManager.setApplication(app)
      PluginLoader.loadAll(app)
      // FrontendDocumentHost.getInstance then returns a PatchEngineDocumentHost.
      app.registerService(FrontendDocumentHost::class.java.name, PatchEngineDocumentHost::class.java.name)
      // Uses one end of a direct wire pair and schedules on EdtScheduler, with ids of the client
      // kind.
      val protocol = Protocol("frontend", Serializers(), Identities(IdKind.Client), EdtScheduler, DirectWire.pair().first, lifetime)
      val session = FrontendAppSessionImpl("frontend", protocol, Property(true))
      ProtocolExtListenerManager(lifetime, session, protocol, "Frontend")
      return session to protocol
    }

    /**
     * Builds the placeholder model with an empty text-control map, created on the backend side;
     * its "doc-1" is the same string the tests' changes and patch versions carry.
     */
    fun documentModel(extensions: List<DocumentExtension>): RdDocumentModel =
      RdDocumentModel_Unknown(RdMap(AbstractPolymorphic(TextControlId), AbstractPolymorphic(TextControlModel)), extensions,
                              CreationSide.Backend, true, "doc-1", RdId(1L), ByteArray(0))
  }
}
