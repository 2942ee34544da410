package circlet.m2.extensions

import circlet.client.api.M2ChannelContactInfo

/**
 * Why the channel takes no new messages, or null while it takes them. Nothing is resolved, so only channels that
 * are read-only by their kind have a reason.
 */
fun M2ChannelContactInfo.getReadOnlyReason(): String? =
    if (isReadOnly(null)) "You can't post comments here" else null
