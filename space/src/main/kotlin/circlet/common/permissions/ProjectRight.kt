package circlet.common.permissions

/**
 * A right within a project.
 */
interface ProjectRight : Right
