/*
 * Publishes the organization's available right codes as a loading property. A coroutine on the Ui
 * dispatcher first shows the copy cached in the "OrgSettingsVm" substorage. It then asks the
 * server for org settings and writes the fresh list back to that cache before publishing it.
 */
package circlet.workspaces

import circlet.client.api.impl.settings
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.priratia.catch
import platform.common.CommonFlags
import runtime.Ui
import runtime.json.asArray
import runtime.json.jsonArrayNode
import runtime.json.mapArray
import runtime.json.string
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

class OrgSettingsVmImpl(
    apiVersionsVm: ApiVersionsVm,
    client: KCircletClient,
    override val lifetime: Lifetime,
) : Lifetimed, OrgSettingsVm {
    private val storage = client.persistence.substorage("OrgSettingsVm")

    /**
     * Starts as Loading and may become Loaded twice: first with the cached rights, then with the
     * server result.
     */
    override val allRights: MutableProperty<LoadingValue<Set<String>?>> =
        mutableProperty(LoadingValue.Loading)

    init {
        launch(lifetime, Ui) {
            log.catch {
                val onDiskRights = storage
                    .getJson("allRights")
                    ?.asArray()
                    ?.mapArray { string() }
                    ?.toSet()
                // With nothing on disk, the property stays Loading until the server step below
                // sets it.
                if (onDiskRights != null) {
                    allRights.value = LoadingValue.Loaded(onDiskRights)
                }
            }

            log.catch {
                val actualAllRights = apiVersionsVm.ifApiFlagGranted(CommonFlags.obsolete_v2023_2) {
                    client.api.settings().getOrgSettings()
                }?.availableRightsCodes

                // A null result is not written, so the older cache stays on disk for the next
                // start.
                if (actualAllRights != null) {
                    storage.putJson(
                        "allRights",
                        jsonArrayNode {
                            actualAllRights.forEach(::push)
                        },
                    )
                }
                // Set even when null, so a cached set shown earlier is replaced by Loaded(null).
                allRights.value = LoadingValue.Loaded(actualAllRights?.toSet())
            }
        }
    }
}
