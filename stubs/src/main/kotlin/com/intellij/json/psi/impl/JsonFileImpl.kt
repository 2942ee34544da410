// Stand-in for the IDE platform's JSON file: the element tree parsed from a text (of a file of this machine, of a
// document, or of a copy made for completion).
package com.intellij.json.psi.impl

import com.intellij.json.psi.JsonFile
import com.intellij.lang.ASTNode
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.tree.IElementType

class JsonFileImpl(private val myProject: Project?, private val myVirtualFile: VirtualFile?, private val myName: String, text: String,
                   override val document: Document? = null) : JsonTreeElement(FILE), JsonFile, PsiDocumentManager.DocumentFile {
  internal var fileText: String = text
    private set

  init {
    reparse(text)
    document?.let { PsiDocumentManager.getInstance(myProject).bind(it, this) }
  }

  override fun reparse(text: String) {
    fileText = text
    myChildren.clear()
    JsonParser(text).parseInto(this)
  }

  override fun getProject(): Project = myProject!!
  override fun getVirtualFile(): VirtualFile? = myVirtualFile
  override fun getName(): String = myName
  override fun getChildren(): Array<PsiElement> = myChildren.toTypedArray()
  override fun getContainingFile(): PsiFile = this
  override fun getParent(): PsiElement? = null
  override fun getFirstChild(): PsiElement? = super<JsonTreeElement>.getFirstChild()
  override fun getLastChild(): PsiElement? = super<JsonTreeElement>.getLastChild()
  override fun getNextSibling(): PsiElement? = null
  override fun getPrevSibling(): PsiElement? = null
  override fun getNode(): ASTNode = this
  override fun getTextRange(): TextRange = TextRange(0, fileText.length)
  override fun getText(): String = fileText

  private companion object {
    val FILE = IElementType("JSON_FILE", null)
  }
}
