package circlet.common.mentions

import runtime.routing.Location

/**
 * The link of [location], absolute on [hostUrl] when given; empty for no location.
 */
fun href(location: Location?, hostUrl: String? = null): String = location.href(hostUrl)
