package circlet.gotoEverything.providers

import circlet.gotoEverything.GotoItem

/**
 * The order of the go-to items of one source: heavier first, then by name ignoring case, then by
 * key, so equal weights keep a stable order.
 */
val gotoItemDefaultComparator: Comparator<GotoItem> =
    compareByDescending<GotoItem> { it.weight }
        .thenBy(String.CASE_INSENSITIVE_ORDER) { it.name }
        .thenBy { it.key }
