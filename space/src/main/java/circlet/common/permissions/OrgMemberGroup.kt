/*
 * Declares the rights group for organization-member rights, placed at order 20.
 */
package circlet.common.permissions

object OrgMemberGroup : RightGroup("Organization Members", order = 20)
