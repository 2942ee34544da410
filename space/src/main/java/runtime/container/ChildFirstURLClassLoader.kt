/*
 * Loads plugin classes and resources from the plugin's URLs before asking the parent, and then any
 * extra parent loaders. Core JDK classes are still taken from the bootstrap loader first. Class
 * lookup runs in a fixed chain, and each step is tried only when the previous one found nothing.
 * Resource lookup follows the same child-first order. Every code source defined by this loader is
 * given a permission collection that implies any permission.
 */
package runtime.container

import java.net.URL
import java.net.URLClassLoader
import java.security.AllPermission
import java.security.CodeSource
import java.security.Permission
import java.security.PermissionCollection
import java.util.Collections
import java.util.Enumeration
import java.util.IdentityHashMap
import java.util.NoSuchElementException

class ChildFirstURLClassLoader(name: String, urls: Array<URL>, val plugin: PluginDescriptor, parent: ClassLoader) : URLClassLoader(urls, parent) {
    /**
     * Identity-based set, so extra parents are told apart by reference rather than by equals.
     */
    private val myExtraParents = Collections.newSetFromMap<ClassLoader>(IdentityHashMap())
    private val title: String

    init {
        title = name
    }

    override fun getResource(name: String?): URL? {
        // findResource searches only this loader's own URLs, which lets a plugin's copy shadow the
        // parent's.
        val resource = findResource(name)
        if (resource != null) return resource
        // A name given with a leading slash is retried with the slash stripped.
        if (name != null && name.startsWith("/")) {
            val strippedResource = findResource(name.substring(1))
            if (strippedResource != null) return strippedResource
        }
        val parent = parent
        if (parent != null) {
            val parentResource = parent.getResource(name)
            if (parentResource != null) return parentResource
        }
        for (extraParent in myExtraParents) {
            val parentResource = extraParent.getResource(name)
            if (parentResource != null) return parentResource
        }
        return null
    }

    @Throws(ClassNotFoundException::class)
    @Synchronized
    public override fun loadClass(name: String, resolve: Boolean): Class<*>? {
        var c: Class<*>? = null
        try {
            // Trying the bootstrap-only loader first keeps JDK classes from being replaced by
            // copies in plugin jars.
            c = ourSystemClassloader.loadClass(name)
        } catch (ignored: ClassNotFoundException) {
            // ignore
        }
        // A class this loader already defined must be reused, because defining the same name again
        // fails.
        if (c == null) c = findLoadedClass(name)
        if (c == null) {
            c = try {
                findClass(name)
            } catch (ignored: ClassNotFoundException) {
                null
            }
        }
        if (c == null) {
            val parent = parent
            if (parent != null) {
                try {
                    c = parent.loadClass(name)
                } catch (ignored: ClassNotFoundException) {
                }
            }
        }
        if (c == null) {
            for (extraParent in myExtraParents) {
                try {
                    c = extraParent.loadClass(name)
                    if (c != null) break
                } catch (ignored: ClassNotFoundException) {
                }
            }
        }
        if (c == null) {
            // Last resort. Unlike the earlier steps, a ClassNotFoundException here is not caught
            // and reaches the caller.
            c = ClassLoader.getSystemClassLoader().loadClass(name)
        }
        if (resolve) {
            resolveClass(c)
        }
        return c
    }

    override fun toString(): String {
        return "ChildFirstURLClassLoader{" + title + "}"
    }

    /**
     * The shared collection is returned regardless of the code source.
     */
    public override fun getPermissions(codesource: CodeSource): PermissionCollection {
        return allPermissions
    }

    companion object {
        /**
         * add is ignored and implies is always true. elements yields one AllPermission and then is
         * exhausted.
         */
        private val allPermissions: PermissionCollection = object : PermissionCollection() {
            private val serialVersionUID = 482874725021998286L
            var allPermission: Permission = AllPermission()
            override fun add(permission: Permission) {
                // Ignore.
            }

            override fun implies(permission: Permission): Boolean {
                return true
            }

            override fun elements(): Enumeration<Permission> {
                return object : Enumeration<Permission> {
                    /**
                     * Holds 0 before the single element is handed out and 1 after it.
                     */
                    private var cur = 0

                    override fun hasMoreElements(): Boolean {
                        return cur < 1
                    }

                    override fun nextElement(): Permission {
                        if (cur == 0) {
                            cur = 1
                            return allPermission
                        }
                        throw NoSuchElementException()
                    }
                }
            }
        }

        init {
            if (allPermissions.elements() == null) throw IllegalStateException()
        }

        /**
         * Has no URLs and a null parent, so it can only find classes from the bootstrap loader.
         */
        val ourSystemClassloader: ClassLoader = URLClassLoader(arrayOfNulls(0), null)
    }
}
