package circlet.client.api

import circlet.platform.api.RefResolver

/**
 * What a channel's contact needs to name itself: the resolver of its refs, the current member's id
 * and whether a channel name takes its prefix.
 */
class ContactInfoContext(val resolver: RefResolver?, val me: String, val withPrefix: Boolean = false)
