/*
 * Maps each artifact location to a matching Ivy resolver and resolves an artifact with its
 * transitive dependencies through it. Each resolution problem message is passed to a callback. The
 * report is then reduced to local file paths, or to null when it has errors.
 */
package circlet.pipelines.config.ivy.resolver

import circlet.pipelines.config.artifacts.AutomationArtifacts
import circlet.pipelines.config.artifacts.AutomationArtifactsLocation
import java.net.URL
import java.nio.file.Path
import org.apache.ivy.core.report.ResolveReport
import org.apache.ivy.plugins.resolver.DependencyResolver
import org.apache.ivy.util.url.CredentialsStore

val AutomationArtifactsLocation.ivyResolver: DependencyResolver
    get() = when (val location = this) {
        AutomationArtifactsLocation.LocalM2Repository -> localM2Resolver
        is AutomationArtifactsLocation.LocalFolder -> localFolderResolver(location.path)
        is AutomationArtifactsLocation.RemoteRepository -> {
            // Credentials are registered in Ivy's global store for the repository host, with a
            // null realm, before the resolver is returned.
            location.credentials?.let { credentials ->
                CredentialsStore.INSTANCE.addCredentials(null, URL(location.url).host, credentials.user, credentials.password)
            }
            remoteResolver(location.url)
        }
    }

/**
 * Every problem message reaches onErrorMessage before the result is chosen, because on error the
 * caller receives only null.
 */
fun AutomationArtifactsLocation.resolveTransitive(groupId: String = AutomationArtifacts.GROUP_ID, artifactId: String, version: String, onErrorMessage: (String) -> Unit = {}) =
    ivyResolver
        .resolveArtifact(groupId, artifactId, version)
        .also { report ->
            report.allProblemMessages.forEach { onErrorMessage(it) }
        }
        .resolvedFilesOrNull()


private fun ResolveReport.resolvedFilesOrNull(): List<Path>? =
    if (hasError()) null
    else allArtifactsReports.map { it.localFile.toPath() }
