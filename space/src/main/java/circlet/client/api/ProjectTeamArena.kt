/*
 * Registers the arena for ProjectTeamRecord with the prefix prj-tm, nested under ProjectArena,
 * with single set.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

public object ProjectTeamArena : ExtArena<ProjectTeamRecord> {
    public override val prefix: String = "prj-tm"
    public override val parent: ProjectArena get() = ProjectArena
    public override val single: Boolean = true
}
