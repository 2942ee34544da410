package circlet.client.api.auth.modules

import circlet.platform.api.Api

/**
 * Signing up with an address of the organization's e-mail domain.
 */
interface SignUpWithEmailDomain : Api {
    /**
     * Takes a full address, not a bare domain.
     */
    suspend fun enableSignUpWithEmailDomain(email: String)
    suspend fun getMyBusinessEmails(): List<String>
}
