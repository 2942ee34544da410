package com.jetbrains.gateway.ssh

/**
 * What a connector's wizard gathers for a deploy: the connection [config] and the deploy inputs, which grow
 * from host info to a deployed worker to a fully specified deploy as the wizard goes on.
 */
interface HostDeployContext<TConfig> {
  /**
   * Null until the wizard reaches the step that fills it.
   */
  var config: TConfig?
  var deployData: HostDeployInputs?
  val hostAccessor: HighLevelHostAccessor?
  val remoteProjectPath: String?
}
