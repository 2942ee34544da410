/*
 * Declares a non-single arena of M2ChannelRecord values under its own key prefix.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ChatRecordArena : Arena<M2ChannelRecord> {
    override val prefix: String = "m2-record_"

    override val single: Boolean
        get() = false
}
