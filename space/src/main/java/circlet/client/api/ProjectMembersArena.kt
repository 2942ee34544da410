/*
 * Deprecated extension arena of ProjectArena for ProjectMembersRecord, prefix "prj-mrb", single
 * true; warnings from deprecated references inside are suppressed.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

@Suppress("DEPRECATION")
@Deprecated("To be replaced with Project Team")
object ProjectMembersArena : ExtArena<ProjectMembersRecord> {
    override val parent: ProjectArena = ProjectArena
    override val prefix: String = "prj-mrb"
    override val single: Boolean = true
}
