package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The kind of item a reaction taken by its plain id belongs to, as the reactions API receives it.
 */
@ApiSerializable
class ReactionsGroup
