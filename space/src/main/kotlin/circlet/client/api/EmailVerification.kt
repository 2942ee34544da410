package circlet.client.api

import circlet.platform.api.Api

/**
 * The verification of members' email addresses and the welcome emails.
 */
interface EmailVerification : Api {
    /**
     * These lookups are keyed by profile id; the actions below take an email address instead.
     */
    suspend fun profileActiveVerifiedEmails(profileId: String): Array<TD_ProfileEmail>
    suspend fun profileBlockedEmails(profileId: String): Array<EV_ProfileBlockedEmail>
    suspend fun profileEmailVerificationRequests(profileId: String): Array<EV_ProfileEmailVerificationRequest>
    suspend fun profileVerifiedEmails(profileId: String): Array<EV_ProfileVerifiedEmail>
    suspend fun profileWelcomeEmails(profileId: String): Array<WE_ProfileWelcomeEmail>
    suspend fun resendWelcomeEmail(email: String)
    suspend fun sendVerificationEmail(email: String)
    suspend fun unblockEmail(email: String)
    /**
     * Takes the uuid, not the address, and returns the outcome as a result.
     */
    suspend fun verifyEmailByUuid(uuid: String): EmailVerificationResult
}

