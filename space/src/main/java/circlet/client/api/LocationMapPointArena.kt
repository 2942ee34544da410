/*
 * Registers location map points as a platform arena using the prefix map-pnt.
 */
package circlet.client.api

import circlet.platform.api.Arena

object LocationMapPointArena : Arena<TD_LocationMapPoint> {
    override val prefix: String = "map-pnt"
    override val single: Boolean = true
}
