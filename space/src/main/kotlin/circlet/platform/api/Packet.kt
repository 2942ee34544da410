package circlet.platform.api

import runtime.json.JsonElement

/**
 * A packet of the client connection.
 */
interface Packet {
    val payload: JsonElement
    /**
     * Null when the packet carries neither extension classes nor a push id.
     */
    val meta: PacketMeta?
}
