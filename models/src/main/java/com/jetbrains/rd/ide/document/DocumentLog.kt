/*
 * Keeps an ordered history of document changes keyed by version number, plus the last version
 * received. Versions are compared only by their value, so the history iterates from oldest to
 * newest. Each call to updateLastKnownVersion advances lastKnownVersion and trims entries older
 * than it, unless a registered suppressor refuses. The first update away from initialDocVersion
 * completes deferredNonInitialVersion. rollbackHistoryToVersion drops entries newer than a given
 * version. Suppressors sit in one global list, and an instance consults it only when
 * considerGlobalSuppressors is true.
 */
package com.jetbrains.rd.ide.document

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdDocumentChangeBase
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.util.TreeMap

/**
 * There should be corresponding document state **before** each entry in [DocumentLog]
 * @property [lastKnownVersion] is a field to keep last known version for received changes
 */
internal class DocumentLog(private val considerGlobalSuppressors: Boolean) : Iterable<Map.Entry<RdDocumentVersion, RdDocumentChangeBase>> {
    /**
     * Keys with equal value count as the same key, so storing a second version with the same value
     * replaces the first entry.
     */
    private val history = TreeMap<RdDocumentVersion, RdDocumentChangeBase>(Comparator<RdDocumentVersion> { a, b ->
        compareVersions(a, b)
    })

    var lastKnownVersion = initialDocVersion
        private set

    private val _deferredNonInitialVersion = CompletableDeferred<RdDocumentVersion>()
    internal val deferredNonInitialVersion: Deferred<RdDocumentVersion>
        get() = _deferredNonInitialVersion

    /**
     * Updates whose value is not above this are ignored. It moves only when a shrink was allowed,
     * so a refused shrink keeps the old bound.
     */
    private var lastClearedVersion = initialDocVersion

    /**
     * Example: lastClearedVersion is 3 and the history holds 3..6. Updating to 5 sets
     * lastKnownVersion to 5, removes 3 and 4, and sets lastClearedVersion to 5. A later update to
     * 4 is then ignored.
     */
    fun updateLastKnownVersion(newVersion: RdDocumentVersion) {
        if (lastClearedVersion.value < newVersion.value) {
            if (lastKnownVersion == initialDocVersion) _deferredNonInitialVersion.complete(newVersion)
            lastKnownVersion = newVersion
            if (newVersion.shrinkHistoryTo()) lastClearedVersion = newVersion
        }
    }

    fun contains(version: RdDocumentVersion) = history.containsKey(version)
    fun addOrUpdate(version: RdDocumentVersion, change: RdDocumentChangeBase) {
        history[version] = change
    }

    fun add(version: RdDocumentVersion, change: RdDocumentChangeBase) {
        // Versions are expected to be consecutive. With last key 7, adding 8 is silent, while
        // adding 9 logs an error but is still stored.
        if (history.isNotEmpty() && history.lastKey().value != version.value - 1) {
            logger.error("Incorrect versions")
        }
        history[version] = change
    }

    /**
     * Removes every key below the receiver's value and returns true even when nothing was removed.
     * It returns false, removing nothing, when a suppressor refuses.
     */
    private fun RdDocumentVersion.shrinkHistoryTo(): Boolean {
        if (considerGlobalSuppressors && !this.allowsShrink()) return false // Some registered suppressor does not allow

        var removed = 0
        val iter = history.keys.iterator()
        while (iter.hasNext()) {
            val next = iter.next()
            // Keys ascend, so the first key at or above the target ends the scan.
            if (next.value >= this.value) {
                break
            }
            iter.remove()
            ++removed
        }

        if (removed > 0) {
            if (logger.isTraceEnabled) {
                logger.trace("DocumentLog was shrunk to ${this} version; removed entries: $removed, new size: ${history.size}")
            }
        }
        return true
    }


    /**
     * Walks from the newest key and stops at the first one not above v, so the entry for v stays.
     * Example: with keys 4..8 and v = 6, keys 8 and 7 are removed.
     */
    fun rollbackHistoryToVersion(v: RdDocumentVersion) {
        var removed = 0
        val iter = history.descendingKeySet().iterator()
        while (iter.hasNext() && iter.next().value > v.value) {
            iter.remove()
            ++removed
        }

        if (removed > 0) {
            if (logger.isTraceEnabled) {
                logger.trace("DocumentLog rollback history to $v; removed entries: $removed, new size: ${history.size}")
            }
        }
    }

    /**
     * Yields entries oldest first, which is the order in which changes must be replayed.
     */
    override fun iterator(): Iterator<Map.Entry<RdDocumentVersion, RdDocumentChangeBase>> =
        history.iterator()

    companion object {
        private val logger: Logger = Logger.getInstance(DocumentLog::class.java)

        // bracketIfAlive adds the suppressor only if the lifetime is still alive, and removes it
        // when the lifetime terminates.
        fun registerSuppressor(lifetime: Lifetime, suppressor: DocumentLogShrinkingSuppressor) {
            lifetime.bracketIfAlive({ suppressors.add(suppressor) }, { suppressors.remove(suppressor) })
        }

        private fun compareVersions(a: RdDocumentVersion, b: RdDocumentVersion): Int = a.value.compareTo(b.value)
    }
}
