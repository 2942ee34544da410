/*
 * Declares a deprecated arena with a fixed prefix whose single flag is true.
 */
package circlet.client.api.chat

import circlet.platform.api.Arena

@Deprecated("28/06/2020. Replaced with new arena ChatContactsGroupsArena")
object ChannelTypeUnreadStatus : Arena<ChannelTypeUnreadStatusRecord> {
    override val prefix: String get() = "m2-tstatus"
    override val single: Boolean get() = true
}
