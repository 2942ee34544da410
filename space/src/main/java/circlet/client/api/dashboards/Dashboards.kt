/*
 * Declares a suspending API that reads and writes the current user's dashboard layout, either
 * personal or per project. Each of the four calls returns a nullable reference to a preferences
 * record. Writes take the layout as a list of lists of widget inputs. Every call is gated by one
 * API flag.
 */
package circlet.client.api.dashboards

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.Ref
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

public interface Dashboards : Api {
    @ApiFlagAnnotation(Flags.DashboardSettingsRewrite::class)
    public suspend fun currentUserPersonalDashboard(): Ref<DashboardPreferencesRecord>?

    @ApiFlagAnnotation(Flags.DashboardSettingsRewrite::class)
    public suspend fun currentUserProjectDashboard(project: ProjectIdentifier): Ref<DashboardPreferencesRecord>?

    @ApiFlagAnnotation(Flags.DashboardSettingsRewrite::class)
    public suspend fun createOrUpdateCurrentUserPersonalDashboard(widgetLayoutIn: List<List<DashboardWidgetIn>>): Ref<DashboardPreferencesRecord>?

    @ApiFlagAnnotation(Flags.DashboardSettingsRewrite::class)
    public suspend fun createOrUpdateCurrentUserProjectDashboard(
        project: ProjectIdentifier,
        widgetLayoutIn: List<List<DashboardWidgetIn>>
    ): Ref<DashboardPreferencesRecord>?

    public object Flags : ApiFlags("dashboards") {
        // This is flag number 1 in the dashboards group, tied to a version constant named as
        // obsolete.
        public object DashboardSettingsRewrite : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)
    }
}
