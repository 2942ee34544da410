package circlet.platform.client

import platform.common.ApiFlag

/**
 * Learns of the API flags the server lacks.
 */
interface ApiFlagChecker {
    /**
     * Called on each check that finds no grant, so one flag may be reported many times.
     */
    fun reportMissingApiFlag(apiFlag: ApiFlag)
}
