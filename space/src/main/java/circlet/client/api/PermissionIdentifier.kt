/*
 * Type-use annotation that binds the annotated type to the URL parameter named by URL_PARAM_NAME.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUseIdentifier
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

@HttpApiUseIdentifier(name = PermissionIdentifier.URL_PARAM_NAME)
@Target(AnnotationTarget.TYPE)
annotation class PermissionIdentifier {
    companion object {
        /**
         * Declared const so that it can serve as an annotation argument.
         */
        const val URL_PARAM_NAME = "PermissionIdentifier"
    }
}
