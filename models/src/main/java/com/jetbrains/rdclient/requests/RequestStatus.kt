/*
 * Models a request's status as a fixed set of shared instances, each combining one or two flags,
 * such as reverted plus pending. revert, undoRevert and cancel map one instance to another and
 * throw IllegalStateException for anything outside their table. equals is not overridden, so the
 * `when` matching in these methods depends on every status being one of the companion constants.
 */
package com.jetbrains.rdclient.requests

import com.intellij.util.SmartList

/**
 * The constructor is private, so the eight companion values are the only instances.
 */
class RequestStatus private constructor(vararg statuses: Status) {
  companion object {
    private enum class Status {
      Pending,
      Executing,
      Reverted,
      Cancelled,
      Completed,
    }

    val PENDING: RequestStatus = RequestStatus(Status.Pending)
    val EXECUTING: RequestStatus = RequestStatus(Status.Executing)
    val COMPLETED: RequestStatus = RequestStatus(Status.Completed)
    val REVERTED_PENDING: RequestStatus = RequestStatus(Status.Reverted, Status.Pending)
    val REVERTED_EXECUTING: RequestStatus = RequestStatus(Status.Reverted, Status.Executing)
    val CANCELLED_PENDING: RequestStatus = RequestStatus(Status.Cancelled, Status.Pending)
    val CANCELLED_EXECUTING: RequestStatus = RequestStatus(Status.Cancelled, Status.Executing)
    val CANCELLED_COMPLETED: RequestStatus = RequestStatus(Status.Cancelled, Status.Completed)
  }

  /**
   * Flags keep their given order, so toString prints REVERTED_PENDING as "Reverted & Pending".
   */
  private val flags = SmartList(*statuses)

  /**
   * A combined status answers true for both of its flags; for example, CANCELLED_EXECUTING is both
   * cancelled and executing.
   */
  val isPending get() = flags.contains(Status.Pending)

  val isExecuting get() = flags.contains(Status.Executing)

  val isCompleted get() = flags.contains(Status.Completed)

  val isCancelled get() = flags.contains(Status.Cancelled)

  val isReverted get() = flags.contains(Status.Reverted)

  fun revert(): RequestStatus {
    return when (this) {
      PENDING -> REVERTED_PENDING
      EXECUTING -> REVERTED_EXECUTING
      else ->
        throw IllegalStateException("revert is supported only for $PENDING and $EXECUTING, but got $this")

    }
  }

  /**
   * This is the inverse of revert; it does not accept cancelled combinations.
   */
  fun undoRevert(): RequestStatus {
    return when (this) {
      REVERTED_PENDING -> PENDING
      REVERTED_EXECUTING -> EXECUTING
      else ->
        throw IllegalStateException("undo of revert is supported only for reverted status, but got $this")
    }
  }

  /**
   * Cancelling keeps the current phase as a second flag, and a status that is already reverted or
   * cancelled throws.
   */
  fun cancel(): RequestStatus {
    return when (this) {
      PENDING -> CANCELLED_PENDING
      EXECUTING -> CANCELLED_EXECUTING
      COMPLETED -> CANCELLED_COMPLETED
      else ->
        throw IllegalStateException("cancel is supported only for $PENDING, $EXECUTING, $COMPLETED, but got $this")
    }
  }

  override fun toString(): String {
    return flags.joinToString(" & ")
  }
}
