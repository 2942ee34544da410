/*
 * Handles an open request that failed. It logs a warning with the id, then emits a Failure for
 * that id on the service's open-project status flow, so whatever watches that flow sees the
 * failure.
 */
package com.intellij.station.core.services

import com.intellij.openapi.diagnostic.Logger

import kotlin.collections.emptyList

internal class IdeRecentProjectsServiceOpenProjectClosure2(
  private val id: String,
  private val service: IdeRecentProjectsService,
) : suspend () -> Unit {
  override suspend fun invoke() {
    val log = Logger.getInstance(IdeRecentProjectsService::class.java)
    log.warn("Failed to open project $id")
    service._openProjectStatuses.emit(
      OpenProjectResponse.Failure(id, null, emptyList())
    )
  }
}
