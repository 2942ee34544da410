package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.Ref

/**
 * How refs are asked from the server and how the answers go back to the callers.
 */
interface ResolveStrategy {
    suspend fun resolve(refs: List<Ref<*>>): ResolveRefsResponse

    /**
     * Every request's continuation needs resuming here, or its caller stays suspended.
     */
    suspend fun resume(requests: List<ResolveRefsRequest>, responses: List<ResolveRefsResponse>)
}
