package runtime.persistence

import runtime.json.JsonElement

/**
 * The kept versions with every record as JSON.
 */
data class PersistentArenaStorageState(val meta: PersistedArenaMeta, val records: List<JsonElement>)
