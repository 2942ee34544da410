package circlet.rd.api.spaceport

import circlet.platform.api.Api
interface RdTroubleshootService : Api {
    /**
     * Returns where to send the given dev environment's report.
     */
    suspend fun initReport(devEnvId: String): RdReportEndpoint
}
