package circlet.platform.api.services

/**
 * The arenas' service in its experimental form: the records of refs with their arenas' etags.
 */
interface RefServiceExperimental {
    /**
     * Takes ResolveRefRequest rather than bare refs, unlike RefService.resolveRecordsWithEtags.
     */
    suspend fun resolveRecordsWithEtags(refs: List<ResolveRefRequest>, skippedArenas: List<String>?): List<ResolveRefsResponse>
}
