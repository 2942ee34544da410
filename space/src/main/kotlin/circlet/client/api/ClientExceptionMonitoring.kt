package circlet.client.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags

/**
 * The exceptions that clients report to the service.
 */
interface ClientExceptionMonitoring : Api {
    suspend fun report(exceptions: List<ClientException>)

    object Flags : ApiFlags("client_exception_monitoring") {
        // This is flag 1 within client_exception_monitoring; other groups reuse number 1, as
        // CommonIssueFlags does.
        object ReportAPI : ApiFlag(1, Flags, null)
    }
}
