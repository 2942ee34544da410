package circlet.platform.api.legal

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a member consented to.
 */
@ApiSerializable
class UserConsentInfo
