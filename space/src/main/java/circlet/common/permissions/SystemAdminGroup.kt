/*
 * Group named "System Management" that every SystemAdmin right references.
 */
package circlet.common.permissions

object SystemAdminGroup : RightGroup(
    "System Management",
    0
)
