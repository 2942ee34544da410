package circlet.workspaces

import circlet.client.api.License
import circlet.client.api.impl.organizationService
import kotlinx.coroutines.CoroutineScope

// Loads the organization's last license that belongs to a real (non-trial) plan.
internal class OrgVmImplUpdateLicenseLicenseClosure1x1(
    private val receiver: OrgVmImpl
) : suspend (CoroutineScope) -> License? {
    /**
     * Runs as a suspend function type, so the caller supplies the coroutine scope; the scope
     * argument itself goes unused here.
     */
    override suspend fun invoke(scope: CoroutineScope): License? {
        // The service lookup happens on every call, not once at construction.
        return receiver.client.api.organizationService().getLastRealPlanLicense()
    }
}
