/*
 * Extension arena of project tag records under the project arena, with single set to true, unlike
 * the pins and repositories arenas.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProjectTagsArena : ExtArena<ProjectTagsRecord> {
    override val prefix get() = "prj-tag"
    override val parent get() = ProjectArena

    override val single get() = true
}
