package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A database backup of an on-premises installation.
 */
@ApiSerializable
class DbDumpDTO
