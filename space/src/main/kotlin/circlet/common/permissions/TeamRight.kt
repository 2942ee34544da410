package circlet.common.permissions

/**
 * A right within a team.
 */
interface TeamRight : Right
