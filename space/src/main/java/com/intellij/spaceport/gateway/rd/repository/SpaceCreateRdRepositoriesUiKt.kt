/*
 * Builds a repository combo box in a UI DSL row and keeps it in sync with the view model. The
 * default pick comes from the view model's initial repository, the name saved in application
 * properties, or a lone group's first entry. Every later selection is saved back under the same
 * key, and the box is checked for dev-environment permissions and an empty selection.
 */
package com.intellij.spaceport.gateway.rd.repository

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.ui.ComboBox
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle.message
import com.intellij.spaceport.gateway.rd.SpaceRdUiBindings
import com.intellij.spaceport.gateway.rd.comboBox
import com.intellij.spaceport.gateway.rdLifetime
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import com.jetbrains.rd.swing.selectedItemProperty
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty

private val lastRepoKey = "gateway.space.plugin.last.repository"
private fun getSavedRepoSelection() = PropertiesComponent.getInstance().getValue(lastRepoKey)
/**
 * A null selection returns early, so clearing the box keeps the previously saved name.
 */
private fun saveRepoSelection(repo: SpaceProjectRepository?) {
  if (repo == null)
    return
  PropertiesComponent.getInstance().setValue(lastRepoKey, repo.name)
}

fun Row.repositoriesSelector(
    lt: Lifetime,
    repositoriesVm: SpaceCreateRdRepositoriesVm
  ): Cell<ComboBox<SpaceProjectRepository>> {

    val renderer = SpaceProjectRepositoryRenderer { repositoriesVm.selectedRepository.value != null }

    val saved = getSavedRepoSelection()
    // Initial repository first, then the last saved one, then the first of a single group
    val predefinedOrFirst = { repos: List<List<SpaceProjectRepository>> ->
      repositoriesVm.initialRepository.value
        ?: repos.flatten().firstOrNull { it.name == saved }
        ?: repos.singleOrNull()?.firstOrNull()
    }

    val comboBox = comboBox(
      lt,
      repositoriesVm.repositories,
      renderer,
      { repos ->
        val predefined = predefinedOrFirst(repos)
        // Drops the default item from the flattened groups; with no default (null) nothing is
        // removed.
        repos.flatten().filter { it != predefined }
      },
      predefinedOrFirst)
      .validationInfo {
        // Fails validation while the permission property is false, whatever repository is
        // selected.
        if (!repositoriesVm.hasPermissionsToCreateDevEnv.value)
          return@validationInfo error(message("dialog.message.no.permissions.to.create.dev.env"))
        return@validationInfo null
      }
      .validationRequestor { validate ->
        repositoriesVm.hasPermissionsToCreateDevEnv.forEach(lt) {
          // Re-runs validation on each change of the permission property for lifetime lt.
          validate()
        }
      }
      .applyToComponent {
        // Every selection change is persisted at once, not only on apply.
        selectedItemProperty().view(lt.rdLifetime()) { _, repo ->
          saveRepoSelection(repo)
        }
      }
      .errorOnApply(message("dialog.message.repository.cannot.be.empty")) { it.selectedItem == null }

    // Casts the view model's selection to a mutable property so user input in the box writes into
    // it.
    return with(SpaceRdUiBindings) { comboBox.bindItemOnInput(lt, repositoriesVm.selectedRepository as MutableProperty<SpaceProjectRepository>) }
  }
