package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * Global to-do right limited to members; apps cannot be granted it.
 */
public object ViewTodoTask : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("Todo.Task.View"),
    name = "View to-dos",
    group = TodoRights,
    requiredFlags = setOf(RightFlags.Member),
    applicableFeature = null
), GlobalRight
