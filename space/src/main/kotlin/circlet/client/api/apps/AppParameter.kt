package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A parameter an application stores for the organization or a profile.
 */
@ApiSerializable
class AppParameter
