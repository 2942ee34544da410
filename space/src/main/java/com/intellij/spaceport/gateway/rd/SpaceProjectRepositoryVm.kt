/*
 * Builds a project list that loads pages of project references as soon as it is created and lasts
 * for the given lifetime. Entries are keyed by id. Each page comes from the projects API with no
 * search term, and a null result becomes an empty batch.
 */
package com.intellij.spaceport.gateway.rd

import circlet.client.api.PR_Project
import circlet.client.api.impl.projects
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.xPagedListOnFlux
import runtime.batch.emptyBatch
import libraries.coroutines.extra.Lifetime

object SpaceProjectRepositoryVm {
  fun projects(lt: Lifetime, client: KCircletClient): XPagedListOnFlux<Ref<PR_Project>> {
    return lt.xPagedListOnFlux<Ref<PR_Project>>(
      client,
      loadImmediately = true,
      keyFn = {it.id },
      getBatch = {
        client.api.projects().projectsBatch(it, term = null) ?: emptyBatch()
      }
    )
  }
}
