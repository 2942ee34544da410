// Stand-in for the IDE platform's usage view and its manager (a project service): a view shows the usages found for
// its targets; the manager makes the views and keeps the one shown last as the selected one.
package com.intellij.usages

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.project.Project
import com.intellij.usageView.UsageInfo
import com.intellij.usages.impl.UsageViewImpl

interface UsageView : Disposable {
  val usages: Set<Usage>

  val usagesCount: Int get() = usages.size

  companion object {
    @JvmField
    val USAGE_INFO_LIST_KEY: DataKey<List<UsageInfo>> = DataKey.create("UsageInfo.List")
  }
}

open class UsageViewManager(private val project: Project) {
  /** The usage view shown last, while it is not closed. */
  var selectedUsageView: UsageView? = null
    private set

  /**
   * Shows nothing, unlike the platform's; the view is only kept as the selected one.
   */
  open fun showUsages(searchedFor: Array<out UsageTarget>, foundUsages: Array<out Usage>, presentation: UsageViewPresentation): UsageView {
    val view = UsageViewImpl(project, presentation, searchedFor)
    view.appendUsagesInBulk(foundUsages.toList())
    selectedUsageView = view
    return view
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): UsageViewManager = project.getService(UsageViewManager::class.java)
  }
}
