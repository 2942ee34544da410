/*
 * Runtime-retained marker for value parameters that attaches the HttpApiTag "repo".
 * RepositoryService places it on repository-name parameters of its routes.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiTag
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

@HttpApiTag(RepositoryName.TAG)
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class RepositoryName {
    companion object {
        const val TAG = "repo"
    }
}
