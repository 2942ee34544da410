package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The unfurl (preview) of a link, with the text it shows (the link itself where it has none) and its details when
 * there are any, and the ways of showing it the author chose (none where the author left the default), and the icon it shows, if any.
 */
@ApiSerializable
class Unfurl(
    val link: String,
    val onlyForCustomLinks: Boolean?,
    val text: String = link,
    val details: UnfurlDetails? = null,
    val viewTypes: List<UnfurlViewType>? = null,
    val icon: String? = null
) {
    /**
     * An unfurl the client makes itself: [title] shown for [url], with the icon named [icon].
     */
    constructor(title: String, url: String, icon: String, details: UnfurlDetails?) :
        this(link = url, onlyForCustomLinks = null, text = title, details = details, icon = icon)
}
