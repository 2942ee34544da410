// Stand-in for the IDE platform's usage view implementation: keeps the usages added to it (at once, so no update is
// ever pending), whether its search still runs, and the operations offered on its usages (by description).
package com.intellij.usages.impl

import com.intellij.openapi.project.Project
import com.intellij.usages.Usage
import com.intellij.usages.UsageTarget
import com.intellij.usages.UsageView
import com.intellij.usages.UsageViewPresentation
import java.util.concurrent.CompletableFuture

interface UsageViewEx : UsageView {
  fun appendUsagesInBulk(usages: Collection<Usage>): CompletableFuture<*>

  fun removeUsagesBulk(usages: Collection<Usage>)

  fun addPerformOperationAction(processRunnable: Runnable, commandName: String?, cannotMakeString: String?, shortDescription: String, checkReadOnlyStatus: Boolean)
}

open class UsageViewImpl(val project: Project, val presentation: UsageViewPresentation, targets: Array<out UsageTarget>) : UsageViewEx {
  val targets: List<UsageTarget> = targets.toList()
  private val myUsages = LinkedHashSet<Usage>()
  private var searchInProgress = true

  /** The operations offered on the usages, by their short descriptions. */
  val performOperationActions = LinkedHashMap<String, Runnable>()

  var isDisposed = false
    private set

  override val usages: Set<Usage> get() = synchronized(myUsages) { myUsages.toSet() }

  override fun appendUsagesInBulk(usages: Collection<Usage>): CompletableFuture<*> {
    synchronized(myUsages) { myUsages.addAll(usages) }
    return CompletableFuture.completedFuture(null)
  }

  override fun removeUsagesBulk(usages: Collection<Usage>) {
    synchronized(myUsages) { myUsages.removeAll(usages.toSet()) }
  }

  override fun addPerformOperationAction(processRunnable: Runnable, commandName: String?, cannotMakeString: String?, shortDescription: String, checkReadOnlyStatus: Boolean) {
    performOperationActions[shortDescription] = processRunnable
  }

  fun isSearchInProgress(): Boolean = searchInProgress

  fun setSearchInProgress(searchInProgress: Boolean) {
    this.searchInProgress = searchInProgress
  }

  fun waitForUpdateRequestsCompletion() {}

  fun select() {}

  override fun dispose() {
    isDisposed = true
  }
}
