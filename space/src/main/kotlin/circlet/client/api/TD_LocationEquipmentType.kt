package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A kind of equipment that locations can have, as the team directory lists them.
 */
@ApiSerializable
class TD_LocationEquipmentType
