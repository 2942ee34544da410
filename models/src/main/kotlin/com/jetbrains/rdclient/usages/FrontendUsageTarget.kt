package com.jetbrains.rdclient.usages

import com.intellij.openapi.project.Project
import com.intellij.usages.UsageTarget
import com.jetbrains.rd.ide.model.RdFindUsagesSession

/** A target of a find usages session (by its index in the session's targets), shown by its name. */
class FrontendUsageTarget(val project: Project, val index: Int, val session: RdFindUsagesSession) : UsageTarget {
  /**
   * Looked up again on each access, so a target that leaves the session turns invalid and nameless
   * at once.
   */
  private val model get() = session.usageTargets.firstOrNull { it.index == index }

  /**
   * Invalid once the session is unbound, even if its targets still hold this index.
   */
  override fun isValid(): Boolean = session.isBound && model != null

  override fun getName(): String? = model?.name

  override fun navigate(requestFocus: Boolean) {}

  override fun canNavigate(): Boolean = false

  override fun canNavigateToSource(): Boolean = false

  /**
   * Falls back to the index when the target has no name.
   */
  override fun toString(): String = getName() ?: "target $index"
}
