/*
 * Builds the dev-environment routes for a project location. It offers cached child locations for
 * templates, warm-ups, environments and opening an environment, plus list routes that turn
 * optional filters into parameters. The nested objects hold the path segments and parameter keys
 * these routes share. The detail, timeline, steps and tracing routes come in two forms: the Int
 * overloads delegate to the devEnvironments child, while the String overloads go through
 * Navigator.allNamespaces.devEnvironment and pass a tab name for every view except details.
 */
package circlet.client.api

import runtime.routing.Location

class RdProjectLocation(location: String) : Location(location) {
    companion object {
        const val RD_TIMELINE = "timeline"
        const val RD_STEPS = "steps"
        const val RD_TRACING = "tracing"
        const val RD_OPEN = "open"
        const val RD_OPEN_FALLBACK = "open-ide"

        const val RD_WARMUP = "warm-up"
        const val TEMPLATES = "templates"
        const val DEV_ENVIRONMENTS = "environments"
        const val DEV_ENVIRONMENT = "environment"
        const val OPEN = "open"
        const val OPEN_ENV = "open-env"
    }

    object RdEnvParameters {
        const val IS_NEW_ENV = "new"
        const val NEW_ENV_TEMPLATE = "new-env-template"
        const val NEW_ENV_BRANCH = "new-env-branch"
        const val NEW_ENV_WARMUP = "new-env-warmup"
        const val TEMPLATE_NAME = "template-name"

    }

    object RdConfigListFilters {
        const val VISIBILITY = "visibility"
        const val CONNECTION = "connection"
    }

    object RdWarmupListFilters {
        const val REPOSITORY = "repository"
        const val BRANCH = "branch"
        const val IDE_TYPE_ID = "ide"
        const val VISIBILITY = "visibility"
        const val DEV_CONFIG = "config"

    }

    object RdDevEnvDetailsParameters {
        const val TAB = "tab"
        const val OPEN_ENV = "open"
    }

    object RdListFilters {
        const val REPOSITORY = "repository"
        const val STATE = "state"
        const val STATES = "states"
        const val PROJECT = "project"
        const val IDE = "ide"
        const val OWNER = "owner"
        const val DEV_CONFIG = "config"
        const val CONNECTION = "connection"
    }

    /**
     * Each child location is built once per instance, on first access, by appending its segment to
     * this location.
     */
    val templates by lazy { RdDevConfLocation(this.append(TEMPLATES)) }

    val warmup by lazy { RdWarmupLocation(this.append(RD_WARMUP)) }

    val devEnvironments by lazy { RdDevEnvironmentsLocation(this.append(DEV_ENVIRONMENTS)) }

    val openEnv by lazy { RdOpenEnvLocation(this.append(OPEN_ENV)) }

    fun environments(
        repoName: String? = null,
        state: String? = null,
        ideType: String? = null,
        owner: String? = null,
        devConfig: String? = null
    ): Location {
        // Only non-null arguments become parameters, so a call with no arguments gives the
        // unfiltered list. For example, repoName = "app" and state = "running" give the keys
        // repository and states; state goes under STATES, not STATE.
        val params = mutableMapOf<String, String>()
        repoName?.let { params.put(RdListFilters.REPOSITORY, it) }
        state?.let { params.put(RdListFilters.STATES, it) }
        ideType?.let { params.put(RdListFilters.IDE, it) }
        owner?.let { params.put(RdListFilters.OWNER, it) }
        devConfig?.let { params.put(RdListFilters.DEV_CONFIG, it) }

        // The base is the url of the cached devEnvironments child, with applicationName set to rd.
        return Location(devEnvironments.url, applicationName = "rd").withParameters(params)
    }

    fun warmup(
        repoName: String? = null,
        branchName: String? = null,
        ideTypeId: String? = null,
        configVisibility: String? = null,

        devConfig: String? = null
    ): Location {
        // As in environments, null arguments are skipped. Keys come from RdWarmupListFilters, so
        // configVisibility is sent as visibility and devConfig as config.
        val params = mutableMapOf<String, String>()
        repoName?.let {
            params.put(RdProjectLocation.RdWarmupListFilters.REPOSITORY, it)
        }

        branchName?.let {
            params.put(RdWarmupListFilters.BRANCH, it)
        }
        ideTypeId?.let {
            params.put(RdWarmupListFilters.IDE_TYPE_ID, it)
        }
        configVisibility?.let {
            params.put(RdWarmupListFilters.VISIBILITY, it)
        }

        devConfig?.let {
            params.put(RdWarmupListFilters.DEV_CONFIG, it)
        }

        // The segment is appended here directly instead of being taken from the cached warmup
        // property, and the application name is rd/warm-up rather than rd.
        return Location(this.append(RD_WARMUP), applicationName = "rd/warm-up")
            .withParameters(params)
    }

    fun devConfigurations(owner: String? = null): Location {
        val params = mutableMapOf<String, String>()
        // The owner argument is stored under the visibility key; there is no owner key.
        owner?.let { params.put(RdConfigListFilters.VISIBILITY, it) }

        return Location(this.append(TEMPLATES), applicationName = "rd/$TEMPLATES")
            .withParameters(params)
    }

    /**
     * The Int overloads address an environment by workspace number and route through
     * devEnvironments. Their callers are pointed to the String overloads, which take an
     * environment id.
     */
    @Deprecated(message = "Replace with environmentDetails(environmentId: String)", ReplaceWith("environmentDetails(environmentId)"))
    fun environmentDetails(workspaceNumber: Int): Location =
        devEnvironments.environmentDetails(workspaceNumber)

    fun environmentDetails(environmentId: String): Location =
        Navigator.allNamespaces.devEnvironment(environmentId)

    @Deprecated(message = "Replace with environmentTimeline(environmentId: String)", ReplaceWith("environmentTimeline(environmentId)"))
    fun environmentTimeline(workspaceNumber: Int): Location =
        devEnvironments.environmentTimeline(workspaceNumber)

    /**
     * The second argument names the tab to show.
     */
    fun environmentTimeline(environmentId: String): Location =
        Navigator.allNamespaces.devEnvironment(environmentId, "Timeline")

    @Deprecated(message = "Replace with environmentSteps(environmentId: String)", ReplaceWith("environmentSteps(environmentId)"))
    fun environmentSteps(workspaceNumber: Int): Location =
        devEnvironments.environmentSteps(workspaceNumber)

    fun environmentSteps(environmentId: String): Location =
        Navigator.allNamespaces.devEnvironment(environmentId, "Steps")

    @Deprecated(message = "Replace with environmentTracing(environmentId: String)", ReplaceWith("environmentTracing(environmentId)"))
    fun environmentTracing(workspaceNumber: Int): Location =
        devEnvironments.environmentTracing(workspaceNumber)

    fun environmentTracing(environmentId: String): Location =
        Navigator.allNamespaces.devEnvironment(environmentId, "Tracing")

    /**
     * Opening in an IDE has only a workspace-number form, which delegates to devEnvironments.
     */
    fun openInIde(workspaceNumber: Int): Location {
        return devEnvironments.openInIde(workspaceNumber)
    }

}
