/*
 * Holds the Maven coordinates for automation artifacts: one shared group id and two artifact ids,
 * used when resolving them.
 */
package circlet.pipelines.config.artifacts

object AutomationArtifacts {
    const val GROUP_ID: String = "com.jetbrains"
    const val RUNTIME: String = "space-automation-runtime"
    const val SCRIPT_RUNNER: String = "spaceport-space-automation-script-runner"
}
