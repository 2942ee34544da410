package com.jetbrains.rdclient.usages

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.FakePsiElement
import com.jetbrains.rd.ide.model.RdUsageList

/**
 * The element a usage is at: the usage's text in its file, at the range the backend gave (moved when the backend
 * reports the usage at a new range).
 */
class FrontendUsagePsiElement(val usage: FrontendUsageBase, val usages: RdUsageList, private val myProject: Project) : FakePsiElement() {
  /**
   * Written by updateRangeFrom and read by getTextRange, possibly on different threads, so a new
   * range must be seen without a lock.
   */
  @Volatile
  private var range = TextRange(usage.model.startOffset, usage.model.endOffset)

  fun updateRangeFrom(newRange: TextRange) {
    range = newRange
  }

  override fun getTextRange(): TextRange = range

  /**
   * The text comes from the model, not from the file at range, so it does not follow range moves.
   */
  override fun getText(): String = usage.model.text

  override fun getProject(): Project = myProject

  /**
   * Null when the usage has no file or the file has no PSI.
   */
  override fun getContainingFile(): PsiFile? = usage.getFile()?.let { PsiManager.getInstance(myProject).findFile(it) }

  /**
   * The containing file is the parent, so the element sits directly under its file.
   */
  override fun getParent(): PsiElement? = containingFile
}

/** The usage info of a usage, over its element. */
class FrontendStickyUsageInfo(val psiElement: FrontendUsagePsiElement) : com.intellij.usageView.UsageInfo(psiElement)
