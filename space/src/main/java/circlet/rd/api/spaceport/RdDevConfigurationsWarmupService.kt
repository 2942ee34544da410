/*
 * Declares the warm-up operations for one dev environment template: listing its warm-up executions
 * and starting a new one, optionally on a branch.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.rd.api.warmup.Rd_WarmupExec

/**
 * The {devConfId} segment in the resource binds to each method's devConfId parameter, so every
 * call is scoped to a single template.
 */
@HttpApi(resource = "rd/dev-conf/{devConfId}/", hideAllEndpoints = true, internal = true)
@HttpApiDeprecated(since = "2024-04-03", message = "Candidate to be removed from CodeCanvas", hidden = true)
interface RdDevConfigurationsWarmupService : Api {
    @Http.Get("warmup", displayName = "Get warm-up by dev environment template id")
    @DefaultParameterValues(params = [])
    suspend fun getByDevConfId(devConfId: String): List<Ref<Rd_WarmupExec>>

    /**
     * Runs a warm-up for the template, on [branch] when it is set.
     */
    suspend fun runWarmup(devConfId: String, branch: String?): Ref<Rd_WarmupExec>
}
