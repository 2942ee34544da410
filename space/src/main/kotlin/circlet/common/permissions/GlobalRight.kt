package circlet.common.permissions

/**
 * A right over the whole organization.
 */
interface GlobalRight : Right
