// Stand-in for the Docker plugin's template option: a value the template's files take (${templateOption:<id>}).
package com.intellij.docker.agent.devcontainers.feautures

data class TemplateOption(
  val id: String,
  val type: String,
  val description: String?,
  val default: String?,
  val enum: List<String> = emptyList(),
  val proposals: List<String> = emptyList(),
)
