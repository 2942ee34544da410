/*
 * Declares an opt-in marker at error level for classes and functions, so any use without OptIn
 * fails to compile. Its message tells callers to remove the call rather than opt in.
 */
package circlet.platform.api.annotations

import kotlin.RequiresOptIn
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@RequiresOptIn(
    level = RequiresOptIn.Level.ERROR,
    message = "This API is not ready to be called, which means that either its deploy is not yet finished or its undeploy is already initiated; please do not add `OptIn` on the call-site, instead get rid of the call itself as it will not work anyway"
)
annotation class ServerOnly
