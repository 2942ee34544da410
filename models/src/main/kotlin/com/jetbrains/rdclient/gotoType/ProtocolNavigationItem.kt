package com.jetbrains.rdclient.gotoType

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.FakePsiElement
import com.jetbrains.rd.ide.model.SearchItemData
import com.jetbrains.rd.ide.model.SearchPopup
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rdclient.util.idea.toIdeaRange
import javax.swing.Icon

/**
 * An item of a goto popup: the backend's search item as the element the popup lists, with the file it is in (when
 * the file system may be asked), how it is drawn and the pattern that found it. Its range is the name's range for
 * the code preview.
 */
class ProtocolNavigationItem(
  val searchItemData: SearchItemData,
  val searchPopup: SearchPopup,
  private val myProject: Project,
  val gotoHostPopup: GotoPopupSession?,
  val virtualFile: VirtualFile?,
  val rendererData: ProtocolNavigationItemRendererData,
  val pattern: String? = null,
  private val psiFile: PsiFile? = null,
) : FakePsiElement(), UserDataHolder by UserDataHolderBase() {
  /**
   * Resolved on first use; null when the item has no glyph icon.
   */
  val glyphIcon: Icon? by lazy { searchItemData.glyphIconId?.fromModel() }

  /**
   * Null when no file was given.
   */
  override fun getParent(): PsiElement? = psiFile

  override fun getContainingFile(): PsiFile? = psiFile

  override fun getProject(): Project = myProject

  override fun getText(): String = searchItemData.shortName

  /**
   * Null when the backend sent no name range.
   */
  override fun getTextRange(): TextRange? = searchItemData.nameRangeForCodePreview?.toIdeaRange()

  override fun toString(): String = searchItemData.shortName

  companion object {
    /** The file of the item, looked up only when the file system may be asked. */
    fun calculateVirtualFile(data: SearchItemData, shouldAccessVfsWhenPresentingItems: Boolean, project: Project): VirtualFile? {
      // Returns null without touching GotoHost when the file system may not be asked.
      if (!shouldAccessVfsWhenPresentingItems) return null
      // Null when the item has no file id or the file is not found.
      return data.fileId?.let { GotoHost.getInstance(project).getItemContainingFile(it) }
    }
  }
}
