package com.jetbrains.rdclient.daemon.suppressors

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.IdeaHighlightInfoType
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel_Unknown
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.document.nextVersion
import com.jetbrains.rd.ide.document.onEdt
import com.jetbrains.rd.ide.model.AbstractDocumentVersion
import com.jetbrains.rd.ide.model.DefaultHighlighterModel
import com.jetbrains.rd.ide.model.HighlightInfoModel
import com.jetbrains.rd.ide.model.HighlighterElement
import com.jetbrains.rd.ide.model.KernelAwareTextControlId
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.TextControlLocation
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.document.FrontendDocumentHost
import com.jetbrains.rdclient.document.FrontendDocumentHostTest
import com.jetbrains.rdclient.editorActions.cwm.PhantomTypeKeyRequest
import com.jetbrains.rdclient.editors.FrontendEditorSynchronizerTest
import com.jetbrains.rdclient.editors.FrontendTextControlHost
import com.jetbrains.rdclient.requests.FrontendAsyncRequestListener
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class PatchEngineSynchronizationMarkupSuppressorTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun terminate() {
    SwingUtilities.invokeAndWait { lifetime.terminate() }
  }

  private fun highlighter(severity: String, version: AbstractDocumentVersion) = HighlighterElement(
    DefaultHighlighterModel(HighlightInfoModel(IdeaHighlightInfoType(severity, null, TextAttributesKeyModel_Unknown(severity, RdId.Null, ByteArray(0))),
                                               null, null, null),
                            0, true, version, false, false, false, null, null, 1L,
                            HighlighterProperties(severity, severity, false, false, false, false), 0, 1),
    emptyList())

  @Test
  fun `markup of a document version the patch engine has not seen, and errors while typing goes on, are held back`() = onEdt {
    val (session, protocol) = FrontendDocumentHostTest.frontendSession(lifetime)
    val app = ApplicationManager.getApplication() as ApplicationImpl
    app.registerService(FrontendDocumentHost::class.java.name, FrontendEditorSynchronizerTest.SyncDocumentHost::class.java.name)
    app.registerService(FrontendTextControlHost::class.java.name, FrontendEditorSynchronizerTest.SyncTextControlHost::class.java.name)
    val documentId = RdAbstractDocumentId("Program.cs")
    protocol.documentsOperationModel.documents[documentId] = FrontendDocumentHostTest.documentModel(emptyList())
    val synchronizer = FrontendDocumentHost.getInstance(session).getSynchronizer(documentId) as PatchEngineDocumentSynchronizer
    // The suppressor watches the synchronizer's document, so it compares versions against that
    // synchronizer.
    val suppressor = PatchEngineSynchronizationMarkupSuppressor(lifetime, session, synchronizer.document)
    var flushes = 0
    // Counts every flush, manual or not, to check that each ends suppression once.
    suppressor.flush.advise(lifetime) { flushes++ }
    val known = synchronizer.lastKnownVersion

    // A version after lastKnownVersion is held back whatever the severity.
    assertTrue(suppressor.shouldSuppress(highlighter("WARNING", nextVersion(known, "x"))))
    // A known version with no typing pending is let through, even as an error.
    assertFalse(suppressor.shouldSuppress(highlighter("ERROR", known)))

    val publisher = app.messageBus.syncPublisher(FrontendAsyncRequestListener.TOPIC)
    val editorId = KernelAwareTextControlId("editor", documentId, 1, TextControlLocation.EditorTab, "client", null)
    // A submitted typing request starts suppression, but only for errors; warnings still pass.
    publisher.requestSubmitted(session, PhantomTypeKeyRequest('x', editorId))
    assertTrue(suppressor.shouldSuppress(highlighter("ERROR", known)))
    assertFalse(suppressor.shouldSuppress(highlighter("WARNING", known)))

    // A manual flush ends the error suppression and fires flush once.
    suppressor.flushManually()
    assertFalse(suppressor.shouldSuppress(highlighter("ERROR", known)))
    assertEquals(1, flushes)
    // Executed responses fire flush again, even with an empty list.
    publisher.responsesExecuted(session, emptyList())
    assertEquals(2, flushes)
  }
}
