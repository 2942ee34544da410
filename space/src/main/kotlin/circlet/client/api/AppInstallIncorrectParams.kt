package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An application installation whose parameters are incorrect.
 */
@ApiSerializable
class AppInstallIncorrectParams
