package circlet.client.api

/**
 * The identity of a link's unfurl: the link under the prefix of plain links, or of links written as
 * custom (markdown) links when the unfurl shows only for those.
 */
fun unfurlIdentity(link: String, onlyForCustomLinks: Boolean?): String =
    (if (onlyForCustomLinks == true) UnfurlAttachment.CUSTOM_LINK_IDENTITY_PREFIX else UnfurlAttachment.IDENTITY_PREFIX) + link
