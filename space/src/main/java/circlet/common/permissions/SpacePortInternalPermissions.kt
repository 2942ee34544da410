/*
 * Declares a right group whose label marks it as internal.
 */
package circlet.common.permissions

public object SpacePortInternalPermissions : RightGroup(
    label = "[Internal] Acme Dev Permissions"
)
