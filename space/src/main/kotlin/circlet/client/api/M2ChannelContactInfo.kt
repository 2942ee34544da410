package circlet.client.api

import circlet.platform.api.RefResolver

/**
 * A chat channel as a contact: its name and whether it is read-only.
 */
interface M2ChannelContactInfo {
    fun name(context: ContactInfoContext): String?

    fun isReadOnly(resolver: RefResolver?): Boolean
}
