package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A getting started UI extension of an application in a permission context, as the service returns it.
 */
@ApiSerializable
class GettingStartedUiExtensionApi
