package circlet.platform.api.services

/**
 * etag is the state the client holds; loadFully asks for all records.
 */
data class LoadArenaRequest(val arenaId: String, val etag: String, val loadFully: Boolean)
