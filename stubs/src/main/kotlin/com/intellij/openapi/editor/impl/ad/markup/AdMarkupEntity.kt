// Stand-in for the IDE platform's shared markup entity: the markup of a shared document, by its UID.
package com.intellij.openapi.editor.impl.ad.markup

import fleet.kernel.EntityType
import fleet.util.UID

class AdMarkupEntity(val uid: UID) {
  companion object : EntityType<AdMarkupEntity>()
}
