package circlet.client.api

/**
 * The kind of a project's team.
 */
enum class ProjectTeamType
