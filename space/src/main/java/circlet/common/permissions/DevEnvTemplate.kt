/*
 * Groups two member-only ACL-type rights for dev environment templates, View and Launch, as nested
 * objects under one name. Both point to DevEnvTemplateRightGroup and implement
 * DevEnvTemplateRight.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object DevEnvTemplate {
    object View : RightImpl(
        type = RightType.Acl,
        code = UniqueRightCode("DevEnvTemplate.View"),
        shortName = "View dev environment template details",
        group = DevEnvTemplateRightGroup,
        assignees = setOf(RightFlags.Member),
    ), DevEnvTemplateRight

    /**
     * Launch declares no dependencies, so View is not listed as its prerequisite.
     */
    object Launch : RightImpl(
        type = RightType.Acl,
        code = UniqueRightCode("DevEnvTemplate.Launch"),
        shortName = "Launch dev environment from template",
        group = DevEnvTemplateRightGroup,
        assignees = setOf(RightFlags.Member),
    ), DevEnvTemplateRight
}
