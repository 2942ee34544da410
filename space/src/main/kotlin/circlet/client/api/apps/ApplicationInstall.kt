package circlet.client.api.apps

import circlet.client.api.AppPreset
import circlet.platform.api.Api

/**
 * What installing an application from a preset takes.
 */
interface ApplicationInstall : Api {
    /**
     * Gives the install details for the one preset, [appPreset].
     */
    suspend fun appInstallInfo(appPreset: AppPreset): AppInstallInfo
}

