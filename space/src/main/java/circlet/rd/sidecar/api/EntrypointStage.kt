/*
 * Lists entrypoint stages in declared order: before IDE start, running, stopping.
 */
package circlet.rd.sidecar.api

enum class EntrypointStage {
  BeforeIdeStart,
  RunningIde,
  Stopping
}
