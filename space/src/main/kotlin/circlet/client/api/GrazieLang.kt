package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A language of the grammar checker, as the service sends it.
 */
@ApiSerializable
class GrazieLang
