/*
 * Declares an extension point for factories that build a JobExecutionListVM, plus a helper that
 * builds one from the first registered factory. The helper wraps each plain argument in a property
 * and passes NULL_PROPERTY for the slot that holds a nullable list of strings. It returns null
 * when no extension is registered.
 */
package circlet.automation

import circlet.client.api.PR_ProjectComplete
import circlet.permissions.PermissionsVm
import circlet.platform.client.KCircletClient
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.loadExtensions
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.Property
import runtime.reactive.property

val JobExecutionListModelEP: ExtensionPoint<(Lifetimed, KCircletClient, PermissionsVm, ApiVersionsVm, Property<PR_ProjectComplete>, Property<String>, Property<String>, Property<List<String>?>, Property<Int?>) -> JobExecutionListVM> by ExtensionsContainer.createEP("Automation.JobExecutionList")

suspend fun jobExecutionListVM(lifetime: Lifetime, client: KCircletClient, permissions: PermissionsVm, apiVersionsVm: ApiVersionsVm, project: PR_ProjectComplete, repository: String, commit: String, codeReviewNumber: Int? = null): JobExecutionListVM? {
    // When codeReviewNumber is left at its default, the factory receives a property that holds
    // null.
    return JobExecutionListModelEP.loadExtensions().firstOrNull()?.invoke(lifetime, client, permissions, apiVersionsVm, property(project), property(repository), property(commit), NULL_PROPERTY, property(codeReviewNumber))
}
