/*
 * Builds a repository combo box row fed by the view model's paged repositories, preselecting the
 * initial repository, else the last saved one, else the only entry of a single page. It shows an
 * error without dev-environment permissions, rejects an empty selection on apply, stores each
 * non-null selection and binds input to selectedRepository.
 */
package com.intellij.spaceport.gateway.rd.repository

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.ui.ComboBox
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.gateway.rd.SpaceRdUiBindings
import com.intellij.spaceport.gateway.rd.comboBox
import com.intellij.spaceport.gateway.rdLifetime
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import com.jetbrains.rd.swing.selectedItemProperty
import libraries.coroutines.extra.Lifetime

/**
 * Property key read once when the row is built and rewritten on every non-null selection change.
 */
private val lastRepoKey = "gateway.space.plugin.last.repository"

fun Row.repositoriesSelector(lt: Lifetime, repositoriesVm: SpaceCreateRdRepositoriesVm): Cell<ComboBox<SpaceProjectRepository>> {
  val renderer = SpaceProjectRepositoryRenderer { repositoriesVm.selectedRepository.value != null }
  val saved = getSavedRepoSelection()
  // Initial repository, else the last saved one, else the first one if there is a single page
  val predefinedOrFirst: (List<List<SpaceProjectRepository>>) -> SpaceProjectRepository? = {
    repositoriesVm.initialRepository.value ?: it.flatten().firstOrNull { it.name == saved } ?: it.singleOrNull()?.firstOrNull()
  }
  // Items exclude the preselected repository, e.g. pages [[a, b], [c]] with saved name b give b
  // preselected and items a, c.
  val cell = comboBox(
    lt,
    repositoriesVm.repositories,
    renderer,
    { predefinedOrFirst(it).let { predefined -> it.flatten().filter { it != predefined } } },
    predefinedOrFirst,
  ).validationInfo {
    // Rerun whenever the permission flag changes, via the validation requestor below.
    if (!repositoriesVm.hasPermissionsToCreateDevEnv.value) error(SpaceportGatewayBundle.message("dialog.message.no.permissions.to.create.dev.env"))
    else null
  }.validationRequestor { validate ->
    repositoriesVm.hasPermissionsToCreateDevEnv.forEach(lt) { validate() }
  }.applyToComponent {
    selectedItemProperty().view(lt.rdLifetime) { _, selected ->
      saveRepoSelection(selected)
    }
  }.errorOnApply(SpaceportGatewayBundle.message("dialog.message.repository.cannot.be.empty")) {
    it.selectedItem == null
  }
  return SpaceRdUiBindings.bindItemOnInput(cell, lt, repositoriesVm.selectedRepository)
}

private fun getSavedRepoSelection(): String? = PropertiesComponent.getInstance().getValue(lastRepoKey)


private fun saveRepoSelection(repo: SpaceProjectRepository?) {
  // A cleared selection keeps the previously saved name.
  if (repo == null) return
  PropertiesComponent.getInstance().setValue(lastRepoKey, repo.name)
}
