/*
 * Base Search Everywhere contributor for protocol-backed goto searches, where subclasses supply
 * the goto key and may turn off file-system access. Fetching and selection are handed to a shared
 * items processor. The companion builds each navigation item from a result on a background thread,
 * resolving its virtual file, render data and PSI file in that order.
 */
package com.jetbrains.rdclient.gotoType

import com.intellij.ide.actions.searcheverywhere.FoundItemDescriptor
import com.intellij.ide.actions.searcheverywhere.SearchEverywhereToggleAction
import com.intellij.ide.actions.searcheverywhere.WeightedSearchEverywhereContributor
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiManager
import com.intellij.usages.impl.UsagePreviewPanel
import com.intellij.util.Processor
import com.jetbrains.rd.ide.model.GotoKey
import com.jetbrains.rd.platform.colors.toColor

abstract class ProtocolSearchEverywhereContributor(val project: Project) : WeightedSearchEverywhereContributor<ProtocolNavigationItem> {
  abstract val gotoKey: GotoKey
  var everywhereAction: SearchEverywhereToggleAction? = null
  open val shouldAccessVfsWhenPresentingItems = true

  /**
   * Bound property references are read whenever they are used, so a value assigned to
   * everywhereAction after construction still reaches the processor.
   */
  private val myItemProcessor = ProtocolSearchEverywhereItemsProcessor(
    LOG,
    project,
    this::gotoKey,
    this::shouldAccessVfsWhenPresentingItems,
    this::everywhereAction,
    this)

  companion object {
    /**
     * Returns the item the user should navigate to select the [result]. Called from background thread.
     */
    fun createNavigationItem(project: Project,
                             shouldAccessVfsWhenPresentingItems: Boolean,
                             pattern: String,
                             result: GotoResult,
                             session: GotoPopupSession): ProtocolNavigationItem {
      val virtualFile = ProtocolNavigationItem.calculateVirtualFile(result.searchItemData, shouldAccessVfsWhenPresentingItems, project)
      // The server-supplied background becomes the caller background for render data: it overrides
      // the theme default, but the file's own background still wins.
      var bgColor = result.searchItemData.background?.toColor()
      val renderData = ProtocolNavigationItemRendererData.calculateRenderData(virtualFile, shouldAccessVfsWhenPresentingItems, project, bgColor)
      // The PSI file is looked up only when a virtual file was resolved.
      val psiFile = if (virtualFile != null) {
        val psiManager = PsiManager.getInstance(project)
        psiManager.findFile(virtualFile)
      }
      else {
        null
      }
      return ProtocolNavigationItem(result.searchItemData, result.searchPopup, project, session, virtualFile, renderData, pattern, psiFile).also { item ->
        val range = item.textRange
        // Despite its name, isEmptyRange is true for any non-null range except 0..0. So the flag
        // is put only when the range is null or exactly 0..0; for a 5..5 range it is not put.
        val isEmptyRange = range != null && (range.startOffset != range.endOffset || range.endOffset != 0)
        if (!isEmptyRange) {
          item.putUserData(UsagePreviewPanel.DO_NOT_ADJUST_NAME_RANGE, true)
        }
      }
    }

  }

  override fun fetchWeightedElements(pattern: String,
                                     progressIndicator: ProgressIndicator,
                                     consumer: Processor<in FoundItemDescriptor<ProtocolNavigationItem>>) =
    myItemProcessor.fetchWeightedElements(pattern, progressIndicator, consumer)

  /**
   * The modifiers and search text are not passed on.
   */
  override fun processSelectedItem(selected: ProtocolNavigationItem, modifiers: Int, searchText: String) = myItemProcessor.processSelectedItem(selected)

  override fun showInFindResults(): Boolean = true

  /**
   * Uses the runtime subclass name, so each subclass reports its own id.
   */
  override fun getSearchProviderId(): String = javaClass.simpleName
  override fun getElementsRenderer(): ProtocolSEContributorRenderer = ProtocolSEContributorRenderer(project)

  override fun getDataForItem(element: ProtocolNavigationItem, dataId: String): ProtocolNavigationItem? {
    // Answers only the PSI element key, returning the item itself.
    return if (CommonDataKeys.PSI_ELEMENT.`is`(dataId)) element else null
  }
}
