/*
 * Supplies text-completion candidates for a remote file system path, one directory level at a
 * time. updateCache takes the part of the typed prefix before the last slash and chooses whether
 * to keep, descend into or rebuild the cached level; a rebuild resolves the path and fetches its
 * listing through retrieveDataFromRemote. getItems returns the cached names joined to basePath,
 * but only while the prefix still points at that level. Both calls share basePath and cache under
 * one lock and block on the suspend functions with runBlocking.
 */
package com.jetbrains.gateway.ssh.util

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.util.PathUtil
import com.intellij.util.textCompletion.TextCompletionCache
import kotlinx.coroutines.runBlocking

class SimpleRemoteFSTreeCache(
  private val retrieveDataFromRemote: suspend (path: String, foldersOnly: Boolean) -> List<String>,
  private val foldersOnly: Boolean,
  private var basePath: String = "",
  private val cache: MutableMap<String, MutableList<String>> = HashMap(),
  private val resolvePath: suspend (name: String) -> String = { str -> str }
) :
  TextCompletionCache<String> {
  private enum class UpdateType {
    MOVE_TO_NEXT_LEVEL, REINIT, NOT_NEEDED
  }

  // Guards basePath and cache, which updateCache rewrites while getItems reads them.
  private val lock = Any()

  // The supplied items are ignored; the cache is filled only through updateCache.
  override fun setItems(items: MutableCollection<out String>) {
    return
  }

  override fun getItems(prefix: String, parameters: CompletionParameters?): Collection<String?> {
    // With basePath "/home/u", the prefix "/home/u/sr" yields "/home/u/src/" for the key "src/",
    // while "/home/u/src/ma" yields nothing until updateCache changes the level.
    if (basePath == prefix.substringBeforeLast("/")) {
      synchronized(lock) {
        return runBlocking {
          return@runBlocking cache.keys.map { key -> "$basePath/$key" }.sorted()
            .toMutableList()
        }
      }
    } else {
      return ArrayList()
    }
  }

  override fun updateCache(prefix: String, parameters: CompletionParameters?) {
    synchronized(lock) {
      runBlocking {
        val fromPath = prefix.substringBeforeLast("/")

        when (needToUpdateCache(fromPath)) {
          UpdateType.MOVE_TO_NEXT_LEVEL -> moveToNextLevel(fromPath)
          UpdateType.REINIT -> reinit(fromPath)
          UpdateType.NOT_NEEDED -> {}
        }
      }
    }
  }

  private suspend fun moveToNextLevel(fromPath: String) {
    val parentPath = PathUtil.getParentPath(fromPath)
    // Takes the last segment of fromPath, e.g. "b" for "/a/b", and descends without a remote call
    // when the old level holds children under it; otherwise it does a full fetch.
    val pathPart = fromPath.substring(parentPath.length + 1)
    val shortResult = cache.getOrDefault(pathPart, ArrayList())

    if (shortResult.isEmpty()) {
      reinit(fromPath)
    } else {
      basePath = fromPath
      cache.clear()

      for (path in shortResult) {
        cache[path] = ArrayList()
      }
    }
  }

  private suspend fun reinit(fromPath: String) {
    basePath = fromPath
    cache.clear()
    val resolved = resolvePath(fromPath)
    val nextLevelPaths = retrieveDataFromRemote(resolved, foldersOnly)

    for (fullPath in nextLevelPaths) {
      // Skip hidden entries
      if (fullPath.matches(Regex(".*/\\..*"))) {
        continue
      }

      val shortPath = if (resolved.isNotBlank())
        // Keeps the last character of resolved, so for resolved "/home/u/" the entry
        // "/home/u/src/main/" becomes "/src/main/", which splits into four parts and files "main/"
        // under "src/".
        fullPath.substring(resolved.length - 1)
      else
        fullPath
      val isDirectory = shortPath.endsWith("/")
      // Entries of the current level become keys; entries one level deeper are stored as their children
      val twoLastPartsOfPath = shortPath.split("/")
      if (twoLastPartsOfPath.size == 4) {
        cache.getOrPut(twoLastPartsOfPath[1] + "/") { ArrayList() }
          .add(twoLastPartsOfPath[2] + "/")
      }
      else if (twoLastPartsOfPath.size == 3) {
        if (isDirectory) {
          cache[twoLastPartsOfPath[1] + "/"] = ArrayList()
        }
        else {
          cache.getOrPut(twoLastPartsOfPath[1] + "/") { ArrayList() }
            .add(twoLastPartsOfPath[2])
        }
      }
      else if (shortPath != "/" && twoLastPartsOfPath.size == 2) {
        cache[twoLastPartsOfPath[1]] = ArrayList()
      }
      else {
        cache[""] = ArrayList()
      }
    }
  }

  private fun needToUpdateCache(fromPath: String): UpdateType {
    // Rebuilds on a first call, an emptied level or a move upward; basePath "/a" with fromPath
    // "/a/b" descends, while "/a/b/c" refetches because "/a" is not its parent.
    if (basePath.isBlank() && cache.isEmpty() ||
        basePath == fromPath && cache.isEmpty() ||
        basePath.length > fromPath.length) {
      return UpdateType.REINIT
    }
    else if (basePath != fromPath) {
      return if (basePath != PathUtil.getParentPath(fromPath)) UpdateType.REINIT else UpdateType.MOVE_TO_NEXT_LEVEL
    }
    return UpdateType.NOT_NEEDED
  }
}
