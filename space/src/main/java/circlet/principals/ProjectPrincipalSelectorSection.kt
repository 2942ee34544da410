/*
 * Sections a project principal can be placed in when listed for selection.
 */
package circlet.principals

public enum class ProjectPrincipalSelectorSection {
    SPECIAL,
    TEAM,
    APP,
    OTHER,
    DEACTIVATED_ACCOUNT
}
