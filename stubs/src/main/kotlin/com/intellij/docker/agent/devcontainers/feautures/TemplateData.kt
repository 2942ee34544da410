// Stand-in for the Docker plugin's dev container template description (a template of a collection).
package com.intellij.docker.agent.devcontainers.feautures

data class TemplateData(
  val id: String,
  val name: String,
  val description: String?,
  val publisher: String?,
  val documentationURL: String?,
  val options: List<TemplateOption>,
)
