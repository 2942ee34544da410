/*
 * Declares the suspending API for warmup parameters: create returns a reference to the new record,
 * delete and update each target one parameter by id, and list returns the parameters for a project
 * key.
 */
package circlet.rd.api.spaceport

import circlet.client.api.ProjectKey
import circlet.platform.api.Api
import circlet.platform.api.Ref

interface RdWarmupParametersService : Api {

    suspend fun create(parameter: RdCreateWarmupParameter): Ref<RdWarmupParameter>

    suspend fun delete(parameterId: String)

    suspend fun update(parameterId: String, update: RdUpdateWarmupParameter)

    suspend fun list(namespaceKey: ProjectKey): List<RdWarmupParameter>
}
