/*
 * Annotation for value parameters that tags them for the HTTP API with the shared "scope" TAG.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiTag

import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

@HttpApiTag(PermissionScope.TAG)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class PermissionScope {
    companion object {
        const val TAG = "scope"
    }
}
