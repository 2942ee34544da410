/*
 * Declares the suspend HTTP API for the "instance-types" resource. It has three calls: create an
 * instance type from CPU millis, memory and volume sizes, optional storage and snapshot classes
 * and a compute connection id; list one compute connection's instance types a batch at a time; and
 * get one instance type by id as InstanceTypeDetailed. Every call returns a nullable result.
 */
package canvas.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rest

import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "instance-types")
interface InstanceTypesService : Api {
    /**
     * The annotation gives allowedInNamespaces the same null default as the Kotlin parameter, so
     * callers may leave it out.
     */
    @Rest.Create(displayName = "Create instance type")
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "allowedInNamespaces", defaultValue = "null")])
    suspend fun createInstanceType(
        name: String,
        cpuMillis: Int,
        memoryBytes: Long,
        volumeBytes: Long,
        storageClass: String?,
        volumeSnapshotClass: String?,
        computeConnectionId: String,
        allowedInNamespaces: List<String>? = null,
    ): String?

    @Rest.Query(displayName = "List K8s compute connections")
    @DefaultParameterValues(params = [])
    suspend fun listInstanceTypes(
        computeConnectionId: String,
        batchInfo: BatchInfo,
    ): Batch<InstanceType>?

    @Rest.Get(displayName = "Get K8s compute connection")
    @DefaultParameterValues(params = [])
    suspend fun getInstanceType(
        id: String,
    ): InstanceTypeDetailed?
}
