/*
 * Extension arena hanging off PeopleArena for ProfileTopicsRecord; it is deprecated, and the
 * suppression silences deprecation warnings raised inside its body.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

@Suppress("DEPRECATION")
@Deprecated("Topics are removed on 2023-09-04, but this class is kept for backward compatibility with the old clients")
object ProfileTopicsArena : ExtArena<ProfileTopicsRecord> {
    override val parent: PeopleArena = PeopleArena
    override val prefix: String = "ppl-topics"
    override val single: Boolean = true
}
