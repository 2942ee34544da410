package com.jetbrains.rd.ide.document

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.util.TextRange
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.ide.model.CreationSide
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdDocumentModel_Unknown
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.ide.model.RdPatchDocumentVersion
import com.jetbrains.rd.ide.model.RdPatchWithMetadata
import com.jetbrains.rd.ide.model.RdTextModificationKind
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import javax.swing.SwingUtilities

class PatchEngineDocumentSynchronizerTest {
  private val lifetime = LifetimeDefinition()
  private val sent = mutableListOf<RdPatchWithMetadata>()
  private val documentId = RdAbstractDocumentId("Program.cs")
  private val document = DocumentImpl("hello world")

  private fun synchronizer(): PatchEngineDocumentSynchronizer {
    // The application must be set before the session and the id registry are used.
    ApplicationManager.setApplication(ApplicationImpl())
    val session = ClientAppSessionImpl("frontend", ClientType.FRONTEND)
    val model = RdDocumentModel_Unknown(RdMap(AbstractPolymorphic(TextControlId), AbstractPolymorphic(TextControlModel)), emptyList(),
                                        CreationSide.Backend, true, "doc-1", RdId(1L), ByteArray(0))
    // The document is registered under the same id the model and every change carry.
    DocumentUniqueIdSessionRegistry.getInstance(session).registerUniqueId(document, "doc-1")
    // Every patch sent lands in sent; the initial text change is the first one.
    return PatchEngineDocumentSynchronizer(lifetime, document, model, documentId, DocumentVersionHolder(), RdPatchEngine(session) { sent.add(it) },
                                           sendDocumentText = false, forceWrite = false)
      .also { it.sendInitialTextChange() }
  }

  /**
   * oldLength is the document length the change was made against: 11 for "hello world".
   */
  private fun backendChange(version: RdDocumentVersion, offset: Int, oldText: String, newText: String, oldLength: Int) =
    RdDocumentChange(offset, offset, newText, oldText, RdTextModificationKind.NotSpecified, oldLength, null, false, documentId,
                     nextVersion(version, offset, offset, oldText, newText, oldLength), version, "doc-1")

  @AfterEach
  fun terminate() {
    lifetime.terminate()
  }

  @Test
  fun `a change from the model is applied to the document and a local edit goes back as a patch`() = onEdt {
    val synchronizer = synchronizer()
    // Replaces "world" at offset 6, against the current version.
    val change = backendChange(synchronizer.getVersion(), 6, "world", "there", 11)

    synchronizer.receiveDocumentChange(change)

    assertEquals("hello there", document.text)
    assertEquals(change.newVersion, synchronizer.getVersion())
    // Applying a change from the model sends no patch back.
    assertEquals(1, sent.size, "only the initial text was sent")

    document.insertString(0, ">")

    val patch = sent.last().patch
    val local = patch.changes.single() as RdDocumentChange
    assertEquals(0 to ">", local.offset to local.newText)
    // The local patch expects the version reached by the backend change, and announces the
    // synchronizer's new one.
    assertEquals(change.newVersion, (patch.expectedItemVersions.single() as RdPatchDocumentVersion).version)
    assertEquals(synchronizer.getVersion(), (patch.updatedItemVersions.single() as RdPatchDocumentVersion).version)
  }

  @Test
  fun `a change made for another text length is refused before the document is touched`() = onEdt {
    val synchronizer = synchronizer()

    // Length 5 does not match the document's 11, so the change is refused with
    // IllegalStateException.
    assertThrows<IllegalStateException> { synchronizer.receiveDocumentChange(backendChange(synchronizer.getVersion(), 0, "", "x", 5)) }

    assertEquals("hello world", document.text)
    // After a refused change the synchronizer is no longer in the receiving state.
    assertEquals(false, synchronizer.isReceivingChange())
  }

  @Test
  fun `a range given at an older version follows the later edits`() = onEdt {
    val synchronizer = synchronizer()
    val before = synchronizer.getVersion()
    // Inserting ">> " (3 chars) at 0 moves later text right by 3.
    synchronizer.receiveDocumentChange(backendChange(before, 0, "", ">> ", 11))

    // Range 6..11 from before the insert becomes 9..14.
    assertEquals(TextRange(9, 14), synchronizer.createRangeShifter().shiftRange(before, TextRange(6, 11), false, false, false))
  }
}

/** Runs [block] on the Swing event thread, failing with what it throws. */
internal fun onEdt(block: () -> Unit) {
  var failure: Throwable? = null
  // The failure is caught inside, so it is rethrown below as itself, not wrapped in
  // InvocationTargetException.
  SwingUtilities.invokeAndWait { try { block() } catch (t: Throwable) { failure = t } }
  failure?.let { throw it }
}
