/*
 * Declares a singleton right group named WarmupSnapshot, which both warm-up rights use.
 */
package circlet.common.permissions

public object WarmupSnapshotRightGroup : RightGroup("WarmupSnapshot")
