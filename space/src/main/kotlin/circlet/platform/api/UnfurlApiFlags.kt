package circlet.platform.api

import platform.common.ApiFlag
import platform.common.ApiFlags

/**
 * API flags of link previews (unfurls): what older servers lack.
 */
object UnfurlApiFlags : ApiFlags("unfurl") {
    /**
     * The server tells an unfurl's view type, so a removed preview is kept as hidden rather than dropped.
     */
    object UnfurlViewTypes : ApiFlag(1, UnfurlApiFlags, null)
}
