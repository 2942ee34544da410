/*
 * Project-level service that holds the latest file structure tree in an optional reactive
 * property, paired with its structure type and document timestamp, so UI code can observe each new
 * tree as it arrives.
 */
package com.jetbrains.rdclient.fileStructure

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.StructureTimestamp
import com.jetbrains.rd.ide.model.StructureType
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.OptProperty

@Service(Service.Level.PROJECT)
class FrontendFileStructureHost : LifetimedService() {
  companion object {
    fun getInstance(project: Project): FrontendFileStructureHost = project.service()
  }

  /**
   * Empty until the first tree is built; updateFileStructureModel sets it on the EDT.
   */
  val structureTree: IOptProperty<Triple<StructureType, ProtocolStructureViewTreeElement, StructureTimestamp?>> = OptProperty()
}
