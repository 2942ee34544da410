/*
 * Suspending API that lists personal parameters through myParameters and creates, updates or
 * deletes one by its RdParameterId; create returns the new id.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.Api

interface RdPersonalParametersService : Api {
    suspend fun myParameters(): List<RdPersonalParameter>

    suspend fun create(parameter: RdCreatePersonalParameterRequest): RdParameterId

    suspend fun delete(parameterId: RdParameterId)

    suspend fun update(parameterId: RdParameterId, update: RdUpdatePersonalParameterRequest)
}
