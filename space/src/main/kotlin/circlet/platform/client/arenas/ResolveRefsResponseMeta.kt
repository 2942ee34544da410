package circlet.platform.client.circlet.platform.client.arenas

/**
 * Carries nothing itself; a response's meta is null by default.
 */
interface ResolveRefsResponseMeta
