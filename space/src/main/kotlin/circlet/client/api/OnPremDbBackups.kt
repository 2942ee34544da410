package circlet.client.api

import circlet.platform.api.Api
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

/**
 * Database dumps of an on-premises installation: listed, made, restored and deleted, with the
 * progress of a dump or restore pushed on a channel.
 */
interface OnPremDbBackups : Api {
    suspend fun deleteDbDump(name: String)
    /**
     * The channel's elements are nullable, so readers of dump or restore progress must handle
     * null.
     */
    suspend fun dumpDb(lifetime: LifetimeSource, dumpName: String): ReceiveChannel<DbDumpProgressDTO?>
    suspend fun listDbDumps(): List<DbDumpDTO>
    suspend fun restoreDb(lifetime: LifetimeSource, dumpName: String): ReceiveChannel<DbDumpProgressDTO?>
}

