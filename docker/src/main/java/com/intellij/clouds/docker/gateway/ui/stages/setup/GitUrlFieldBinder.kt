/*
 * Wires a git URL component to the setup component: its editor text is bound to myGitUrl for the
 * component's disposable lifetime, and the URL validator is installed.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.ui.utils.bindText
import com.intellij.util.text.nullize

internal class GitUrlFieldBinder(private val component: DevcontainerSetupGitContextComponent, private val gitData: DevcontainerBuildStrategy.GitData?) {
  operator fun invoke(gitUrlsComponent: GitUrlsComponent) {
    gitUrlsComponent.textEditor.bindText(component::myGitUrl, component.disposable)

    component.myGitUrlValidator.installOn(gitUrlsComponent)

    // A null or blank URL leaves the field text unchanged.
    gitData?.url?.nullize(true)?.let {
      gitUrlsComponent.text = it
    }
  }
}
