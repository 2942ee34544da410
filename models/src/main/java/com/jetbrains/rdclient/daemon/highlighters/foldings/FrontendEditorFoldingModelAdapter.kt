/*
 * Mirrors backend folding highlighters into this editor's fold regions. The markup listener
 * callbacks for bulk add, update and bulk remove turn each highlighter that carries a FoldingInfo
 * into a FoldRegion inside one batch folding operation. A compatible region already at the same
 * range is reused instead of duplicated, and each created or reused region is added to
 * FoldingInfo.regions so later updates and removals can find it for this editor. The first bulk
 * add runs the initialization path under a lock and then sets a completion flag. FoldingGroups are
 * shared per backend groupId through `groups`. A companion map keeps expansion states that differ
 * from the default across a reload.
 */
package com.jetbrains.rdclient.daemon.highlighters.foldings

import com.intellij.codeInsight.folding.CodeFoldingManager
import com.intellij.codeInsight.folding.impl.CodeFoldingManagerImpl
import com.intellij.codeInsight.folding.impl.EditorFoldingInfo
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.FoldRegion
import com.intellij.openapi.editor.FoldingGroup
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.impl.FoldingKeys
import com.intellij.openapi.editor.impl.FoldingModelImpl
import com.intellij.openapi.editor.impl.zombie.CodeFoldingZombieUtils
import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.HighlighterTargetArea
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.Ref
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.JBColor
import com.jetbrains.rd.ui.bedsl.extensions.ignoreOnReentrancy
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdclient.daemon.FrontendMarkupAdapterListener
import com.jetbrains.rdclient.daemon.util.isBackendFolding

/**
 * isExpandedCallbackFactory is called once per expand callback that is built, so each batch uses a
 * fresh callback. The backend-initialization property decides, for batches after the first,
 * whether they take the initialization path or the incremental path.
 */
@Suppress("MemberVisibilityCanBePrivate")
open class FrontendEditorFoldingModelAdapter(
  val editor: Editor,
  val riderBackendFoldingInitializationInProgress: IOptProperty<Boolean>,
  val isExpandedCallbackFactory: () -> (FoldingInfo) -> Boolean
) : FrontendMarkupAdapterListener {
  /**
   * When true, backend updates force a compatible region's expansion to the inverse of
   * collapsedByDefault. When false, the region keeps its current state, including when it is
   * recreated.
   */
  @Suppress("PropertyName")
  protected open val applyIsExpandedUpdatesFromBackend: Boolean = true
  /**
   * Read once at construction. When on, addDebugHighlighter draws colored boxes showing how each
   * region was produced.
   */
  private val uiRegionDebugging = Registry.`is`("rdclient.fold.debug.ui.enabled", false)

  companion object {
    // Per-editor user data. An absent value counts as not reloading.
    private val RESTORE_FOLDING_STATE = Key.create<Boolean>("RESTORE_FOLDING_STATE")
    // Shared by all adapters. It is keyed by range, attribute id and placeholder, filled during
    // bulk removal while reloading, and read by the reload expand callback. It is cleared whenever
    // any editor leaves reload state.
    private val foldingRestoreRecords = mutableMapOf<FoldingRestoreRecord, Boolean>()

    @JvmStatic
    protected val logger = Logger.getInstance(FrontendEditorFoldingModelAdapter::class.java)

    // Red marks a region newly created from the backend, green a reused backend region, blue a
    // frontend-created region that was replaced, and cyan wave an expansion decided on the
    // frontend (restore record, async map or caret).
    val redFromBackend = TextAttributes().apply { withAdditionalEffect(EffectType.ROUNDED_BOX, JBColor.RED) }

    val greenMergedWithExisting = TextAttributes().apply { withAdditionalEffect(EffectType.ROUNDED_BOX, JBColor.GREEN) }

    val blueMergedWithCreatedByFrontend = TextAttributes().apply { withAdditionalEffect(EffectType.ROUNDED_BOX, JBColor.BLUE) }

    val cyanExoticStateFromFrontend = TextAttributes().apply { withAdditionalEffect(EffectType.WAVE_UNDERSCORE, JBColor.CYAN) }

    // Does nothing when the folding model is not a FoldingModelImpl.
    fun setFoldingInitializationInProgress(editor: Editor, isInProgress: Boolean) {
      (editor.foldingModel as? FoldingModelImpl)?.onFoldInitializationStatusChanged(isInProgress)
    }

    fun setReloadingState(editor: Editor, inReload: Boolean) {
      RESTORE_FOLDING_STATE.set(editor, inReload)
      // Leaving reload state drops every restore record, so a later reload starts from an empty
      // map.
      if (!inReload) foldingRestoreRecords.clear()
    }

    fun isReloadingState(editor: Editor) = RESTORE_FOLDING_STATE[editor] == true
  }

  protected open fun isUserFoldRegionsSupported(): Boolean = false

  /**
   * The default matches only a region at exactly (start, end). Every region returned here goes
   * through mergeExistingRegion, and all but the one reused are removed.
   */
  protected open fun getExistingFoldRegionsAtRange(start: Int, end: Int, foldingInfo: FoldingInfo) =
    listOfNotNull(foldingModel.getFoldRegion(start, end))

  /**
   * Maps groupId to a FoldingGroup, so regions with the same backend group id share one group. An
   * entry is dropped when its last grouped region is removed.
   */
  protected val groups: MutableMap<Long, FoldingGroup> = mutableMapOf()
  /**
   * The cast throws ClassCastException if the editor's folding model is not a FoldingModelImpl.
   */
  protected val foldingModel = editor.foldingModel as FoldingModelImpl
  private val foldingManager: CodeFoldingManagerImpl by lazy { CodeFoldingManager.getInstance(editor.project) as CodeFoldingManagerImpl }
  private val frontendEditorFoldingInfo: EditorFoldingInfo = EditorFoldingInfo.get(editor)
  /**
   * Guards the first initialization in addBackendFoldings and its completion flag.
   */
  private val lock = Any()

  private var frontendFoldingInitializationCompleted = false
  fun isFoldingInitializationCompleted(): Boolean {
    // Once the flag is set it is read without the lock. Otherwise the read waits for the lock, so
    // a caller blocks while the first initialization is running.
    if (frontendFoldingInitializationCompleted) return true
    synchronized(lock) {
      return frontendFoldingInitializationCompleted
    }
  }

  /**
   * Final, so subclasses cannot skip the ignoreOnReentrancy wrapper around addBackendFoldings.
   */
  final override fun afterBulkAdd(highlighters: List<RangeHighlighterEx>) {
    ignoreOnReentrancy(foldingStateChangeFromBackend) {
      addBackendFoldings(highlighters)
    }
  }

  private fun addDebugHighlighter(startOffset: Int, endOffset: Int, attr: TextAttributes) {
    if (uiRegionDebugging) {
      // Layer 6000 with EXACT_RANGE, purely visual.
      editor.markupModel.addRangeHighlighter(startOffset, endOffset, 6000, attr, HighlighterTargetArea.EXACT_RANGE)
    }
  }

  private fun addBackendFoldings(allHighlighters: List<RangeHighlighterEx>) {
    val foldings = allHighlighters.filter(RangeHighlighter::isBackendFolding)
    // A batch with no folding highlighters opens no batch operation.
    if (foldings.isEmpty()) return

    foldingModel.runBatchFoldingOperationDoNotCollapseCaret {
      if (logger.isTraceEnabled) {
        logger.trace("doAfterBulkAdd (runBatchFoldingOperation): allHighlighters=${allHighlighters.size}, foldings=${foldings.size}")
      }
      // After the first batch, the initialization-in-progress status is set to the reload flag, so
      // only a reload batch is reported as initialization.
      if (frontendFoldingInitializationCompleted) {
        setFoldingInitializationInProgress(editor, isReloadingState(editor))
        // While the backend is still initializing, a batch gets initialization-style default
        // expansion. Otherwise it is added incrementally, and the finally block ends reload state
        // and drops the async expand map even if adding throws.
        if (riderBackendFoldingInitializationInProgress.valueOrDefault(false))
          initFoldings(foldings)
        else
          try {
            addFoldings(foldings)
          } finally {
            setReloadingState(editor, false)
            CodeFoldingManagerImpl.setAsyncExpandStatusMap(editor, null)
          }
      } else {
        // The first batch holds the lock so that isFoldingInitializationCompleted callers wait.
        // The flag is set in finally, so a failed initialization is not repeated on the next
        // batch.
        synchronized(lock) {
          try {
            CodeFoldingManagerImpl.markAsAsyncFoldingUpdater(editor)
            setFoldingInitializationInProgress(editor, true)
            initFoldings(foldings)
            CodeFoldingZombieUtils.getZombieRegions(editor, true, FoldRegion::shouldNeverExpand)
          } finally {
            frontendFoldingInitializationCompleted = true
          }
        }
      }
    }
  }

  /**
   * Expansion comes from the async expand status map, keyed by the highlighter's exact TextRange,
   * or else from the default callback. For example, a highlighter at 10..20 with the entry
   * TextRange(10, 20) = false is created collapsed. A caret inside the range never forces
   * expansion here.
   */
  protected open fun addFoldings(highlighters: Collection<RangeHighlighter>){
    val expandFutureByRange = CodeFoldingManagerImpl.getAsyncExpandStatusMap(editor) ?: mapOf()
    val defaultExpansion = createExpandCallback(false)
    for (highlighter in highlighters) {
      val foldingInfo = getFoldingInfo(highlighter) ?: continue

      // Custom regions are left entirely to subclasses and get no FoldRegion from this path.
      if (isCustomFoldRegion(highlighter, foldingInfo))
        continue

      addFoldRegion(
        highlighter.startOffset,
        highlighter.endOffset,
        foldingInfo,
        expandFutureByRange[TextRange.create(highlighter)] ?: defaultExpansion(
          highlighter.startOffset,
          highlighter.endOffset,
          foldingInfo
        ),
        false,
        getExistingFoldRegionsAtRange(
          highlighter.startOffset,
          highlighter.endOffset,
          foldingInfo
        )
      )

      if (uiRegionDebugging && expandFutureByRange.containsKey(TextRange.create(highlighter)))
        addDebugHighlighter(highlighter.startOffset, highlighter.endOffset, cyanExoticStateFromFrontend)
    }
  }

  protected open fun isCustomFoldRegion(rangeHighlighter: RangeHighlighter, foldingInfo: FoldingInfo): Boolean = false

  /**
   * Expansion comes from the factory callback alone, ignoring offsets. Existing regions at the
   * range are first moved to that default and then merged. A caret strictly inside the range keeps
   * the resulting region expanded.
   */
  protected open fun initFoldings(highlighters: List<RangeHighlighter>) {
    val isExpandedCallback = createExpandCallback(true)
    for (highlighter in highlighters) {
      val foldingInfo = getFoldingInfo(highlighter) ?: continue
      val defaultExpansion = isExpandedCallback(highlighter.startOffset, highlighter.endOffset, foldingInfo)
      val existingFoldRegions = getExistingFoldRegionsAtRange(highlighter.startOffset, highlighter.endOffset, foldingInfo)
      applyDefaultExpansion(existingFoldRegions, defaultExpansion)
      addFoldRegion(
        highlighter.startOffset,
        highlighter.endOffset,
        foldingInfo,
        defaultExpansion,
        editor.hasCaredInRange(highlighter.startOffset, highlighter.endOffset),
        existingFoldRegions
      )
    }

    CodeFoldingZombieUtils.postponeAndScheduleCleanupZombieRegions(editor)
  }

  /**
   * Regions still in their recorded default state are moved to the new default, while regions
   * toggled away from it are kept. Example: collapsedByDef = true, region collapsed, new default
   * expanded gives false != true and false != true, so it becomes expanded. If it had been
   * expanded, the check true != true fails and it is kept.
   */
  private fun applyDefaultExpansion(
    existingFoldRegions: List<FoldRegion>,
    defaultExpansion: Boolean
  ) {
    for (existingFoldRegion in existingFoldRegions) {
      // Regions without a recorded collapsed-by-default value are never touched.
      val isCollapsedByDef = CodeFoldingManagerImpl.getCollapsedByDef(existingFoldRegion) ?: continue
      if (existingFoldRegion.isExpanded != isCollapsedByDef && existingFoldRegion.isExpanded != defaultExpansion)
        existingFoldRegion.isExpanded = defaultExpansion
    }
  }

  /**
   * With true, expansion is just the factory callback. While reloading, a restore record for the
   * same range, attribute id and placeholder takes precedence over the callback.
   */
  private fun createExpandCallback(foldingInitializationForOpenedEditor: Boolean): (Int, Int, FoldingInfo) -> Boolean {
    val isExpandedCallback = isExpandedCallbackFactory()
    return when {
      foldingInitializationForOpenedEditor -> { startOffset, endOffset, foldingInfo -> isExpandedCallback(foldingInfo) }
      isReloadingState(editor) -> { startOffset, endOffset, foldingInfo ->
        addDebugHighlighter(startOffset, endOffset, cyanExoticStateFromFrontend)
        val isExpanded = isExpandedCallback(foldingInfo)
        foldingRestoreRecords[FoldingRestoreRecord(
          startOffset,
          endOffset,
          foldingInfo.attributeId,
          foldingInfo.placeholderText
        )] ?: isExpanded
      }
      else -> { startOffset, endOffset, foldingInfo ->
        isExpandedCallback(foldingInfo)
        true
      }
    }
  }

  /**
   * mergeResult holds the claimed region, its expansion, and whether it is a backend region kept
   * as is. With no claim, a new region is created, expanded if requested or if the caret is
   * inside. A kept region is reused after clearing its zombie marker. A claimed frontend region
   * was already removed in merge, so it is recreated at its offsets with its old expansion and its
   * canBeRemovedWhenCollapsed mark.
   */
  private fun addFoldRegion(
    startOffset: Int,
    endOffset: Int,
    foldingInfo: FoldingInfo,
    shouldExpandRegion: Boolean,
    isExpandBySelfOrCaretInside: Boolean,
    existingRegions: List<FoldRegion>
  ) {
    val mergeResult = Ref<Triple<FoldRegion, Boolean, Boolean>>()
    for (existingFoldRegion in existingRegions) {
      mergeExistingRegion(existingFoldRegion, foldingInfo, mergeResult)
    }

    val region: FoldRegion?;
    if (mergeResult.isNull) {
      addDebugHighlighter(startOffset, endOffset, redFromBackend)
      region = createNewRegionOrIgnore(startOffset, endOffset, foldingInfo, shouldExpandRegion || isExpandBySelfOrCaretInside)
    } else {
      val (triResultFoldRegion, triResultShouldExpandRegion, isExtendedexisting) = mergeResult.get()
      // resultFoldRegion may be regenerated depending on !isExtendedexisting
      if (isExtendedexisting) {
        FoldingKeys.ZOMBIE_REGION_KEY.set(triResultFoldRegion, null)
        addDebugHighlighter(triResultFoldRegion.startOffset, triResultFoldRegion.endOffset, greenMergedWithExisting)
        region = triResultFoldRegion
      } else {
        addDebugHighlighter(triResultFoldRegion.startOffset, triResultFoldRegion.endOffset, blueMergedWithCreatedByFrontend)
        region = createNewRegionOrIgnore(
          triResultFoldRegion.startOffset, triResultFoldRegion.endOffset, foldingInfo, triResultShouldExpandRegion || isExpandBySelfOrCaretInside,
          CodeFoldingManagerImpl.canBeRemovedWhenCollapsed(triResultFoldRegion)
        )
      }
    }
    if (region != null) {
      // A caret inside the range forces expansion even on a reused region.
      if (isExpandBySelfOrCaretInside && !region.isExpanded) {
        addDebugHighlighter(startOffset, endOffset, cyanExoticStateFromFrontend)
        region.isExpanded = true
      }

      // Recording the region is what lets handleUpdatedHighlighter and doBeforeBulkRemove find it
      // for this editor.
      foldingInfo.regions.add(region)
    }
  }

  /**
   * Only interior offsets count, and offset 0 is ignored. For start 10 and end 20, carets at 11
   * through 19 match, and carets at 10 or 20 do not.
   */
  private fun Editor.hasCaredInRange(startOffset: Int, endOffset: Int): Boolean {
    for (caret in caretModel.allCarets) {
      if (caret.offset != 0 && (startOffset + 1..<endOffset).contains(caret.offset))
        return true
    }

    return false
  }

  /**
   * A frontend-created region is dropped from the frontend folding info whether or not it is
   * reused. Only the first reusable region can be claimed. A claimed backend region is re-marked
   * and stays in the model, while every other region, including a claimed frontend one, is removed
   * from the model.
   */
  private fun mergeExistingRegion(existingFoldRegion: FoldRegion, foldingInfo: FoldingInfo, mergeResult: Ref<Triple<FoldRegion, Boolean, Boolean>>) {
    var isBackendCreation = true
    val shouldExpandRegion: Boolean = existingFoldRegion.isExpanded
    if (CodeFoldingManagerImpl.isFrontendCreated(existingFoldRegion)) {
      frontendEditorFoldingInfo.removeRegion(existingFoldRegion)
      isBackendCreation = false
    }

    if ((mergeResult.isNull) && canBeReused(existingFoldRegion, foldingInfo)) {
      if (isBackendCreation) {
        markRegionKind(foldingInfo, existingFoldRegion)
        foldingManager.markUpdated(existingFoldRegion)
        mergeResult.set(Triple(existingFoldRegion, shouldExpandRegion, true))
        return
      } else {
        mergeResult.set(Triple(existingFoldRegion, shouldExpandRegion, false))
      }
    }

    foldingModel.removeFoldRegion(existingFoldRegion)
  }

  /**
   * Placeholder text must match. When both the region's group and the groupId exist, the group
   * registered for that id (registering this region's group if none is registered yet) must be the
   * same object, and neverExpands is not compared. Otherwise neverExpands must match and both
   * sides must be ungrouped.
   */
  protected open fun canBeReused(
    oldRegion: FoldRegion,
    foldingInfo: FoldingInfo
  ): Boolean {
    if (oldRegion.placeholderText != foldingInfo.placeholderText)
      return false

    val oldRegionGroup = oldRegion.group
    val oldRegionFoldInfoGroupId = foldingInfo.groupId
    if (oldRegionGroup != null && oldRegionFoldInfoGroupId != null) {
      val registeredGroup = groups.getOrPut(oldRegionFoldInfoGroupId) { oldRegionGroup }
      return oldRegionGroup == registeredGroup
    }

    if (oldRegion.shouldNeverExpand() != foldingInfo.neverExpands)
      return false

    return (oldRegionGroup == null) && (oldRegionFoldInfoGroupId == null)
  }

  protected open fun createNewRegionOrIgnore(
    start: Int,
    end: Int,
    foldingInfo: FoldingInfo,
    isExpanded: Boolean,
    canBeRemovedWhenCollapsed: Boolean = false
  ): FoldRegion? {
    // Returns null when the model rejects the range, for example a duplicate, and the caller then
    // records nothing.
    val createdFoldingRegion = createFoldRegion(start, end, foldingInfo)

    if (createdFoldingRegion == null) {
      logger.warn("Unable to insert ($start, $end) in the folding tree. Maybe the duplicate range already/still exist.")
      return null
    } else {
      // A neverExpands region is always created collapsed, whatever the requested state.
      createdFoldingRegion.isExpanded = isExpanded && !foldingInfo.neverExpands

      if (canBeRemovedWhenCollapsed)
        CodeFoldingManagerImpl.markAsCanBeRemovedWhenCollapsed(createdFoldingRegion)

      return createdFoldingRegion
    }
  }

  protected open fun createFoldRegion(start: Int, end: Int, info: FoldingInfo): FoldRegion? {
    // A group is created lazily, named after its id, and reused by every later region with that
    // id.
    val foldingGroup = info.groupId?.let { groups.getOrPut(it) { FoldingGroup.newGroup(it.toString()) } }

    return foldingModel.createFoldRegion(
      start,
      end,
      info.placeholderText,
      foldingGroup,
      info.neverExpands
    )?.also {
      markRegionKind(info, it)
    }
  }

  /**
   * Applied to both new and reused backend regions. It stores collapsedByDefault as
   * collapsedByDef, which applyDefaultExpansion later compares against.
   */
  private fun markRegionKind(
    foldingInfo: FoldingInfo,
    existingRegion: FoldRegion
  ) {
    if (foldingInfo.isDocComment)
      existingRegion.markAsDocComment()

    if (foldingInfo.isDefinition)
      existingRegion.markAsDefinition()

    if (foldingInfo.isCodeBlock)
      existingRegion.markAsCodeBlock()

    CodeFoldingManagerImpl.setCollapsedByDef(existingRegion, foldingInfo.collapsedByDefault)
    CodeFoldingManagerImpl.markAsAutoCreated(existingRegion)
  }

  override fun beforeBulkRemove(highlighters: List<RangeHighlighterEx>) {
    doBeforeBulkRemove(highlighters)
  }

  /**
   * Final, so the reentrancy wrapper always applies.
   */
  final override fun afterUpdated(highlighter: RangeHighlighterEx) {
    ignoreOnReentrancy(foldingStateChangeFromBackend) {
      handleUpdatedHighlighter(highlighter)
    }
  }

  /**
   * Only this editor's region is handled, and with none nothing happens. For a compatible region,
   * when the option is on and its state equals collapsedByDefault, it is flipped. For example,
   * collapsedByDefault = true with the region expanded makes it collapsed.
   */
  private fun handleUpdatedHighlighter(highlighter: RangeHighlighterEx) {
    val foldingInfo = getFoldingInfo(highlighter) ?: return
    val regions = foldingInfo.regions
    val region = regions.find { it.editor == editor } ?: return

    if (canBeReused(region, foldingInfo)) {
      if (applyIsExpandedUpdatesFromBackend && region.isExpanded == foldingInfo.collapsedByDefault)
        foldingModel.runBatchFoldingOperationDoNotCollapseCaret {
          region.isExpanded = foldingInfo.collapsedByDefault.not()
        }
      return
    }

    // An incompatible region is removed and recreated at the highlighter's current offsets,
    // keeping canBeRemovedWhenCollapsed. If creation fails, the region simply drops out of the
    // list.
    foldingModel.runBatchFoldingOperationDoNotCollapseCaret {
      if (logger.isTraceEnabled) {
        logger.trace("doAfterUpdated (runBatchFoldingOperation): a single folding")
      }

      val shouldExpandRegion = region.isExpanded
      val canBeRemovedWhenCollapsed = CodeFoldingManagerImpl.canBeRemovedWhenCollapsed(region)

      regions.remove(region)
      foldingModel.removeFoldRegion(region)

      val newRegion = createNewRegionOrIgnore(
        highlighter.startOffset,
        highlighter.endOffset,
        foldingInfo,
        if (applyIsExpandedUpdatesFromBackend) foldingInfo.collapsedByDefault.not() else shouldExpandRegion,
        canBeRemovedWhenCollapsed
      )
      if (newRegion != null)
        regions.add(newRegion)
    }
  }

  /**
   * Each folding highlighter's region for this editor is unlinked from FoldingInfo even when
   * invalid. Only valid regions are removed from the model. For example, collapsedByDefault =
   * false with the region collapsed during reload records false for restoring.
   */
  private fun doBeforeBulkRemove(allHighlighters: List<RangeHighlighterEx>) {
    if (allHighlighters.none(RangeHighlighter::isBackendFolding)) return

    foldingModel.runBatchFoldingOperationDoNotCollapseCaret {
      if (logger.isTraceEnabled) {
        logger.trace("beforeBulkRemove (runBatchFoldingOperation): allHighlighters=${allHighlighters.size}, foldings=${allHighlighters.filter(RangeHighlighter::isBackendFolding).size}")
      }

      val isReloading = isReloadingState(editor)
      for (highlighter in allHighlighters) {
        val foldInfo = getFoldingInfo(highlighter) ?: continue
        val folds = foldInfo.regions

        val region = folds.find { it.editor == editor } ?: continue
        folds.remove(region)

        if (region.isValid) {
          // remember a state differing from the default so a reload can restore it
          if (isReloading && region.isExpanded == foldInfo.collapsedByDefault)
            foldingRestoreRecords[FoldingRestoreRecord(
              highlighter.startOffset,
              highlighter.endOffset,
              foldInfo.attributeId,
              foldInfo.placeholderText
            )] = region.isExpanded

          val group = region.group
          // When this region is the last one in its group, the id mapping is dropped so that a
          // later region gets a fresh group.
          if (group != null && foldingModel.getGroupedRegions(group).size == 1)
            foldInfo.groupId?.let { groups.remove(it) }

          foldingModel.removeFoldRegion(region)
        }
      }
    }
  }

  /**
   * Reapplies the factory callback's expansion to existing regions. The `!!` and `first` throw
   * when a highlighter has no FoldingInfo or no region in this editor.
   */
  fun updateCollapsedStates(highlighters: List<RangeHighlighter>) {
    val isExpandedCallback = createExpandCallback(true)
    foldingModel.runBatchFoldingOperationDoNotCollapseCaret {
      for (highlighter in highlighters) {
        val foldingInfo = getFoldingInfo(highlighter)!!
        val foldRegion = foldingInfo.regions.first { it.editor == editor }
        foldRegion.isExpanded = isExpandedCallback(highlighter.startOffset, highlighter.endOffset, foldingInfo)
      }
    }
  }
}
