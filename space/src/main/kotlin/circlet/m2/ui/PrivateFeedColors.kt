package circlet.m2.ui

import circlet.client.api.PrivateFeedColor

/**
 * The color a private feed is drawn in, as an RGB hex string.
 */
val PrivateFeedColor.hex: String
    get() = when (this) {
        // Each hex must stay distinct, since toPrivateFeedColor maps a hex back to the first color
        // that matches it.
        PrivateFeedColor.GRAY -> "#8c8c8c"
        PrivateFeedColor.RED -> "#e5484d"
        PrivateFeedColor.ORANGE -> "#f76b15"
        PrivateFeedColor.YELLOW -> "#e2a336"
        PrivateFeedColor.GREEN -> "#30a46c"
        PrivateFeedColor.TEAL -> "#12a594"
        PrivateFeedColor.BLUE -> "#3e63dd"
        PrivateFeedColor.PURPLE -> "#8e4ec6"
        PrivateFeedColor.PINK -> "#d6409f"
    }

/**
 * The private feed color drawn in the given hex color (case ignored); gray for any other.
 */
fun toPrivateFeedColor(color: String): PrivateFeedColor =
    PrivateFeedColor.entries.firstOrNull { it.hex.equals(color, ignoreCase = true) } ?: PrivateFeedColor.GRAY
