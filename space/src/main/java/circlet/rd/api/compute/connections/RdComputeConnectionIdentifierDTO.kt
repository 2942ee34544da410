/*
 * Sealed connection identifier; its K8s variant wraps an id string and, being a data class,
 * compares by value.
 */
package circlet.rd.api.compute.connections

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class RdComputeConnectionIdentifierDTO {
    abstract val id: String

    @HttpApiIdentifier.Var
    data class K8s(override val id: String) : RdComputeConnectionIdentifierDTO()
}
