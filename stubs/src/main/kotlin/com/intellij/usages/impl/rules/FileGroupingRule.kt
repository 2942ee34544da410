// Stand-in for the IDE platform's FileGroupingRule: groups the usages in files by their file.
package com.intellij.usages.impl.rules

import com.intellij.openapi.project.Project
import com.intellij.usages.Usage
import com.intellij.usages.UsageGroup
import com.intellij.usages.UsageTarget
import com.intellij.usages.rules.SingleParentUsageGroupingRule
import com.intellij.usages.rules.UsageInFile

open class FileGroupingRule(private val project: Project, private val showShortFilePath: Boolean) : SingleParentUsageGroupingRule() {
  override fun getParentGroupFor(usage: Usage, targets: Array<UsageTarget>): UsageGroup? {
    val file = (usage as? UsageInFile)?.getFile() ?: return null
    val text = if (showShortFilePath) file.name else file.path
    return object : UsageGroup {
      override fun getPresentableGroupText(): String = text
      override fun compareTo(other: UsageGroup): Int = text.compareTo(other.presentableGroupText)
      override fun navigate(requestFocus: Boolean) {}
      override fun canNavigate(): Boolean = false
      override fun canNavigateToSource(): Boolean = false
      override fun equals(other: Any?): Boolean = other is UsageGroup && other.presentableGroupText == text
      override fun hashCode(): Int = text.hashCode()
    }
  }
}
