package circlet.client.api

import circlet.platform.api.RefResolver

/**
 * A chat channel as a contact: its name, whether it is read-only and whether its messages take threads.
 */
interface M2ChannelContactInfo {
    fun name(context: ContactInfoContext): String?

    fun isReadOnly(resolver: RefResolver?): Boolean

    val canHaveThreads: Boolean get() = false
}
