package circlet.mobile

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.Source

/**
 * A widget of the mobile dashboard: it tells when it is updated, fails or has loaded.
 */
interface DashboardWidgetVM {
    /**
     * The signal is one shared object carrying nothing, so a listener must reread the widget's
     * state.
     */
    val updated: Source<DashboardWidgetUpdateSignal>
    val onError: Source<Throwable>
    /**
     * Failures arrive through onError; this flag only tells whether the widget has loaded.
     */
    val loaded: Property<Boolean>
}

/**
 * Fired by a widget when its content changes.
 */
object DashboardWidgetUpdateSignal

/**
 * The projects a dashboard's widgets show.
 */
sealed class DashboardWidgetProjectsScope {
    object All : DashboardWidgetProjectsScope()

    object Favorites : DashboardWidgetProjectsScope()

    /**
     * Group and Single are plain classes, so two scopes holding the same refs are not equal.
     */
    class Group(val projectsRefs: List<Ref<PR_Project>>) : DashboardWidgetProjectsScope()

    class Single(val projectRef: Ref<PR_Project>) : DashboardWidgetProjectsScope()

    object NoProject : DashboardWidgetProjectsScope()
}

/**
 * Makes the widgets of one kind for the chosen projects.
 */
interface DashboardWidgetProvider {
    suspend fun create(
        lifetime: Lifetime,
        scope: DashboardWidgetProjectsScope,
        projects: List<PR_Project>,
        workspace: Workspace
    ): List<DashboardWidgetVM>
}
