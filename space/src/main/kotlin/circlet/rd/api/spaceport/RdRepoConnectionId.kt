package circlet.rd.api.spaceport

/**
 * The id of a repository connection.
 */
typealias RdRepoConnectionId = String
