// Stand-in for the IDE platform's DocRenderItemManager: the application service that shows doc comments of editors
// rendered (the client registers its own).
package com.intellij.codeInsight.documentation.render

import com.intellij.openapi.components.service

abstract class DocRenderItemManager {
  companion object {
    fun getInstance(): DocRenderItemManager = service()
  }
}
