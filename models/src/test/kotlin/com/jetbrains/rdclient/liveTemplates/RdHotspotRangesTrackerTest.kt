package com.jetbrains.rdclient.liveTemplates

import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.document.onEdt
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.model.RdHotspotRangeUpdate
import com.jetbrains.rd.ide.model.RdHotspotRangesUpdate
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchWithMetadata
import com.jetbrains.rd.ide.model.RdTextModificationKind
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.ide.model.requestResponseModel
import com.jetbrains.rd.ide.document.nextVersion
import com.jetbrains.rd.ide.requests.recordChanges
import com.jetbrains.rdclient.patches.getEngine
import com.jetbrains.rdclient.requests.FrontendSpeculativeRequestRecordingListener
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.document.FrontendDocumentHost
import com.jetbrains.rdclient.document.FrontendDocumentHostTest
import com.intellij.openapi.command.CommandProcessor
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class RdHotspotRangesTrackerTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun terminate() {
    SwingUtilities.invokeAndWait { lifetime.terminate() }
  }

  @Test
  fun `a hotspot the backend sends makes its mirror follow the edits of its active range`() = onEdt {
    val (session, protocol) = FrontendDocumentHostTest.frontendSession(lifetime)
    val documentId = RdAbstractDocumentId("Program.cs")
    val model = protocol.documentsOperationModel
    model.documents[documentId] = FrontendDocumentHostTest.documentModel(emptyList())
    val synchronizer = FrontendDocumentHost.getInstance(session).getSynchronizer(documentId) as PatchEngineDocumentSynchronizer
    val version = synchronizer.getVersion()
    // In this text, x is at 4..5 in "var x" and at 15..16 in "use(x)".
    val text = "var x = 1; use(x);"
    val textVersion = nextVersion(version, 0, 0, "", text, 0)
    synchronizer.receiveDocumentChange(RdDocumentChange(0, 0, text, "", RdTextModificationKind.NotSpecified, 0, null, false,
                                                        documentId, textVersion, version, "doc-1"))

    // Both ranges refer to textVersion, the version right after the text was inserted. 4..5 is the
    // active range and 15..16 its mirror.
    val hotspot = RdHotspotRangesUpdate(RdHotspotRangeUpdate(documentId, textVersion, 4, 5, "x"),
                                        listOf(RdHotspotRangeUpdate(documentId, textVersion, 15, 16, "x")))
    model.requestResponseModel.backendPatches.fire(RdPatchWithMetadata(RdPatch(emptyList(), listOf(hotspot), emptyList(), emptyList())))

    // The edit is recorded inside a patch. The next test shows that the listener block does not
    // run outside one.
    session.getEngine().recordChanges("typing") {
      FrontendSpeculativeRequestRecordingListener.withListener(session) {
        // Inserting "yz" at 5, the end of the active range, turns it into "xyz", and the mirror
        // must follow.
        CommandProcessor.getInstance().executeCommand({ synchronizer.document.insertString(5, "yz") }, null, null)
      }
    }

    assertEquals("var xyz = 1; use(xyz);", synchronizer.document.text)
  }

  @Test
  fun `a recording asked for outside a patch does not run`() = onEdt {
    val (session, _) = FrontendDocumentHostTest.frontendSession(lifetime)
    var ran = false

    FrontendSpeculativeRequestRecordingListener.withListener(session) { ran = true }

    assertEquals(false, ran)
  }
}
