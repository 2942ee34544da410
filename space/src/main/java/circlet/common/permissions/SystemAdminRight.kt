/*
 * Sealed marker, so implementers must share this module and package.
 */
package circlet.common.permissions

sealed interface SystemAdminRight : GlobalRight
