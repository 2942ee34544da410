package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * An item of the list of a drop-down button.
 */
@ApiSerializable
class MCButtonDropDownItem
