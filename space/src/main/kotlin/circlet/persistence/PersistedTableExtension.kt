package circlet.persistence

/**
 * More data written together with an update of a persisted table: [prepare] once the table's blocks are written,
 * [commit] once its meta is, [cleanup] once its unused blocks are deleted.
 */
interface PersistedTableExtension {
    suspend fun prepare()

    /**
     * Runs only after the meta write that follows prepare.
     */
    suspend fun commit()

    suspend fun cleanup()
}
