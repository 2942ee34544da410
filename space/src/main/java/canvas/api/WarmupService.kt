/*
 * Declares the warm-ups HTTP resource with one create, one delete, one get and one query
 * operation, all suspending. The query returns Warmup items in batches.
 */
package canvas.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rest
import circlet.rd.api.warmup.WarmupExecutionStatus

import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "warmups", displayPlural = "Warm-ups", displaySingular = "Warm-up")
interface WarmupService: Api {
    /**
     * The branch is nullable, so callers may omit it.
     */
    @Rest.Create(displayName = "Run warm-up")
    @DefaultParameterValues()
    suspend fun runWarmup(templateId: String, branch: String?): String

    /**
     * Stopping and deleting are a single call, so there is no separate stop step.
     */
    @Rest.Delete(displayName = "Stop and delete warm-up")
    @DefaultParameterValues()
    suspend fun stopAndDelete(id: String)

    @Rest.Get(displayName = "Get warm-up")
    @DefaultParameterValues()
    suspend fun getWarmup(id: String): Warmup

    /**
     * Filters by template and by the listed statuses, and pages through results using batchInfo.
     */
    @Rest.Query(displayName = "List warm-ups")
    @DefaultParameterValues()
    suspend fun listWarmups(templateId: String,
                            status: List<WarmupExecutionStatus>,
                            batchInfo: BatchInfo) : Batch<Warmup>
}
