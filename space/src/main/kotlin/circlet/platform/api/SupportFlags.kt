package circlet.platform.api

import circlet.platform.api.oauth.OpenSet

/**
 * The flags as a bit set, bit [ClientSupportFlag.order] for each flag; all flags: a single 0xFF byte.
 */
fun encode(features: OpenSet<ClientSupportFlag>): ByteArray = when (features) {
    // No flags: no bytes at all.
    OpenSet.None -> ByteArray(0)
    OpenSet.All -> byteArrayOf(0xFF.toByte())
    is OpenSet.Specific -> {
        // An empty specific set gives 0 here, so it encodes as one zero byte.
        val max = features.values.maxOfOrNull { it.order } ?: 0
        val bytes = ByteArray(max / 8 + 1)
        // Orders 0 and 9 give two bytes: 0x01, then 0x02.
        features.values.forEach { bytes[it.order / 8] = (bytes[it.order / 8].toInt() or (1 shl (it.order % 8))).toByte() }
        bytes
    }
}
