package circlet.platform.client.circlet.platform.client.arenas

/**
 * Names the two kinds of ArenaUpdateRequest without their data.
 */
enum class ArenaUpdateRequestType { Connect, Update }
