package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * Names who is given access to packages.
 */
@ApiSerializable
class PackagesAccessRecipientIdentifier
