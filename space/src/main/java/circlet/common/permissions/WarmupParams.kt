/*
 * Groups warm-up parameter rights in a namespace object. The nested Reference right is ACL-typed,
 * requires only the Member flag, and is filed under WarmupSnapshotRightGroup.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

public object WarmupParams {
    public object Reference : RightImpl(
        type = RightType.Acl,
        code = UniqueRightCode("WarmupParams.Reference"),
        name = "Reference warm-up parameter in dev configuration",
        group = WarmupSnapshotRightGroup,
        requiredFlags = setOf(RightFlags.Member)
    ), WarmupParamsRight

}
