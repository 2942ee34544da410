// Stand-in for the IDE platform's shared document entity: a document shared with the other side, by its UID.
package com.intellij.platform.pasta.common

import fleet.kernel.EntityType
import fleet.util.UID

class DocumentEntity(val uid: UID) {
  companion object : EntityType<DocumentEntity>()
}
