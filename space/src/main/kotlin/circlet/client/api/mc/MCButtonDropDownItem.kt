package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * An item of the list of a drop-down button, with the action it runs.
 */
@ApiSerializable
class MCButtonDropDownItem(val action: MCAction)
