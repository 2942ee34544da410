package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The progress of a database dump or restore.
 */
@ApiSerializable
class DbDumpProgressDTO
