package circlet.platform.api

import circlet.platform.client.IArenaRecord

/**
 * A record of an arena: the unit the client keeps, resolves refs to and gets updates of.
 */
interface ARecord : IArenaRecord<String> {
    override val id: String
    /**
     * Together with id, this names the record: refs are built from the pair.
     */
    val arenaId: String
    val archived: Boolean
    val temporaryId: String?
}
