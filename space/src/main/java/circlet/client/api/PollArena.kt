/*
 * Declares an arena of PollRecord entries under the "vt" prefix.
 */
package circlet.client.api

import circlet.platform.api.Arena

object PollArena : Arena<PollRecord> {
    override val prefix: String = "vt"
    override val single: Boolean = false
}
