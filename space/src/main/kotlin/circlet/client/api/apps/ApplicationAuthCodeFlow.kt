package circlet.client.api.apps

import circlet.platform.api.Api

/**
 * Tokens that applications get for the user through the authorization code flow.
 */
interface ApplicationAuthCodeFlow : Api {
    suspend fun issueRefreshTokenAndSendItToTheApp(application: ApplicationIdentifier, scope: String): ApplicationExecutionResult
    suspend fun issueUserToken(application: ApplicationIdentifier, scope: String): String
    /**
     * Like issueUserToken, but gives an IssueUserTokenResult instead of a bare token.
     */
    suspend fun tryIssueUserToken(application: ApplicationIdentifier, scope: String): IssueUserTokenResult
}

