package com.intellij.clouds.docker.gateway.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import java.nio.file.Path

/** Where the devcontainer.json of a new dev container sits: .devcontainer.json, .devcontainer/devcontainer.json, or deeper. */
internal class DevcontainerFileLocationStatCollector : CounterUsagesCollector() {
  override fun getGroup(): EventLogGroup = EVENT_GROUP

  enum class Location { ROOT_FILE, DEVCONTAINER_FOLDER, NESTED_FOLDER }

  companion object {
    /**
     * Changing this group's events or fields means raising its version.
     */
    private val EVENT_GROUP = EventLogGroup("devcontainers.file.location", 1)
    private val LOCATION = EventFields.Enum<Location>("location")
    private val CLONE = EVENT_GROUP.registerEvent("clone", LOCATION)

    fun logClone(modelFile: Path) = CLONE.log(locationOf(modelFile))

    /**
     * The root-file check comes first, so /p/.devcontainer.json is ROOT_FILE,
     * /p/.devcontainer/devcontainer.json is DEVCONTAINER_FOLDER, and
     * /p/.devcontainer/go/devcontainer.json is NESTED_FOLDER.
     */
    private fun locationOf(modelFile: Path): Location = when {
      modelFile.fileName?.toString() == ".devcontainer.json" -> Location.ROOT_FILE
      modelFile.parent?.fileName?.toString() == ".devcontainer" -> Location.DEVCONTAINER_FOLDER
      else -> Location.NESTED_FOLDER
    }
  }
}
