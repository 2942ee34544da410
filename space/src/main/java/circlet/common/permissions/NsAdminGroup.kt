/*
 * Declares the RightGroup that the rights nested in NsAdmin pass as their group.
 */
package circlet.common.permissions

object NsAdminGroup : RightGroup("Namespace Management", 10)
