/*
 * A named right group for project board rights, tagged with the Planning annotation.
 */
package circlet.common.permissions

import circlet.features.Planning

@Planning
object ProjectBoards : RightGroup("Project Boards")
