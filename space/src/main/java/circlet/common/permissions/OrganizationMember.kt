/*
 * Holds the global right that lets a user create namespaces. It is filed under OrgMemberGroup and
 * is on by default for members and apps. The Member global role accepts only this right.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object OrganizationMember {
    /**
     * Will allow a given user create namespaces
     */
    object CreateNamespaces : RightImpl(
        type = RightType.Global,
        code = UniqueRightCode("OrganizationMember.CreateNamespaces"),
        name = "Create namespaces",
        description = "Creating new namespaces.",
        group = OrgMemberGroup,
        saneDefaults = setOf(RightFlags.Member, RightFlags.App),
    ), GlobalRight
}
