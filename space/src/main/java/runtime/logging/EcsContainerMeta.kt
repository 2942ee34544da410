/*
 * Reads the container metadata JSON from the file named by ECS_CONTAINER_METADATA_FILE and derives
 * log group and log stream names from it.
 */
package runtime.logging

import com.fasterxml.jackson.annotation.JsonProperty
import libraries.priratia.logger
import runtime.json.parseJsonAs as parseJson
import java.io.File

internal data class EcsContainerMeta(
    @JsonProperty("Cluster") val cluster: String,
    @JsonProperty("TaskARN") val taskArn: String,
    @JsonProperty("TaskDefinitionFamily") val taskDefName: String
) {
    /**
     * drop keeps the last slash, so the fallback ARN "/000000000000" gives index 0 and is kept
     * whole, making logStream "undefined-family/000000000000".
     */
    val taskId = taskArn.drop(taskArn.lastIndexOf("/"))
    val logStream = taskDefName + taskId
    val logGroup = cluster + "-logs"

    companion object {
        /**
         * A missing variable (the !! throws), an unreadable file or a parse failure is logged and
         * replaced by placeholder metadata.
         */
        fun readMeta(): EcsContainerMeta =
            try {
                File(System.getenv("ECS_CONTAINER_METADATA_FILE")!!).readText().parseJson()
            } catch (e: Exception) {
                logger.error(e, "Unable to read ECS_CONTAINER_METADATA_FILE content")
                EcsContainerMeta("undefined", "/000000000000", "undefined-family")
            }
    }
}
