/*
 * Extension arena of project pin records under the project arena, with the "prj-pins_" prefix and
 * single set to false.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProjectPinsArena : ExtArena<ProjectPinsRecord> {
    override val parent get() = ProjectArena
    override val prefix get() = "prj-pins_"

    override val single: Boolean get() = false
}
