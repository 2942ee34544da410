package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * Who is given access to packages.
 */
@ApiSerializable
class PackagesAccessRecipient
