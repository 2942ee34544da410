/*
 * Declares the project right to start automation jobs. It is granted to members and apps and names
 * ViewAutomationExecution as its super right. It needs both the JOBS project feature and the
 * AUTOMATION optional feature.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

public object StartAutomationExecution : RightImpl(
    type = RightType.Project,
    uniqueCode = UniqueRightCode("Automation.Execution.Start"),
    label = "Start automation jobs",
    group = RightGroup.Automation,
    systemFlags = setOf(RightFlags.Member, RightFlags.App),
    website = true,
    superRights = listOf(ViewAutomationExecution),
    requiredFeature = ProjectFeature.JOBS,
    requiredOptionalFeature = OptionalFeature.AUTOMATION
), ProjectRight
