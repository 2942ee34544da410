/*
 * Carries one cloud policy's id, name, service account, compute connection and resolved scope.
 */
package circlet.rd.api.spaceport

import circlet.rd.api.compute.connections.RdComputeConnectionIdentifierDTO

data class RdCloudPolicyDTO(
    val id: String,
    val name: String,
    val serviceAccount: String,
    val connectionId: RdComputeConnectionIdentifierDTO,
    val scopeDto: ScopeResultDto
)
