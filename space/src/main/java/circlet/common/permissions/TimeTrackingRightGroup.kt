/*
 * Right group named "Spent Time", built from its name alone.
 */
package circlet.common.permissions

object TimeTrackingRightGroup : RightGroup(
    name = "Spent Time",
)
