/*
 * Declares the project right to stop automation jobs. It has the same flags, super right and
 * feature requirements as StartAutomationExecution. It is listed in commonProjectRights.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

public object StopAutomationExecution : RightImpl(
    type = RightType.Project,
    uniqueCode = UniqueRightCode("Automation.Execution.Stop"),
    label = "Stop automation jobs",
    group = RightGroup.Automation,
    systemFlags = setOf(RightFlags.Member, RightFlags.App),
    website = true,
    superRights = listOf(ViewAutomationExecution),
    requiredFeature = ProjectFeature.JOBS,
    requiredOptionalFeature = OptionalFeature.AUTOMATION
), ProjectRight
