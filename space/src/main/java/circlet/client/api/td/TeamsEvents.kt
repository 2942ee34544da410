/*
 * Defines the "teams" counter group of product metrics events, recorded around the team lifecycle.
 * Events about a specific team extend TeamEvent, which adds a teamId column. The create-team
 * dialog event instead records where the dialog was opened from, using the CreateTeamOrigin enum.
 */
package circlet.client.api.td

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object TeamsEvents : MetricsEventGroup("teams", "Teams events", MetricsEventGroup.Type.COUNTER, 4) {
    /**
     * This is the base for per-team events. Each subclass object inherits a teamId column
     * registered against itself.
     */
    abstract class TeamEvent(name: String, description: String)
        : MetricsEvent(TeamsEvents, name, description) {
        val teamId: Column<Long, Long> = teamId(this)
    }

    /**
     * The value strings, not the enum names, are what DialogCreateTeam stores in its eventOrigin
     * column.
     */
    enum class CreateTeamOrigin(val value: String) {
        MENU("menu"),
        TEAM_CHOOSER("team-chooser"),
        LANDING_PAGE("landing-page"),
        TEAM_DIRECTORY_HEADER_DROPDOWN("team-directory-header-dropdown"),
        TEAM_DIRECTORY_HEADER_TEAM_SELECTOR("team-directory-header-team-selector"),
        TEAM_DIRECTORY_ONBOARDING_BANNER("team-directory-onboarding-banner"),
        TEAMS_HEADER("teams-header"),
        TEAMS_BLANK("teams-blank"),
    }

    object DialogCreateTeam : MetricsEvent(TeamsEvents, "dialog-create-team", description = "User creates a new team (UI event)") {
        /**
         * The mapping lambda turns each origin into its value string, so TEAMS_BLANK is recorded
         * as "teams-blank".
         */
        val eventOrigin: Column<CreateTeamOrigin, String> = registerEnumColumn(
            CreateTeamOrigin::class,
            "eventOrigin",
            "Event origin",
            false,
            false,
            { it.value },
            null,
        )
    }

    object CreateTeam : TeamEvent("create-team", "User creates new team")

    object DisbandTeam : TeamEvent("disband-team", "User disbands team")

    object RestoreDisbandedTeam : TeamEvent("restore-disbanded-team", "User restored disbanded team")

    object ArchiveTeam : TeamEvent("archive-team", "User archives team")

    object RestoreArchivedTeam : TeamEvent("restore-archived-team", "User restores archived team")
    /**
     * This is a plain MetricsEvent, not a TeamEvent, so it carries no teamId column.
     */
    object UseDefaultManagerProperty : MetricsEvent(TeamsEvents, "use-default-manager-property", description = "A default manager for a team was set")
}
