/*
 * A named right group that RepoConnection.Read uses as its parent.
 */
package circlet.common.permissions

object RepoConnectionRightGroup : RightGroup("RepoConnection")
