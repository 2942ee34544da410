/*
 * Defines an arena of PersonalProjectPinsRecord entries, nested under ProjectArena, with single
 * false.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object PersonalProjectPinsArena : ExtArena<PersonalProjectPinsRecord> {
    override val prefix = "prsnl-prj-pins_"
    override val parent: ProjectArena get() = ProjectArena
    override val single: Boolean = false
}
