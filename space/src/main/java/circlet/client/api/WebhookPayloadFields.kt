/*
 * Marks value parameters with an annotation that is kept at runtime and tagged for the HTTP API
 * with the string held in its own TAG constant.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiTag
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@HttpApiTag(WebhookPayloadFields.TAG)
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class WebhookPayloadFields {
    companion object {
        const val TAG = "wh-payload-fields"
    }
}
