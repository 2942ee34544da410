package circlet.customFields.vm.value

import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.client.api.fields.type.ProjectCFValue
import circlet.platform.client.resolve
import circlet.projects.ProjectAccessibility
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Maybe
import runtime.reactive.Property
import runtime.reactive.lastLoadedValue
import runtime.reactive.load
import runtime.reactive.loadingProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.x.XFilteredListState

class ProjectCFValueVm(
    lifetime: Lifetime,
    cfParametersVm: CFParametersVm?,
    editorData: CFEditorData,
    value: Property<ProjectCFValue?>,
    valueChanged: (ProjectCFValue?) -> Unit,
    val listState: (Lifetimed, String) -> XFilteredListState<PR_Project>,
    val cfValueByProject: (PR_Project?) -> ProjectCFValue,
    val projectAccessibility: suspend (ProjectCFValue) -> ProjectAccessibility?
) : CFValueVm<ProjectCFValue>(lifetime, cfParametersVm, editorData, value, valueChanged) {
    /**
     * flatMap starts a separate load for each field value, wrapping the suspending lookup.
     */
    private val projectAccessibilityLoading = flatMap(fieldValue) { v ->
        load {
            projectAccessibility(v)
        }
    }

    /**
     * The result stays Loading until accessibility has loaded, even when the field holds no
     * project.
     */
    private val projectLoading: Property<LoadingValue<PR_Project?>> = map(projectAccessibilityLoading, fieldValue) { accessibilityLoading, v ->
        if (accessibilityLoading is LoadingValue.Loaded) {
            val it = accessibilityLoading.value
            val pr = v.project
            // A field without a project still gives Loaded(null) once loading has finished.
            val loading: PR_Project? = if (pr == null) null else {
                when (it) {
                    // Only ACCESSIBLE resolves the ref. Any other result, including null, builds a
                    // project with an empty key, and a null result also gets an empty name.
                    ProjectAccessibility.ACCESSIBLE -> pr.resolve()
                    // Without access only the displayed name of the project is known
                    else -> PR_Project(pr.id, ProjectKey(""), it?.displayedName ?: "", false, null, null, null, null, false, pr.arenaId)
                }
            }
            LoadingValue.Loaded(loading)
        } else {
            LoadingValue.Loading
        }
    }

    val project: Property<Maybe<PR_Project?>> = lastLoadedValue(loadingProperty(projectLoading))
}
