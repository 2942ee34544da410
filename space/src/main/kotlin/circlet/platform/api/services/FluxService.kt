package circlet.platform.api.services

/**
 * Stops the fluxes the client no longer follows.
 */
interface FluxService {
    /**
     * Takes the ids of every flux to stop in one call.
     */
    suspend fun terminateFluxes(fluxIds: List<String>)
}
