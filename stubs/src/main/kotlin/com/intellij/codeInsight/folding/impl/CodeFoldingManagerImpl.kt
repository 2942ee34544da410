// Stand-in for the IDE platform's CodeFoldingManagerImpl: the marks it keeps on fold regions and editors (collapsed
// by default, made automatically or by the frontend, removable when collapsed, the expand states an asynchronous
// folding update is to restore). The stand-in has no language folding builders, so it updates no regions itself.
package com.intellij.codeInsight.folding.impl

import com.intellij.codeInsight.folding.CodeFoldingManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.FoldRegion
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.TextRange

class CodeFoldingManagerImpl : CodeFoldingManager() {
  /** Marks a region as brought up to date by the last folding pass. */
  fun markUpdated(region: FoldRegion) {
    region.putUserData(UPDATE_REGION, true)
  }

  companion object {
    private val COLLAPSED_BY_DEFAULT = Key.create<Boolean>("collapsedByDefault")
    private val AUTO_CREATED = Key.create<Boolean>("autoCreated")
    private val FRONTEND_CREATED = Key.create<Boolean>("frontendCreated")
    private val CAN_BE_REMOVED_WHEN_COLLAPSED = Key.create<Boolean>("canBeRemovedWhenCollapsed")
    private val UPDATE_REGION = Key.create<Boolean>("update.region")
    private val ASYNC_FOLDING_UPDATER = Key.create<Boolean>("asyncFoldingUpdater")
    private val ASYNC_EXPAND_STATUS_MAP = Key.create<Map<TextRange, Boolean>>("asyncExpandStatusMap")

    @JvmStatic
    fun getCollapsedByDef(region: FoldRegion): Boolean? = region.getUserData(COLLAPSED_BY_DEFAULT)

    @JvmStatic
    fun setCollapsedByDef(region: FoldRegion, collapsedByDefault: Boolean) = region.putUserData(COLLAPSED_BY_DEFAULT, collapsedByDefault)

    @JvmStatic
    fun markAsAutoCreated(region: FoldRegion) = region.putUserData(AUTO_CREATED, true)

    @JvmStatic
    fun isFrontendCreated(region: FoldRegion): Boolean = region.getUserData(FRONTEND_CREATED) == true

    @JvmStatic
    fun canBeRemovedWhenCollapsed(region: FoldRegion): Boolean = region.getUserData(CAN_BE_REMOVED_WHEN_COLLAPSED) == true

    @JvmStatic
    fun markAsCanBeRemovedWhenCollapsed(region: FoldRegion) = region.putUserData(CAN_BE_REMOVED_WHEN_COLLAPSED, true)

    @JvmStatic
    fun markAsAsyncFoldingUpdater(editor: Editor) = editor.putUserData(ASYNC_FOLDING_UPDATER, true)

    @JvmStatic
    fun getAsyncExpandStatusMap(editor: Editor): Map<TextRange, Boolean>? = editor.getUserData(ASYNC_EXPAND_STATUS_MAP)

    @JvmStatic
    fun setAsyncExpandStatusMap(editor: Editor, map: Map<TextRange, Boolean>?) = editor.putUserData(ASYNC_EXPAND_STATUS_MAP, map)
  }
}
