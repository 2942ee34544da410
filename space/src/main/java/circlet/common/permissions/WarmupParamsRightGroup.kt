/*
 * Declares a singleton right group whose name is WarmupParams.
 */
package circlet.common.permissions

public object WarmupParamsRightGroup : RightGroup("WarmupParams")
