/*
 * Declares a runtime-visible annotation for value parameters, tagged through HttpApiTag with the
 * constant "documentId".
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiTag
import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Target(VALUE_PARAMETER)
@Retention(RUNTIME)
@HttpApiTag(HttpDocumentId.TAG)
public annotation class HttpDocumentId {
    public companion object {
        public const val TAG: String = "documentId"
    }
}
