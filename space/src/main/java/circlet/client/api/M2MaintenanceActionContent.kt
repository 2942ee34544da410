/*
 * Records the outcome of a named maintenance action as serializable item content; the two
 * companion factories set the success flag, so callers pass only the action and details.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2MaintenanceActionContent(val action: String, val success: Boolean, val details: String) : M2ItemContentDetails {

    companion object {

        fun success(action: String, details: String): M2MaintenanceActionContent {
            return M2MaintenanceActionContent(action, true, details)
        }

        /**
         * Differs from success only by storing false in success.
         */
        fun failure(action: String, details: String): M2MaintenanceActionContent {
            return M2MaintenanceActionContent(action, false, details)
        }
    }
}
