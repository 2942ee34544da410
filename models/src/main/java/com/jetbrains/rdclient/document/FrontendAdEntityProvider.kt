/*
 * Supplies document and markup entities for files served over the protocol. A document gets a UID
 * only when its file is a protocol virtual file whose id is an RdFileIdNew; the UID is derived
 * from the backend id. Creating a document entity binds a document listener and takes the first
 * entity with that UID. The listener's scope stays in docToScope until deleteDocEntity cancels it.
 * Markup entities are only matched by UID and need no cleanup.
 */
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.ex.DocumentEx
import com.intellij.openapi.editor.ex.MarkupModelEx
import com.intellij.openapi.editor.impl.ad.document.AdDocumentSynchronizer
import com.intellij.openapi.editor.impl.ad.document.AdEntityProvider
import com.intellij.openapi.editor.impl.ad.markup.AdMarkupEntity
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.platform.pasta.common.DocumentEntity
import com.jetbrains.rd.ide.model.RdFileIdNew
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import fleet.kernel.rete.each
import fleet.kernel.rete.filter
import fleet.kernel.rete.first
import fleet.util.UID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

private class FrontendAdEntityProvider : AdEntityProvider {
  /**
   * Any other file kind or file id type yields null.
   */
  override fun getDocEntityUid(document: DocumentEx): UID? =
    (FileDocumentManager.getInstance().getFile(document) as? IProtocolVirtualFile)?.let {
      it.fileId.let { fileId ->
        when (fileId) {
          is RdFileIdNew -> AdEntityProvider.Companion.fileUID(fileId.backendId)
          else -> null
        }
      }
    }

  override suspend fun createDocEntity(uid: UID, document: DocumentEx): DocumentEntity {
    // The returned scope owns the listener and is stored per entity so that deletion can cancel
    // it.
    val scope = AdDocumentSynchronizer.getInstance().bindDocumentListener(document)
    val entity = DocumentEntity.each()
      .filter { isDocEntityForUid(uid, it) }
      .first()
    docToScope[entity] = scope
    return entity
  }

  // Listener scope per document entity, cancelled when the entity is deleted
  private val docToScope = ConcurrentHashMap<DocumentEntity, CoroutineScope>()

  override suspend fun deleteDocEntity(docEntity: DocumentEntity) {
    // The !! makes deleting an entity not created here, or deleting it twice, throw instead of
    // passing silently.
    docToScope.remove(docEntity)!!.cancel()
  }

  override suspend fun createDocMarkupEntity(uid: UID, markupModel: MarkupModelEx): AdMarkupEntity =
    AdMarkupEntity.each()
      .filter { isMarkupEntityForUid(uid, it) }
      .first()

  /**
   * Intentionally empty, because createDocMarkupEntity binds nothing that would need cancelling.
   */
  override suspend fun deleteDocMarkupEntity(markupEntity: AdMarkupEntity) {}

  private fun isDocEntityForUid(uid: UID, entity: DocumentEntity): Boolean = entity.uid == uid

  private fun isMarkupEntityForUid(uid: UID, markupEntity: AdMarkupEntity): Boolean = markupEntity.uid == uid
}
