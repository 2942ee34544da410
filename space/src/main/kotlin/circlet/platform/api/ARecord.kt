package circlet.platform.api

/**
 * A record of an arena: the unit the client keeps, resolves refs to and gets updates of.
 */
interface ARecord {
    val id: String
    val arenaId: String
    val archived: Boolean
    val temporaryId: String?
}
