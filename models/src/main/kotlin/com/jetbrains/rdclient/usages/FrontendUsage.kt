package com.jetbrains.rdclient.usages

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFindUsagesSession
import com.jetbrains.rd.ide.model.RdUsageBase
import com.jetbrains.rd.ide.model.RdUsageGroup
import com.jetbrains.rd.ide.model.RdUsageList
import com.jetbrains.rd.ide.model.RdUsageTarget

/** A usage the backend found, in the list of its session; shown by its text. */
class FrontendUsage(override val model: RdUsageBase, override val usages: RdUsageList, override val project: Project) : FrontendUsageBase() {
  override fun toString(): String = model.text
}

/** The frontend's usage of a usage model of the list [usages]. */
fun createUsage(model: RdUsageBase, usages: RdUsageList, project: Project): FrontendUsageBase = FrontendUsage(model, usages, project)

@JvmName("createUsageOf")
fun RdUsageBase.createUsage(usages: RdUsageList, project: Project): FrontendUsageBase = createUsage(this, usages, project)

/** The group of a usage under a grouping rule, when the backend put it in one. */
fun getGroup(model: RdUsageBase, groupingRuleId: String): RdUsageGroup? = model.groups.firstOrNull { it.groupingRuleId == groupingRuleId }

/** The targets whose usages the session finds. */
val RdFindUsagesSession.usageTargets: List<RdUsageTarget> get() = targets.targets
