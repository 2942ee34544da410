/*
 * Groups warm-up execution rights under one namespace object. Its nested Read right is an
 * ACL-typed WarmupExecutionRight in WarmupSnapshotRightGroup that requires only the Member flag.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

public object WarmupExecution {
    public object Read : RightImpl(
        type = RightType.Acl,
        code = UniqueRightCode("WarmupExecution.Read"),
        name = "Read warm-up execution contents",
        group = WarmupSnapshotRightGroup,
        requiredFlags = setOf(RightFlags.Member)
    ), WarmupExecutionRight

}
