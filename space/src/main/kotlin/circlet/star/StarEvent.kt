package circlet.star

import circlet.common.star.StarredItemKind

/**
 * A star set or taken off an item ([target]) of a kind, once the service took it.
 */
data class StarEvent(val target: String, val kind: StarredItemKind, val starred: Boolean)
