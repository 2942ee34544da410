// Stand-in for the IDE platform's document manager: the stand-in has no editors, so no document is unsaved.
package com.intellij.openapi.fileEditor

class FileDocumentManager private constructor() {
  fun saveAllDocuments() {}

  companion object {
    private val theInstance by lazy { FileDocumentManager() }

    @JvmStatic
    fun getInstance(): FileDocumentManager = theInstance
  }
}
