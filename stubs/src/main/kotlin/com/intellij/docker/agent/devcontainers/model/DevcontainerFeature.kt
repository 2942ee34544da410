// Stand-in for the Docker plugin's dev container feature model: a feature's devcontainer-feature.json (its
// description and options).
package com.intellij.docker.agent.devcontainers.model

class DevcontainerFeature {
  class FeatureConfig(val id: String, val name: String?, val description: String?, val options: Map<String, Option>?)

  class Option(val type: String, val default: String?, val proposals: List<String>?, val description: String?)
}
