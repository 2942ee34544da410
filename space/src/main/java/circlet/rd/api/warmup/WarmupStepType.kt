/*
 * Enumerates warm-up step kinds, each paired with a readable display name, declared from
 * preparation through snapshot creation.
 */
package circlet.rd.api.warmup

enum class WarmupStepType(val displayName: String) {
    PREPARATION("Preparation"),
    INITIALIZATION("Initialization"),
    REPORT_REPO_STATUS("Repository status report"),
    SCRIPT_EXECUTION("Script execution"),
    INDEXING("IDE indexing"),
    SNAPSHOT_CREATION("Snapshot creation");
}
