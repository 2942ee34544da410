/*
 * Registers the view model factory for project custom field values, together with the project list
 * used to pick one. projectListState returns a function that builds a filtered list state from a
 * lifetime and search text. That state is keyed by project id, and each batch it loads is fetched
 * through the projects API and resolved from refs into projects. The registered factory passes
 * that list builder to ProjectCFValueVm, along with a converter from a project to a field value
 * and an accessibility lookup.
 */
package circlet.customFields.vm.value

import circlet.client.api.PR_Project
import circlet.client.api.fields.type.ProjectCFValue
import circlet.client.api.impl.projects
import circlet.customFields.vm.CustomFieldVmExtComponents
import circlet.customFields.vm.coreCfTypeOptions
import circlet.customFields.vm.registerFactory
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import circlet.platform.client.resolve
import circlet.platform.client.xFilteredListStateOnFluxBatch
import circlet.platform.extensions.ExtensionPoint
import circlet.projects.projectAccessibility
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.batch.emptyBatch
import runtime.reactive.Property

/**
 * Returns a builder rather than a list, so each caller gets its own state, bound to its own
 * lifetime and starting text.
 */
private fun projectListState(client: KCircletClient): (Lifetimed, String) -> XFilteredListStateOnFluxBatch<PR_Project> = { lt: Lifetimed, text: String ->
    xFilteredListStateOnFluxBatch(lt.lifetime, client, keyFn = { project: PR_Project -> project.id }, initialText = text) { matcher, bi ->
        val batch: Batch<Ref<PR_Project>> = client.api.projects().projectsBatch(bi, matcher.text) ?: emptyBatch()
        // Keeps the batch's next cursor and total count but replaces each ref with its resolved
        // project.
        Batch(batch.next, batch.totalCount, batch.data.map { it.resolve() })
    }
}

fun ExtensionPoint<CustomFieldVmExtComponents>.registerProjectCfVM() {
    registerFactory<ProjectCFValue>(coreCfTypeOptions.project, valueVmFactory = {
            lifetime: Lifetime,
            client: KCircletClient,
            parametersVm: CFParametersVm?,
            editorData: CFEditorData,
            cfValue: Property<ProjectCFValue?>,
            valueChanged: (ProjectCFValue?) -> Unit ->

            ProjectCFValueVm(lifetime,
                             parametersVm,
                             editorData,
                             cfValue,
                             valueChanged,
                             listState = projectListState(client),
                             cfValueByProject = { project: PR_Project? ->
                                 ProjectCFValue(project?.let {
                                     // The ref points at the chosen project's id and arena id in
                                     // the client's arena; a null project gives a value with no
                                     // project.
                                     Ref(it.id, it.arenaId, client.arena)
                                 })
                             },
                             projectAccessibility = { v: ProjectCFValue -> projectAccessibility(client, v) })
        }
    )
}
