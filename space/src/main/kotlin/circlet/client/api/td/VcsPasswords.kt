package circlet.client.api.td

import circlet.platform.api.Api
import circlet.client.api.ProfileIdentifier

/**
 * The passwords members use for the VCS hosting.
 */
interface VcsPasswords : Api {
    /**
     * Every call names the member whose VCS hosting password it deletes, reads or sets.
     */
    suspend fun deleteVcsPassword(profile: ProfileIdentifier)
    suspend fun getVcsPassword(profile: ProfileIdentifier): VcsHostingPassword
    suspend fun setVcsPassword(profile: ProfileIdentifier, password: String)
}
