/*
 * Models arguments for remote shell commands as typed values: plain text, substituted text,
 * pipelines, and remote paths made of such segments. Equality and hashing are based on the runtime
 * class together with rawValue. A RemotePath builds its rawValue once, at construction, by joining
 * its segments with its separator. Concrete path classes supply join, makeNew and isRooted. The
 * div operators and join(RemotePath) all route into the abstract join(List).
 */
package com.jetbrains.gateway.ssh.deploy

sealed class ShellArgument {
  internal abstract val rawValue: String

  abstract class SimpleShellArgument(override val rawValue: String) : ShellArgument()

  class PlainText(value: String) : SimpleShellArgument(value)

  class Substituted(value: String) : SimpleShellArgument(value)

  class ShellPipeline(value: String) : SimpleShellArgument(value)

  /**
   * Equality needs the same runtime class and the same rawValue. A PlainText and a Substituted
   * with equal text are not equal, while two RemotePaths whose different segments join to the same
   * string are.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShellArgument) return false

    if (this::class.java != other::class.java) return false
    return rawValue == other.rawValue
  }

  override fun hashCode(): Int {
    // Mixing in the class hash keeps hashCode consistent with equals, which also compares classes.
    return rawValue.hashCode() xor this::class.java.hashCode()
  }

  override fun toString(): String {
    return "${this::class.java.simpleName}(${rawValue})"
  }

  abstract class RemotePath(
    val segments: List<ShellArgument>,
    val pathSeparator: Char,
  ) : ShellArgument() {
    init {
      // The rawValue build below reads segments.first() and segments.last(), so an empty list must
      // be rejected before it runs.
      check(segments.isNotEmpty()) { "Remote path should not be empty" }
    }

    private val segmentsDump by lazy {
      segments.joinToString(", ", "Segments (${segments.size}): ") { "\'$it\'" }
    }

    final override val rawValue: String
    protected val rawValueProtected: String
    private val hasSubstitutions: Boolean

    init {
      var substitutedMarker = false
      val visitedPaths = emptyList<RemotePath>()
      rawValue = buildString {
        segments.forEachIndexed { i, it ->
          if (i == 0) {
            if (it is Substituted) {
              substitutedMarker = true
            }
            return@forEachIndexed
          }
          check(it.rawValue.isNotEmpty()) {
            "Remote path cannot contain empty segments. $segmentsDump"
          }
          // Inner segments are trimmed at both ends so that exactly one separator sits between
          // neighbours.
          val itValue = it.rawValue.trim(pathSeparator)
          when (it) {
            is RemotePath -> {
              if (visitedPaths.any { path -> path === it }) {
                throw IllegalStateException(
                  "Remote path cannot be recursive. $segmentsDump",
                )
              }
              append(itValue)
            }
            is Substituted -> {
              substitutedMarker = true
              append(itValue)
            }
            is PlainText -> {
              append(itValue)
            }
            is ShellPipeline -> {
              error("Remote path should not contain pipelined arguments. $segmentsDump")
            }
            else -> {
              error("Unsupported path segment type: ${it::class.java.simpleName}. $segmentsDump")
            }
          }
          if (i != segments.size - 1) {
            append(pathSeparator)
          }
        }
        // Trace with '/' and segments "/home/", "user/", "bin": the loop yields "user/bin", this
        // adds "/", and the first segment adds "/home", giving "/home/user/bin".
        if (segments.size > 1) {
          insert(0, pathSeparator)
        }
        insert(0, segments.first().rawValue.trimEnd(pathSeparator))
        // A lone "/" segment trims to "" above, and this step restores it as "/"; a lone "" stays
        // empty and fails the next check.
        if (segments.last().rawValue.endsWith(pathSeparator)) {
          append(pathSeparator)
        }
        if (isEmpty()) {
          error("Should not use empty paths. $segmentsDump")
        }
      }
      rawValueProtected = rawValue
      hasSubstitutions = substitutedMarker
    }

    override fun toString(): String {
      return "${super.toString()}, $segmentsDump"
    }

    /**
     * The result is Substituted if any segment, the first included, was Substituted, and PlainText
     * otherwise.
     */
    fun flatten(): SimpleShellArgument {
      return if (hasSubstitutions) {
        Substituted(rawValue)
      }
      else {
        PlainText(rawValue)
      }
    }

    abstract fun join(other: List<ShellArgument>): RemotePath

    @Suppress("unused")
    abstract fun makeNew(vararg segments: ShellArgument): RemotePath

    abstract val isRooted: Boolean

    operator fun div(other: RemotePath): RemotePath = join(other)

    operator fun div(other: String): RemotePath = join(listOf(PlainText(other)))

    operator fun div(other: ShellArgument): RemotePath = join(listOf(other))

    fun join(other: RemotePath): RemotePath {
      // Both paths must share the same concrete class. A path cannot be joined onto a path of a
      // different class, even one with the same separator.
      check(other::class.java == this::class.java) { "Should not join different path classes" }
      return join(other.segments)
    }
  }
}
