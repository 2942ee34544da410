package circlet.platform.api

/**
 * Extra data of a packet: the extension classes its payload needs; [pushId] names the flux whose
 * pushes a call starts or a push belongs to.
 */
data class PacketMeta(val extensionClasses: Array<String>? = null, val pushId: String? = null)
