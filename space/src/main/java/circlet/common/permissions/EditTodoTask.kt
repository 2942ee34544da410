package circlet.common.permissions

import circlet.common.permissions.RightType.Global
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Only the Member flag is set, so it has no App flag and no implied rights.
 */
object EditTodoTask : RightImpl(
    type = Global,
    unique = UniqueRightCode("Todo.Task.Edit"),
    name = "Update to-dos",
    group = TodoRights,
    flags = setOf(RightFlags.Member),
    feature = null
), GlobalRight
