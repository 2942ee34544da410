/*
 * A named right group for project issue rights; RestoreIssues uses it as its parent.
 */
package circlet.common.permissions

object ProjectIssues : RightGroup("Project Issues")
