/*
 * Supplies the hooks the show-usages code consults, resolved as an application service so a
 * subclass can replace them. By default there is no default or maximal scope, scope changes stay
 * on the backend, and the title is the session's own.
 */
package com.jetbrains.rdclient.usages.popup

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdShowUsagesSession

open class FrontendShowUsagesCustomizer {
    open fun getDefaultScope(project: Project, session: RdShowUsagesSession): GlobalSearchScope? {
        return null
    }

    open fun getMaximalScope(project: Project, session: RdShowUsagesSession): GlobalSearchScope? {
        return null
    }

    open fun changeScopeOnFrontend(): Boolean {
        return false
    }

    open fun getTitle(session: RdShowUsagesSession): String {
        return session.title
    }

    companion object {
        val instance: FrontendShowUsagesCustomizer get() = application.service()
    }
}
