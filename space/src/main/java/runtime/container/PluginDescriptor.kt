/*
 * Finds plugin jars in a directory and reads a plugin.json descriptor from them with Jackson,
 * falling back to a default PluginDescriptor when no jar has one; read failures are logged and
 * rethrown.
 */
package runtime.container

import java.io.File
import java.net.URL
import java.util.jar.JarFile

import libraries.priratia.KLoggers

import runtime.json.JacksonConfiguration

private val log = KLoggers.logger(Plugin::class)

/**
 * The ".jar" suffix matches case-insensitively, and exclusions compare bare file names; a null
 * listing (not a directory, or an I/O error) gives an empty list.
 */
internal fun File.getJarsFromDirectory(jarsToExclude: Set<String>): List<URL> =
    listFiles { _, name ->
        name.endsWith(".jar", true) && name !in jarsToExclude
    }?.map { it.toURI().toURL() }
        ?: emptyList()

internal fun loadPluginDescriptor(pluginBootJars: List<URL>): PluginDescriptor =
    pluginBootJars.firstNotNullResult {
        try {
            // A jar without a plugin.json entry yields null here.
            JarFile(File(it.toURI())).use { lib ->
                lib.getEntry("plugin.json")?.let { pluginDescriptorFile ->
                    lib.getInputStream(pluginDescriptorFile).use { stream ->
                        JacksonConfiguration.jackson.readValue(stream.readBytes(), PluginDescriptor::class.java)
                    }
                }
            }
        } catch (ex: Throwable) {
            log.error(ex, "Can not load plugin jar: ${it.file}")
            // An unreadable jar or bad JSON aborts loading rather than falling through to the next
            // jar.
            throw ex
        }
    } ?: PluginDescriptor()

internal fun String.startsWithAnyOf(prefixes: Set<String>) = prefixes.any { this.startsWith(it) }

/**
 * Takes the text after the last slash of the URL's path, e.g. "/lib/a.jar" gives "a.jar".
 */
internal fun URL.getFilename() = file.substringAfterLast('/')
