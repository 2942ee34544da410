/*
 * Project right to view automation jobs. It names two features: the jobs product feature and the
 * optional automation feature.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewAutomationExecution : RightImpl(
    RightType.Project,
    UniqueRightCode("Automation.Execution.View"),
    "View automation jobs",
    group = RightGroup.Automation,
    flags = setOf(RightFlags.Member, RightFlags.App),
    implicit = true,
    productFeature = ProjectFeature.JOBS,
    optionalFeature = OptionalFeature.AUTOMATION,
), ProjectRight
