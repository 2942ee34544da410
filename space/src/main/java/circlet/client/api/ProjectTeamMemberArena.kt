/*
 * Registers the arena for ProjectTeamMemberRecord with the prefix mbr-prj-tm and single set, with
 * no parent.
 */
package circlet.client.api

import circlet.platform.api.Arena

public object ProjectTeamMemberArena : Arena<ProjectTeamMemberRecord> {
    public override val prefix: String = "mbr-prj-tm"
    public override val single: Boolean = true
}
