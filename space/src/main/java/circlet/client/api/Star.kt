/*
 * Declares the favorites service: adding or removing a starred entity by id and kind, and reading
 * the starred items of each category. The routed getters sit under the favorites path and each has
 * an empty rights list. Teams, profiles, projects and locations come back as typed references,
 * while repositories, jobs, documents and deployment targets come back as plain id strings. A few
 * methods have no HTTP annotation and return nullable lists or a lifetime-bound channel, so no
 * route is declared for them here.
 */
package circlet.client.api

import circlet.common.permissions.OptionalFeature
import circlet.common.star.StarredItemKind
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.annotations.HttpApiOptionalFeature
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import libraries.coroutines.extra.LifetimeSource

@OldHttpApi
@HttpApi("team-directory/profiles/favorites")
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", "2024-04-03", true)
interface Star : Api {
    @Rest.Create(displayName = "Add to favorites", generatedFunctionName = "addFavorite")
    @HttpApiDoc("Add an entity with the given `id` and of the given `kind` to favorites. For profiles this operation is called “follow” in the user interface.")
    @Rights(rights = [])
    suspend fun addStar(@HttpApiName("id") tid: String, kind: StarredItemKind)

    @Rest.Delete(displayName = "Remove from favorites", generatedFunctionName = "removeFavorite")
    @HttpApiDoc("Remove an entity with the given `id` and of the given `kind` from favorites. For profiles this operation is called “unfollow” in the user interface.")
    @Rights(rights = [])
    suspend fun addUnstar(@HttpApiName("id") tid: String, kind: StarredItemKind)

    @Http.Get("teams", displayName = "Get favorite teams")
    @HttpApiDoc("Favorite teams")
    @Rights(rights = [])
    suspend fun starredTeams(): List<Ref<TD_Team>>

    /**
     * There is no route for this call, and unlike the routed getters its result is nullable.
     */
    suspend fun membersOfStarredTeams(): List<Ref<TD_MemberProfile>>?

    suspend fun membersOfStarredTeamsAndSubteams(lifetime: LifetimeSource): InitializedChannel<List<String>, List<String>>

    @Http.Get("profiles", displayName = "Get followed profiles")
    @HttpApiDoc("Followed profiles")
    @Rights(rights = [])
    suspend fun starredMembers(): List<Ref<TD_MemberProfile>>

    @Http.Get("projects", displayName = "Get favorite projects")
    @HttpApiDoc("Favorite projects")
    @Rights(rights = [])
    suspend fun starredProjects(): List<Ref<PR_Project>>

    @Http.Get("locations", displayName = "Get favorite locations")
    @HttpApiDoc("Favorite locations")
    @Rights(rights = [])
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun starredLocations(): List<Ref<TD_Location>>

    @Http.Get("repositories", displayName = "Get favorite repositories")
    @HttpApiDoc("IDs of favorite code repositories")
    @Rights(rights = [])
    suspend fun starredRepositories(): List<String>

    /**
     * Like membersOfStarredTeams, topics and hosting sites have no route and return nullable
     * lists.
     */
    suspend fun starredTopics(): List<String>?

    @Http.Get("jobs", displayName = "Get favorite jobs")
    @HttpApiDoc("IDs of favorite jobs")
    @Rights(rights = [])
    suspend fun starredJobs(): List<String>

    suspend fun starredHostingSites(): List<String>?

    @Http.Get("documents", displayName = "Get favorite documents")
    @HttpApiDoc("IDs of favorite documents")
    @Rights(rights = [])
    suspend fun starredDocuments(): List<String>

    @Http.Get("deployment-targets", displayName = "Get favorite deployment targets")
    @HttpApiDoc("IDs of favorite deployment targets")
    @Rights(rights = [])
    suspend fun starredDeployTargets(): List<String>
}
