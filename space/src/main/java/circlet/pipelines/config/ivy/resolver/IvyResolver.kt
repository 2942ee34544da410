/*
 * Builds Ivy file-system resolvers and Maven-style remote resolvers, and runs a transitive resolve
 * of one module through a given resolver. Each resolveArtifact call creates fresh Ivy settings in
 * which that resolver is the only and the default one. It then downloads the "default"
 * configuration. The local Maven resolver is created lazily, once, and reused afterwards.
 */
package circlet.pipelines.config.ivy.resolver

import circlet.pipelines.config.localM2.LocalM2RepositoryFinder
import java.nio.file.Path
import org.apache.ivy.Ivy
import org.apache.ivy.core.module.id.ModuleRevisionId
import org.apache.ivy.core.report.ResolveReport
import org.apache.ivy.core.resolve.ResolveOptions
import org.apache.ivy.core.settings.IvySettings
import org.apache.ivy.plugins.lock.NIOFileLockStrategy
import org.apache.ivy.plugins.resolver.DependencyResolver
import org.apache.ivy.plugins.resolver.FileSystemResolver
import org.apache.ivy.plugins.resolver.IBiblioResolver

val localM2Resolver: FileSystemResolver by lazy { createLocalM2Resolver() }

fun localFolderResolver(path: Path): FileSystemResolver =
    FileSystemResolver().apply {
        isM2compatible = false
        // Artifacts are looked up flat by module and extension, with no organisation or revision;
        // for example, module "runtime" with ext "jar" maps to <path>/runtime.jar.
        val repoPattern = "${path.toAbsolutePath()}/[module].[ext]"
        addIvyPattern(repoPattern)
        addArtifactPattern(repoPattern)
        isLocal = true
        name = "local-folder"
    }

private fun createLocalM2Resolver(): FileSystemResolver =
    FileSystemResolver().apply {
        isM2compatible = true
        val m2RepoDir = LocalM2RepositoryFinder.findPath()
        // Mirrors the Maven repository layout, and the "(-[classifier])" part is omitted when an
        // artifact has no classifier.
        val repoPattern = "$m2RepoDir/[organisation]/[module]/[revision]/[module]-[revision](-[classifier]).[ext]"
        addIvyPattern(repoPattern)
        addArtifactPattern(repoPattern)
        isLocal = true
        name = "local"
    }

fun remoteResolver(server: String): IBiblioResolver =
    IBiblioResolver().apply {
        isM2compatible = true
        isUsepoms = true
        root = server
        isUseMavenMetadata = true
        name = "remote"
    }


fun DependencyResolver.resolveArtifact(
    groupId: String,
    artifactName: String,
    revision: String,
    configureResolution: ResolveOptions.() -> Unit = {}
): ResolveReport {
    val ivySettings = IvySettings().apply {
        addResolver(this@resolveArtifact)
        setDefaultResolver(this@resolveArtifact.name)
        // NIO file locks guard the Ivy cache against resolves that run at the same time.
        defaultLockStrategy = NIOFileLockStrategy(debugLocking())
    }

    val ivy = Ivy.newInstance(ivySettings)
    val options = ResolveOptions().apply {
        confs = arrayOf("default")
        log = "quiet"
        isOutputReport = false
        isDownload = true
        isTransitive = true
    }.apply(configureResolution)

    val resolveId = ModuleRevisionId.newInstance(groupId, artifactName, revision)
    // The true argument marks the requested revision as changing.
    val resolveReport = ivy.resolve(resolveId, options, true)
    return resolveReport
}
