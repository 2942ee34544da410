/*
 * Exposes the profile's nav-bar projects as a loading property and removes them optimistically.
 * The profile's arena loads first, the nav-bar record is resolved from it and watched, and the
 * list is derived from that record. Removal edits the arena copy before the server call and
 * restores the old record if the call throws.
 */
package circlet.projects

import circlet.client.api.NavBarProjectsArena
import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileNavBarProjects
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.settings
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.id
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.nullableProperty
import circlet.platform.client.resolveOrFetchOrNull
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.awaitLoaded
import runtime.reactive.flatMapLoading
import runtime.reactive.load
import runtime.reactive.mapLoading
import runtime.reactive.property.map

class NavBarProjectsVMImpl(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val myProfileId: String
) : NavBarProjectsVM,
    Lifetimed {

    private val arena: LifetimedLoadingProperty<ClientArena> = load {
        client.arena.lookupArena(id(NavBarProjectsArena, myProfileId))
    }

    /**
     * Resolves or fetches the record once, then watches it in the arena, null while absent.
     */
    private val record: LoadingProperty<Property<ProfileNavBarProjects?>> = mapLoading(arena) {
        val ref = Ref<ProfileNavBarProjects>(myProfileId, it.arenaId, (client.arena as RefResolver))
        ref.resolveOrFetchOrNull()
        ref.nullableProperty(it)
    }

    /**
     * A missing record yields an empty list rather than null.
     */
    override val projects: LoadingProperty<List<Ref<PR_Project>>> = flatMapLoading(record) {
        map(it) { r ->
            r?.projects ?: emptyList()
        }
    }

    override suspend fun remove(projectId: String) {
        val a = arena.awaitLoaded()
        val rec = record.awaitLoaded().value
        // Drops refs with this id; with no loaded record, only the server call runs.
        val nextRecord = rec?.copy(projects = rec.projects.filter { it.id != projectId })
        if (nextRecord != null) {
            a.applyOptimisticUpdate(nextRecord)
        }

        try {
            val settings = client.api.settings()
            settings.removeNavBarProject(ProfileIdentifier.Me, ProjectIdentifier.Id(projectId))
        } catch (ex: Exception) {
            // revert
            if (rec != null) {
                // Restores the record captured before removal; the exception is not rethrown, so
                // callers see no failure.
                a.applyOptimisticUpdate(rec)
            }
        }
    }
}
