/*
 * Wraps an unfurl as a chat attachment whose identity comes from the id, which defaults to the
 * unfurl's link, plus the unfurl's custom-links flag.
 */
package circlet.client.api

import circlet.platform.api.Unfurl
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlAttachment(val unfurl: Unfurl, val id: String = unfurl.link, val onlyVisibleToYou: Boolean? = false) : Attachment
{
    override fun identity(): String {
        return unfurlIdentity(id, unfurl.onlyForCustomLinks)
    }

    companion object {
        const val IDENTITY_PREFIX: String = "link://"
        const val CUSTOM_LINK_IDENTITY_PREFIX: String = "md-link://"
    }
}
