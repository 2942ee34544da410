package circlet.common.star

/**
 * A kind of item that a member can star.
 */
enum class StarredItemKind
