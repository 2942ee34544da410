package circlet.teams

import circlet.client.api.TD_LocationMapPoint

/**
 * An item the location map marks at one of its points.
 */
data class MarkedMapItem(val point: TD_LocationMapPoint)
