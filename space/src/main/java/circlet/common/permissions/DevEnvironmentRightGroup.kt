/*
 * Defines the DevEnvironment right group shared by View, AccessLogs and Activate.
 */
package circlet.common.permissions

object DevEnvironmentRightGroup : RightGroup("DevEnvironment")
