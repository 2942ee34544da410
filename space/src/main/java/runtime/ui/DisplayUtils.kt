/*
 * Derives display strings from slash-separated paths, where empty segments from leading, trailing
 * or doubled slashes are dropped, and shortens revision ids.
 */
package runtime.ui

internal fun shortRevisionId(revisionId: String): String {
    return revisionId.take(7)
}

internal fun displayedName(fullPath: String): String {
    val pathSplit = fullPath.split('/').filter { it.isNotEmpty() }
    // For "/a/b/" the segments are a and b, so the name is "b"; a path of only slashes gives
    // "<root>".
    return if (pathSplit.isEmpty()) "<root>" else pathSplit.last()
}

internal fun displayedPath(fullPath: String): String {
    val pathSplit = fullPath.split('/').filter { it.isNotEmpty() }
    // "a/b/c" yields "a/b"; a single segment has no parent and shows as "/".
    if (pathSplit.size <= 1) return "/"
    val pathBuilder = StringBuilder()
    pathSplit.subList(0, pathSplit.lastIndex).forEachIndexed { index, s ->
        if (index == 0) {
            pathBuilder.append(s)
        } else {
            pathBuilder.append("/")
            pathBuilder.append(s)
        }
    }
    return pathBuilder.toString()
}
