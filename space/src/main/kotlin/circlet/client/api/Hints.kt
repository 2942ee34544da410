package circlet.client.api

import circlet.platform.api.Api

/**
 * The hints of the user interface and which ones the user has seen.
 */
interface Hints : Api {
    /**
     * Marks the hint called [name] as seen by the signed-in user.
     */
    suspend fun hintSettings(): List<HintSetting>
    suspend fun myVisitedHints(): List<String>
    suspend fun resetVisitedHints()
    suspend fun updateHintSettings(name: String, enabled: Boolean): HintSetting
    suspend fun visitHint(name: String)
}
