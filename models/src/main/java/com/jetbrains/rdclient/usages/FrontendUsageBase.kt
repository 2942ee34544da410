/*
 * Adapts a usage held in the backend's RD model to the IDE's usage interfaces, forwarding access
 * flags, navigation and validity checks to the model and its usage list. Navigation requests go to
 * the usage list, keyed by the usage's index. isValid makes a blocking round trip through
 * updateItem, bounded to one second. Once a usage is seen as unbound or invalid, it stays invalid.
 * A text range returned by the backend is either stored until the sticky usage info list is first
 * built, or pushed into that list's psi elements if it already exists.
 */
package com.jetbrains.rdclient.usages

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshotProvider
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileEditor.FileEditorLocation
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.TextEditorLocation
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.usages.ReadWriteAccessUsage
import com.intellij.usages.Usage
import com.intellij.usages.UsageView
import com.intellij.usages.rules.UsageInFile
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.ide.model.RdUsageBase
import com.jetbrains.rd.ide.model.RdUsageGroupNavigationData
import com.jetbrains.rd.ide.model.RdUsageList
import com.jetbrains.rd.ide.model.RdUsageNavigationData
import com.jetbrains.rd.ide.model.RdUsageUpdateInfo
import com.jetbrains.rd.platform.util.getApplicationEx
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.hasValue
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rdclient.gotoType.GotoHost
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.rdclient.util.idea.toIdeaRange

import java.time.Duration

/**
 * Subclasses supply the model entry, the list it belongs to and the project.
 */
abstract class FrontendUsageBase : Usage, UsageInFile, DataSnapshotProvider, ReadWriteAccessUsage {
  abstract val model: RdUsageBase
  abstract val usages: RdUsageList

  val index get() = model.index
  fun navigateToGroup(groupInfo: RdUsageGroupNavigationData) {
    usages.navigateToGroup.fire(groupInfo)
  }

  override fun isAccessedForWriting(): Boolean {
    return model.isAccessedForWriting
  }

  override fun isAccessedForReading(): Boolean {
    return model.isAccessedForReading
  }

  /**
   * A latch: once set, isUsageBound and isValid return false without asking the backend again.
   */
  private var wasInvalidated = false
  private fun isUsageBound(): Boolean {
    if (wasInvalidated) {
      return false
    }
    // An unbound list means the backend side is gone, so record that and let later checks return
    // early.
    if (!usages.isBound) {
      wasInvalidated = true
      return false
    }
    return true
  }


  override fun isValid(): Boolean {
    if (!isUsageBound()) {
      return false
    }

    // Don't block the EDT waiting for the backend - assume valid
    if (ApplicationManager.getApplication().isDispatchThread) {
      return true
    }

    // Skip the backend round trip when fast validity checks are enabled
    if (IdeBackend.getInstance(project).useFastUsageValidityCheck) {
      return true
    }
    // Terminated in the finally block, which ends the updateItem task's lifetime however the wait
    // ends.
    val definition = LifetimeDefinition()
    try {
      val lifetime = definition.lifetime
      val task =
        usages.updateItem.start(lifetime, index, SynchronousScheduler)
      // Wait up to a second for the backend to answer
      val max = Duration.ofMillis(1000L)
      val start = System.nanoTime()
      var i = 0L
      // Wait until a write action is pending, the task has a result, the lifetime dies or one
      // second passes. If the list unbinds during the wait, the result is forced to invalid so the
      // loop exits. checkCanceled lets a cancelled progress abort the wait with an exception.
      while (!(getApplicationEx().isWriteActionPending ||

                (if(!usages.isBound)

                    (task as RdTask<RdUsageUpdateInfo>).result
                    .setIfEmpty(
                        RdTaskResult.Success(RdUsageUpdateInfo(
                            false,
                            RdTextRange(-1, -1)
                        ))
                    ).let{true}
                else
                    (ProgressManager.checkCanceled().let{task.result.hasValue}))

        || !lifetime.isAlive || System.nanoTime() - start > max.toNanos()
      )) {
        // Yield for the first 100 passes, then sleep i/100 ms, so the pause grows: pass 150 sleeps
        // 1 ms and pass 250 sleeps 2 ms.
        if (i++ < 100L) Thread.yield()
        else Thread.sleep(i / 100)
      }
      val (valid,textRange) = when (val result = task.result.valueOrNull) {
        // No answer, because of a timeout or a pending write action, counts as valid with no
        // range, like the dispatch-thread shortcut.
        null -> { RdUsageUpdateInfo(true, RdTextRange(-1, -1))}
        is RdTaskResult.Success -> result.value
        is RdTaskResult.Cancelled -> RdUsageUpdateInfo(false, RdTextRange(-1, -1))
        is RdTaskResult.Fault -> {
          logger.error("Usage validity check failed with an exception", result.error)
          RdUsageUpdateInfo(false, RdTextRange(-1, -1))
        }
      }

      // Record the invalid result so later calls skip the backend.
      if (!valid) {
        wasInvalidated = true
        return valid
      }
      // A negative offset means the backend sent no range, so nothing is updated.
      if (textRange.endOffset < 0 || textRange.startOffset < 0)
        return valid

      // Before the usage info list exists, keep the range for createUsageInfoList to apply; after
      // that, update the elements in place.
      if (!isInitialised){
        updatedRange = toIdeaRange(textRange)
      }
      else myUsageInfoList.forEach {
        it.psiElement.updateRangeFrom(toIdeaRange(textRange))
      }
      return valid
    } finally {
      definition.terminate()
    }
  }

  override fun isReadOnly(): Boolean {
    return true
  }

  /**
   * Resolved once on first use; a null result is cached as well.
   */
  private val fileLazy by lazy { findContainingFile(this) }
  private fun getCachedFile(): VirtualFile? = fileLazy

  override fun getLocation(): FileEditorLocation? {
    val file = getFile() ?: return null
    // Gives a location only in the file's currently selected text editor, and null when the file
    // is not open in one.
    val selectedEditor = FileEditorManager.getInstance(project).getSelectedEditor(file) as? TextEditor ?: return null
    return TextEditorLocation(navigationOffset, selectedEditor)
  }

  open val navigationOffset: Int
    get() = model.startOffset

  private fun createNavigationData(requestFocus: Boolean) =
    RdUsageNavigationData(model.index, requestFocus)

  override fun navigate(requestFocus: Boolean) {
    // Starts the backend task without waiting for its result.
    usages.navigateTo.start(createNavigationData(requestFocus))
  }

  override fun canNavigate(): Boolean {
    return isUsageBound()
  }

  override fun canNavigateToSource(): Boolean {
    return isUsageBound()
  }

  fun getGroupIcon(groupingRuleName: String): IconModel? = getGroup(model, groupingRuleName)?.icon

  override fun getFile() = getCachedFile()

  abstract val project: Project

  override fun dataSnapshot(sink: DataSink) {
    // The usage info list is only provided for usages with a known start offset
    sink.lazy(UsageView.USAGE_INFO_LIST_KEY) {
      // Evaluated only on request, so the psi element list is not built until a consumer asks for
      // it.
      if (model.startOffset >= 0) myUsageInfoList else null
    }
    sink.set(CommonDataKeys.NAVIGATABLE, this@FrontendUsageBase)
  }

  private var updatedRange : TextRange? = null
  private var isInitialised = false
  /**
   * PUBLICATION mode lets concurrent callers each run createUsageInfoList, with one result kept.
   */
  protected val myUsageInfoList by lazy(LazyThreadSafetyMode.PUBLICATION) {
    createUsageInfoList()
  }

  /**
   * Wraps this usage in a single sticky usage info whose psi element takes any range that isValid
   * recorded earlier.
   */
  private fun createUsageInfoList(): List<FrontendStickyUsageInfo> {
    val frontendUsagePsiElement = FrontendUsagePsiElement(this, usages, project)
    val usageInfoList = listOf(FrontendStickyUsageInfo(frontendUsagePsiElement))

    updatedRange?.let { range ->
      usageInfoList.forEach {
        it.psiElement.updateRangeFrom(range)
      }
    }
    isInitialised = true
    return usageInfoList
  }
  companion object {
    private fun findContainingFile(base: FrontendUsageBase): VirtualFile? {
      // A usage without a file id has no file.
      return base.model.fileId?.let { GotoHost.getInstance(base.project).getItemContainingFile(it) }
    }

    protected val logger = Logger.getInstance(FrontendUsageBase::class.java)
  }
}
