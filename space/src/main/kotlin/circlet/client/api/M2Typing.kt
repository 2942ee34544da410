package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A typing notification of a channel: [profile] has started typing, or has stopped when [stop] is
 * true.
 */
@ApiSerializable
class M2Typing(val profile: Ref<TD_MemberProfile>, val stop: Boolean?)
