// Stand-in for the IDE platform's usage view implementation: keeps the usages added to it (at once, so no update is
// ever pending), whether its search still runs, and the operations offered on its usages (by description); its tree
// groups the usages by the rules of the usageGroupingRuleProvider extensions, which also give its grouping actions.
package com.intellij.usages.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.project.Project
import com.intellij.usages.Usage
import com.intellij.usages.UsageGroup
import com.intellij.usages.UsageTarget
import com.intellij.usages.UsageView
import com.intellij.usages.UsageViewPresentation
import com.intellij.usages.UsageViewSettings
import com.intellij.usages.rules.UsageGroupingRule
import com.intellij.usages.rules.UsageGroupingRuleProvider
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

  /**
   * The usages are added at once, so the returned future is already complete.
   */
  override fun appendUsagesInBulk(usages: Collection<Usage>): CompletableFuture<*> {
    synchronized(myUsages) { myUsages.addAll(usages) }
    return CompletableFuture.completedFuture(null)
  }

  override fun removeUsagesBulk(usages: Collection<Usage>) {
    synchronized(myUsages) { myUsages.removeAll(usages.toSet()) }
  }

  /**
   * Only the runnable is kept, by its description; the command name, message and read-only check
   * are ignored here.
   */
  override fun addPerformOperationAction(processRunnable: Runnable, commandName: String?, cannotMakeString: String?, shortDescription: String, checkReadOnlyStatus: Boolean) {
    performOperationActions[shortDescription] = processRunnable
  }

  fun isSearchInProgress(): Boolean = searchInProgress

  fun setSearchInProgress(searchInProgress: Boolean) {
    this.searchInProgress = searchInProgress
  }

  fun waitForUpdateRequestsCompletion() {}

  /**
   * Does nothing here; the platform's brings the view's tab forward.
   */
  fun select() {}

  /** The rules of the usageGroupingRuleProvider extensions, by rank. */
  fun getActiveGroupingRules(): List<UsageGroupingRule> = UsageGroupingRuleProvider.EP_NAME.extensionList
    .flatMap { it.getActiveRules(project, UsageViewSettings.getInstance(), presentation).asList() }.sortedBy { it.rank }

  /** The grouping actions of the usageGroupingRuleProvider extensions, as the view's toolbar offers them. */
  fun createGroupingActions(): List<AnAction> = UsageGroupingRuleProvider.EP_NAME.extensionList.flatMap { it.createGroupingActions(this).asList() }

  /** The usage tree as the active rules group it now: each usage under its groups, rule by rule. */
  fun buildTree(): GroupNode {
    val root = GroupNode(null)
    val rules = getActiveGroupingRules()
    for (usage in usages) {
      var node = root
      for (group in rules.flatMap { it.getParentGroupsFor(usage, targets.toTypedArray()) }) node = node.subgroups.getOrPut(group) { GroupNode(group) }
      node.usages.add(usage)
    }
    return root
  }

  /** A node of the usage tree: its group (none at the root), its subgroups in their order and its usages. */
  class GroupNode(val group: UsageGroup?) {
    val subgroups = java.util.TreeMap<UsageGroup, GroupNode>()
    val usages = mutableListOf<Usage>()
  }

  override fun dispose() {
    isDisposed = true
  }
}
