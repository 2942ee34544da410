package circlet.m2.extensions

/**
 * Whether the current member may react to an item and see its reactions.
 */
data class ReactionsPermissions(val canAddReactions: Boolean, val canViewReactions: Boolean)
