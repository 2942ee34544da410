package circlet.teams

import circlet.client.api.TD_Team
import circlet.platform.client.resolve

/**
 * This team and its parents up to the root (the walk of `TeamsEx.kt`, which is not in the build).
 */
fun TD_Team.rawPath(): Sequence<TD_Team> {
    return generateSequence(this) { cur ->
        cur.parent?.let { parent -> parent.resolve() }
    }
}
