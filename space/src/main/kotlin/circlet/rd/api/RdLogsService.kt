package circlet.rd.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface RdLogsService : Api {
    suspend fun devEnvLogs(lifetime: LifetimeSource, computeTaskId: String, limitPerBatch: Int): InitializedChannel<RdDevEnvLogs, RdDevEnvLogs>
    /**
     * Unlike devEnvLogs, messages here carry one step's lines, while RdWarmupLogs holds all steps.
     */
    suspend fun warmupLogs(lifetime: LifetimeSource, warmupExecId: String, limitPerBatch: Int): InitializedChannel<RdWarmupStepLogs, RdWarmupLogs>
}
