/*
 * Declares a suspending HTTP API, mounted on a profiles resource path, for listing and ending a
 * profile's authentication sessions, plus two sign-out calls. The whole interface is marked
 * deprecated and hidden. Only the list and delete methods carry Rest mappings and documentation;
 * signOut and signOutAll carry just an empty Rights annotation.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

@HttpApi(resource = "team-directory/profiles/authentication-sessions")
@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
interface AuthenticationSessions : Api {

    @Rest.Query("{owner}")
    @HttpApiDoc(doc = "Get the current authentication sessions for a given profile ID")
    @DefaultParameterValues
    suspend fun authenticationSessions(owner: ProfileIdentifier): List<ES_AuthenticationSession>

    /**
     * Both owner and sessionId come from the path, so a session is always addressed within one
     * profile's resource.
     */
    @Rest.Delete("{owner}/{sessionId}", displayName = "Terminate own authentication session")
    @HttpApiDoc(doc = "Terminate an existing authentication session. Doing so will close the session and log out.")
    @DefaultParameterValues
    suspend fun removeAuthenticationSession(owner: ProfileIdentifier, sessionId: String)

    @Rights()
    suspend fun signOut()

    @Rights()
    suspend fun signOutAll()
}
