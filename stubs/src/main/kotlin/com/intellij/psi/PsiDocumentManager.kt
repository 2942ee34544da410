// Stand-in for the IDE platform's PsiDocumentManager: files parsed over a document are parsed again from it when
// the document is committed.
package com.intellij.psi

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project

class PsiDocumentManager private constructor() {
  /** A file over a document: [reparse] makes its tree follow the document's text. */
  interface DocumentFile : PsiFile {
    val document: Document?
    fun reparse(text: String)
  }

  private val files = java.util.Collections.synchronizedMap(java.util.WeakHashMap<Document, DocumentFile>())

  fun getDocument(file: PsiFile): Document? = (file as? DocumentFile)?.document

  fun getPsiFile(document: Document): PsiFile? = files[document]

  /** Called by a file parsed over a document. */
  fun bind(document: Document, file: DocumentFile) {
    files[document] = file
  }

  fun commitDocument(document: Document) {
    files[document]?.reparse(document.text)
  }

  fun commitAllDocuments() {
    synchronized(files) { files.keys.toList() }.forEach(::commitDocument)
  }

  companion object {
    private val theInstance = PsiDocumentManager()

    /**
     * One instance serves every project here, unlike the platform, where each project has its own.
     */
    @JvmStatic
    fun getInstance(project: Project?): PsiDocumentManager = theInstance
  }
}
