/*
 * Keeps the current user's rights as reactive properties: one set of user-wide rights, plus
 * per-team, per-profile and per-ns maps from a key to a set of rights. A single UI coroutine,
 * started on construction, first restores each of the four from client persistence. It then
 * subscribes to four durable flux sources, and the handler for each is built around this instance.
 * If all four cached values loaded, there is a pause before those subscriptions start.
 * isExistingPermission is answered separately, from the organization settings' set of all rights.
 */
package circlet.permissions

import circlet.platform.client.KCircletClient
import circlet.platform.client.durableInitializedFluxSource
import circlet.platform.client.persistence
import circlet.workspaces.OrgSettingsVm
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.priratia.isShutdownInProgress
import runtime.Ui
import runtime.json.asArray
import runtime.json.getArray
import runtime.json.getString
import runtime.json.mapArray
import runtime.json.map
import runtime.reactive.LoadingValue
import runtime.reactive.XTrackable
import runtime.reactive.launchForEach
import runtime.reactive.live
import runtime.reactive.mutableProperty

class PermissionsVmImpl(
    override val lifetime: Lifetime,
    override val meId: String,
    client: KCircletClient,
    private val orgSettings: OrgSettingsVm?
) : Lifetimed, PermissionsVm {
    override val storage = client.persistence("PermissionsVM", FeatureFlagsVmPersistenceKey)
    /**
     * Each ready flag starts false and turns true only after its cached value has been read and
     * parsed here; it stays false when the key is missing or parsing fails.
     */
    override val userRightsReady = mutableProperty(false)
    override val teamRightsReady = mutableProperty(false)
    override val profileRightsReady = mutableProperty(false)
    override val nsRightsReady = mutableProperty(false)
    override val state = mutableProperty(0)
    override val userRights = mutableProperty<Set<String>>(emptySet())
    override val teamRights = mutableProperty<Map<String, Set<String>>>(emptyMap())
    override val profileRights = mutableProperty<Map<String, Set<String>>>(emptyMap())
    override val nsRights = mutableProperty<Map<String, Set<String>>>(emptyMap())

    init {
        // The four restores run in order, then the subscriptions start, all in one coroutine bound
        // to the lifetime.
        launch(lifetime, Ui) {
            try {
                // A missing key yields null, so the property keeps its empty default. A null array
                // element makes getString()!! throw before the assignment, which leaves the value
                // unchanged and the flag false.
                storage.getJson("userRights")?.let {
                    userRights.value = it.asArray().mapArray { getString()!! }.toSet()
                    userRightsReady.value = true
                }
            } catch (th: Throwable) {
                // Cancellation and interruption are rethrown so that ending the lifetime stops the
                // coroutine. Other failures are logged, as a warning during shutdown and an error
                // otherwise, and loading moves on to the next key.
                if (th is InterruptedException || th is CancellationException) {
                    throw th
                }
                if (isShutdownInProgress()) {
                    log.warn(th)
                } else {
                    log.error(th)
                }
            }
            try {
                storage.getJson("teamRights")?.let {
                    // Each cached entry is an object with a team field and a rights array, e.g.
                    // [{"team":"t1","rights":["a","b"]}] becomes {t1: {a, b}}; when a team
                    // repeats, toMap keeps the last entry.
                    teamRights.value = it.asArray().mapArray {
                        map {
                            getString("team") to getArray("rights").mapArray { getString()!! }.toSet()
                        }
                    }.toMap()
                    teamRightsReady.value = true
                }
            } catch (th: Throwable) {
                if (th is InterruptedException || th is CancellationException) {
                    throw th
                }
                if (isShutdownInProgress()) {
                    log.warn(th)
                } else {
                    log.error(th)
                }
            }
            try {
                storage.getJson("profileRights")?.let {
                    // Same shape as teamRights, keyed by the profile field.
                    profileRights.value = it.asArray().mapArray {
                        map {
                            getString("profile") to getArray("rights").mapArray { getString()!! }.toSet()
                        }
                    }.toMap()
                    profileRightsReady.value = true
                }
            } catch (th: Throwable) {
                if (th is InterruptedException || th is CancellationException) {
                    throw th
                }
                if (isShutdownInProgress()) {
                    log.warn(th)
                } else {
                    log.error(th)
                }
            }
            try {
                storage.getJson("nsRights")?.let {
                    // Same shape again, keyed by the ns field.
                    nsRights.value = it.asArray().mapArray {
                        map {
                            getString("ns") to getArray("rights").mapArray { getString()!! }.toSet()
                        }
                    }.toMap()
                    nsRightsReady.value = true
                }
            } catch (th: Throwable) {
                if (th is InterruptedException || th is CancellationException) {
                    throw th
                }
                if (isShutdownInProgress()) {
                    log.warn(th)
                } else {
                    log.error(th)
                }
            }
            // The delay(5000) applies only when every cache loaded; if any key was missing or
            // failed, subscribing starts at once.
            if (profileRightsReady.value && userRightsReady.value && teamRightsReady.value && nsRightsReady.value) {
                delay(5000)
            }

            // Each source is consumed on Ui for the whole lifetime.
            client.durableInitializedFluxSource(PermissionsVmImplClosure1x5(client))
                .launchForEach(lifetime, Ui, body = PermissionsVmImplClosure1x6(this@PermissionsVmImpl))
            client.durableInitializedFluxSource(PermissionsVmImplClosure1x7(client))
                .launchForEach(lifetime, Ui, body = PermissionsVmImplClosure1x8(this@PermissionsVmImpl))
            client.durableInitializedFluxSource(PermissionsVmImplClosure1x9(client))
                .launchForEach(lifetime, Ui, body = PermissionsVmImplClosure1x10(this@PermissionsVmImpl))

            client.durableInitializedFluxSource(PermissionsVmImplClosure1x11(client))
                .launchForEach(lifetime, Ui, body = PermissionsVmImplClosure1x12(this@PermissionsVmImpl))
        }
    }

    override fun isExistingPermission(rightUniqueCode: String): (XTrackable) -> Boolean =
        live {
            // Until orgSettings exists and allRights is in the Loaded state, every code is
            // reported as not existing.
            val rightsLoaded = orgSettings?.allRights?.live as? LoadingValue.Loaded<Set<String>?>
                ?: return@live false
            // A loaded but null set counts any code as existing; otherwise set membership decides.
            rightsLoaded.value?.contains(rightUniqueCode) ?: true
        }
}
