// Stand-in for the IDE platform's AdEntityProvider: gives a document and its markup their shared entities.
package com.intellij.openapi.editor.impl.ad.document

import com.intellij.openapi.editor.ex.DocumentEx
import com.intellij.openapi.editor.ex.MarkupModelEx
import com.intellij.openapi.editor.impl.ad.markup.AdMarkupEntity
import com.intellij.platform.pasta.common.DocumentEntity
import fleet.util.UID

interface AdEntityProvider {
  fun getDocEntityUid(document: DocumentEx): UID?

  suspend fun createDocEntity(uid: UID, document: DocumentEx): DocumentEntity

  suspend fun deleteDocEntity(docEntity: DocumentEntity)

  suspend fun createDocMarkupEntity(uid: UID, markupModel: MarkupModelEx): AdMarkupEntity

  suspend fun deleteDocMarkupEntity(markupEntity: AdMarkupEntity)

  companion object {
    /** The UID of the shared entity of a file, by the file's id. */
    fun fileUID(fileId: Int): UID = UID("file:$fileId")
  }
}
