package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A permission scope as the permission editor resolves it from its text.
 */
@ApiSerializable
class XScopeApi
