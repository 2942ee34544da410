package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.UnfurlDetails
import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a link unfurl that shows a profile: the [member]'s.
 */
@ApiSerializable
class UnfurlDetailsProfile(val member: Ref<TD_MemberProfile>) : UnfurlDetails
