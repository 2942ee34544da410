/*
 * Keeps the UI's lists of starred items in reactive properties, one list and one ready flag per
 * item kind, and lets callers star, unstar or look up a single item. The init block starts one ui
 * coroutine per kind, each tied to lifetime, which looks up that kind's star arena and reacts to
 * batches of server-side changes. Teams and profiles are also read straight from arena records,
 * keeping only records whose starred flag is set. star writes the record into the arena first,
 * then calls the star API, then publishes a StarEvent.
 */
package circlet.star

import circlet.client.api.PR_Project
import circlet.client.api.PeopleArena
import circlet.client.api.StarRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.client.api.impl.star
import circlet.client.api.starArenaId
import circlet.common.star.StarredItemKind
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import circlet.platform.client.UpdateKind
import circlet.platform.client.durableFlux
import circlet.platform.client.property
import circlet.platform.client.records
import circlet.platform.client.resolveOrFetch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.filter
import runtime.reactive.forEachAndImmediate
import runtime.reactive.mutableProperty
import runtime.reactive.whenTrue
import runtime.ui

class StarVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    private val featureFlags: FeatureFlagsProvider
) : Lifetimed {
    /**
     * Teams and profiles are held as Refs built from record ids, projects as PR_Project objects
     * and the remaining kinds as plain strings; every list starts empty.
     */
    val starredTeams = mutableProperty<List<Ref<TD_Team>>>(listOf())
    val starredProfiles = mutableProperty<List<Ref<TD_MemberProfile>>>(listOf())
    val starredProjects = mutableProperty<List<PR_Project>>(listOf())
    val starredRepositories = mutableProperty<List<String>>(listOf())
    val starredTopics = mutableProperty<List<String>>(listOf())
    val starredJobs = mutableProperty<List<String>>(listOf())
    val starredHostingSites = mutableProperty<List<String>>(listOf())
    val starredDeployTargets = mutableProperty<List<String>>(listOf())

    /**
     * Where this class sets a ready flag from its own list (teams, profiles), the flag becomes
     * true only when the list is non-empty, so zero starred items leaves it false.
     */
    val starredTeamsReady = mutableProperty<Boolean>(false)
    val starredProfilesReady = mutableProperty<Boolean>(false)
    val starredProjectsReady = mutableProperty<Boolean>(false)
    val starredRepositoriesReady = mutableProperty<Boolean>(false)
    val starredTopicsReady = mutableProperty<Boolean>(false)
    val starredJobsReady = mutableProperty<Boolean>(false)
    val starredHostingSitesReady = mutableProperty<Boolean>(false)
    val starredDeployTargetsReady = mutableProperty<Boolean>(false)

    /**
     * Holds the last star or unstar made through star(); stays null until the first call
     * completes.
     */
    val starEvent = mutableProperty<StarEvent?>(null)
    val starredTeamMembers = mutableProperty<Set<String>>(setOf())
    val starredTeamMembersReady = mutableProperty<Boolean>(false)

    init {
        launch(lifetime, ui) {
            // The team arena is looked up with a trace label, and the team arena itself is looked
            // up right after, before any records are mapped.
            val starredTeamArena = client.arena.lookupArena(starArenaId(StarredItemKind.Team), trace = "StarVm")
            client.arena.lookupArena(TeamArena.prefix)

            val batchsr = starredTeamArena.ready
            // Team records are read only once the arena's ready property turns true, and the
            // subscription lasts as long as lifetime.
            batchsr.whenTrue(lifetime) {
                // Example: records a (starred), b (not starred) and c (starred) give Refs for a
                // and c under TeamArena.prefix, in the order records() yields them.
                starredTeams.value = starredTeamArena.records<StarRecord>().filter { it.starred }.map { Ref<TD_Team>(it.id, TeamArena.prefix, client.arena as RefResolver) }.toList()
                starredTeamsReady.value = starredTeams.value.isNotEmpty()

                // Only batches whose kind is CHANGES_ON_SERVER get past the filter.
                starredTeamArena.batchUpdates
                    .filter { it.kind == UpdateKind.CHANGES_ON_SERVER }
                    .forEachAndImmediate(lifetime, Unit) {
                        // Each accepted batch launches its own ui coroutine, so handlers for
                        // several batches can run in overlapping fashion.
                        launch(lifetime, ui, block = StarVmClosure1x1x4x1(this@StarVm))
                    }
            }
        }

        launch(lifetime, ui) {
            durableFlux(lifetime, client, StarVmClosure2x1(this@StarVm), StarVmClosure2x2(this@StarVm))
        }

        launch(lifetime, ui) {
            // The timing mark starts before the arena lookup, so the measured span includes it.
            val loadStarredProfilesMark = UserTiming.start("StarredProfiles.load")

            val starredProfilesArena = client.arena.lookupArena(starArenaId(StarredItemKind.Profile))

            client.arena.lookupArena(PeopleArena.prefix)

            // Unlike teams, profile records are read at once, without waiting on the arena's ready
            // property.
            starredProfiles.value = starredProfilesArena.records<StarRecord>().filter { it.starred }.map { Ref<TD_MemberProfile>(it.id, PeopleArena.prefix, client.arena as RefResolver) }.toList()
            starredProfilesReady.value = starredProfiles.value.isNotEmpty()
            // The mark ends here only if starred profiles were found; in either case the same mark
            // is also passed to the closure below.
            if (starredProfilesReady.value) {
                UserTiming.end(loadStarredProfilesMark)
            }

            starredProfilesArena.batchUpdates
                .filter { it.kind == UpdateKind.CHANGES_ON_SERVER }
                .forEachAndImmediate(lifetime, Unit) {
                    launch(lifetime, ui, block = StarVmClosure3x4x1(this@StarVm, loadStarredProfilesMark))
                }
        }

        launch(lifetime, ui) {
            // The coroutines for projects, topics, repositories, jobs, hosting sites and deploy
            // targets share one pattern: look up the kind's arena, then launch a closure for each
            // server-change batch, with no direct read of records here.
            val starredProjectsArena = client.arena.lookupArena(starArenaId(StarredItemKind.Project), trace = "StarVm")

            starredProjectsArena.batchUpdates
                .filter { it.kind == UpdateKind.CHANGES_ON_SERVER }
                .forEachAndImmediate(lifetime, Unit) {
                    launch(lifetime, ui, block = StarVmClosure4x2x1(this@StarVm))
                }
        }

        launch(lifetime, ui) {
            val starredTopicsArena = client.arena.lookupArena(starArenaId(StarredItemKind.Topic), trace = "StarVm")

            starredTopicsArena.batchUpdates
                .filter { it.kind == UpdateKind.CHANGES_ON_SERVER }
                .forEachAndImmediate(lifetime, Unit) {
                    launch(lifetime, ui, block = StarVmClosure5x2x1(this@StarVm))
                }
        }

        launch(lifetime, ui) {
            val starredRepistoriesArena = client.arena.lookupArena(starArenaId(StarredItemKind.CodeRepository), trace = "StarVm")

            starredRepistoriesArena.batchUpdates
                .filter { it.kind == UpdateKind.CHANGES_ON_SERVER }
                .forEachAndImmediate(lifetime, Unit) {
                    launch(lifetime, ui, block = StarVmClosure6x2x1(this@StarVm))
                }
        }

        launch(lifetime, ui) {
            val starredJobsArena = client.arena.lookupArena(starArenaId(StarredItemKind.AutomationJob), trace = "StarVm")

            starredJobsArena.batchUpdates
                .filter { it.kind == UpdateKind.CHANGES_ON_SERVER }
                .forEachAndImmediate(lifetime, Unit) {
                    launch(lifetime, ui, block = StarVmClosure7x2x1(this@StarVm))
                }
        }

        launch(lifetime, ui) {
            val starredHostingSitesArena = client.arena.lookupArena(starArenaId(StarredItemKind.HostingSite), trace = "StarVm")

            starredHostingSitesArena.batchUpdates
                .filter { it.kind == UpdateKind.CHANGES_ON_SERVER }
                .forEachAndImmediate(lifetime, Unit) {
                    launch(lifetime, ui, block = StarVmClosure8x2x1(this@StarVm))
                }
        }

        launch(lifetime, ui) {
            val starredDeployTargetsArena = client.arena.lookupArena(starArenaId(StarredItemKind.DeployTarget), trace = "StarVm")

            starredDeployTargetsArena.batchUpdates
                .filter { it.kind == UpdateKind.CHANGES_ON_SERVER }
                .forEachAndImmediate(lifetime, Unit) {
                    launch(lifetime, ui, block = StarVmClosure9x2x1(this@StarVm))
                }
        }
    }

    suspend fun status(target: String, kind: StarredItemKind): Property<StarRecord> {
        // The Ref is keyed by target within the arena for the given kind, so the same target under
        // two kinds gives two separate records.
        val id = Ref<StarRecord>(target, starArenaId(kind), client.arena as RefResolver)
        return id.resolveOrFetch().property(client)
    }

    suspend fun star(target: String, kind: StarredItemKind, starred: Boolean) {
        // syntheticProfileId is filled with the same target value as id.
        val record = StarRecord(id = target, kind = kind, starred = starred, syntheticProfileId = target)
        // The arena gets the record before the server call. If the API call throws, starEvent is
        // left unchanged.
        client.arena.lookupArena(starArenaId(kind)).applyOptimisticUpdate(record)

        // The starred flag picks the call. For example, star("x", kind, false) builds a record
        // with starred = false and calls addUnstar.
        if (starred) star(client.api).addStar(target, kind) else star(client.api).addUnstar(target, kind)
        starEvent.value = StarEvent(target, kind, starred)
    }
}
