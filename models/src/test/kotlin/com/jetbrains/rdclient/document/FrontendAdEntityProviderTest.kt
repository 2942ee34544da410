package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.ex.DocumentEx
import com.intellij.openapi.editor.ex.MarkupModelEx
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.DocumentMarkupModel
import com.intellij.openapi.editor.impl.ad.document.AdEntityProvider
import com.intellij.openapi.editor.impl.ad.markup.AdMarkupEntity
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.pasta.common.DocumentEntity
import com.jetbrains.rd.ide.model.RdFileIdNew
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import fleet.util.UID
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.nio.file.Path

class FrontendAdEntityProviderTest {
  /** A backend file of a numbered file id whose text is in a local file. */
  private class BackendFile(override val fileId: RdFileIdNew, private val path: Path) : VirtualFile(), IProtocolVirtualFile {
    /**
     * This file has no backend protocol.
     */
    override val backendProtocol: String? get() = null

    override fun getPath(): String = path.toString()
  }

  @Test
  fun `the document of a backend file gets the shared document and markup entities of its file id`() = runBlocking {
    // the platform makes the provider from its registration
    val provider = Class.forName("com.jetbrains.rdclient.document.FrontendAdEntityProvider").getDeclaredConstructor()
      .apply { isAccessible = true }.newInstance() as AdEntityProvider
    val path = Files.createTempFile("Program", ".cs").also { Files.writeString(it, "class C {}") }
    // The entity uid comes from the first number of the file id, 7.
    val document = FileDocumentManager.getInstance().getDocument(BackendFile(RdFileIdNew(7, 3, 0L), path)) as DocumentEx

    val uid = provider.getDocEntityUid(document)!!
    assertEquals(AdEntityProvider.fileUID(7), uid)
    // A document with no backend file behind it has no entity uid.
    assertNull(provider.getDocEntityUid(DocumentImpl("class D {}")))

    // Started before any entity exists; it waits for one with this uid to be added.
    val created = async { provider.createDocEntity(uid, document) }
    // An entity under another uid is added first and must not complete the wait.
    DocumentEntity.add(DocumentEntity(UID("file:8")))
    val entity = DocumentEntity.add(DocumentEntity(uid))
    assertSame(entity, created.await())
    provider.deleteDocEntity(entity)

    // The markup entity exists before the call, and the provider must return it rather than make
    // another.
    val markupEntity = AdMarkupEntity.add(AdMarkupEntity(uid))
    assertSame(markupEntity, provider.createDocMarkupEntity(uid, DocumentMarkupModel.forDocument(document, null, true) as MarkupModelEx))
  }
}
