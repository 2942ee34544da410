/*
 * Gathers changes into patches and passes each finished patch to a sender callback. Accumulating
 * sessions sit on a stack in the engine, and the top one is the active change scope. Opening a
 * session creates a token that pushes itself into a session. Finishing the last token of a session
 * removes the session from the engine's stack, may build and send its patch, and completes a
 * deferred that waiters suspend on. A state flow tracks whether any session is active, and tokens
 * must be finished in reverse order of creation.
 */
package com.jetbrains.rd.ide.requests

import com.intellij.internal.statistic.collectors.fus.ClassNameRuleValidator
import com.intellij.internal.statistic.eventLog.validator.ValidationResultType
import com.intellij.internal.statistic.eventLog.validator.rules.EventContext
import com.intellij.openapi.application.AccessToken
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.text.StringUtil
import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchWithMetadata

import java.util.ArrayDeque
import java.util.Stack

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * The logger name ends with "#" and the client session name, so trace output can be filtered per
 * client.
 */
class RdPatchEngine(val clientSession: ClientAppSession, private val sender: (model: RdPatchWithMetadata) -> Unit) : PatchEngine {
  private val logger: Logger = Logger.getInstance(RdPatchEngine::class.java.name + "#" + clientSession.name)

  /**
   * Active is the top of the stack
   */
  private val sessionStack = ArrayDeque<ChangeAccumulatingSession>()
  /**
   * addFirst puts the session at the head, which is what peek in currentSession returns, so the
   * newest session becomes the active one.
   */
  private fun pushSession(accumulatingSession: ChangeAccumulatingSession) {
    sessionStack.addFirst(accumulatingSession)
    logger.trace { "Pushed accumulating session ${accumulatingSession}. Session count is ${sessionStack.size}" }
    hasActivePatchFlow.tryEmit(sessionStack.isNotEmpty())
  }

  /**
   * The head is removed whatever it is, and a mismatch is only logged. On an empty deque
   * removeFirst throws NoSuchElementException.
   */
  private fun popSession(accumulatingSession: ChangeAccumulatingSession) {
    val session = sessionStack.removeFirst()
    logger.trace { "Popped accumulating session ${accumulatingSession}. Session count is ${sessionStack.size}" }
    if (session != accumulatingSession) {
      logger.error("Removed session doesn't match")
    }
    hasActivePatchFlow.tryEmit(sessionStack.isNotEmpty())
  }

  /**
   * Null when no session is open, because ArrayDeque.peek returns null on an empty deque.
   */
  val currentSession: ChangeAccumulatingSession?
    get() = sessionStack.peek()

  override val currentChangeScope: ChangeScope
    get() = currentSession?.changeScope ?: error("No active accumulating session. You can open it using openAccumulatingSession, or better to use usingAccumulatingSession or recordChanges")

  /**
   * Starts false, because sessionStack above is already built and empty when this initializer
   * runs.
   */
  private val hasActivePatchFlow = MutableStateFlow(currentSession != null)
  override val hasActivePatch: Boolean
    get() = hasActivePatchFlow.value

  private val classNameValidator = ClassNameRuleValidator()

  override val lastNonTransparentChange: RdPatchItem?
    get() = currentSession?.changeScope?.lastNonTransparentChange

  /**
   * Logs only when the current session still has a token on top, so a session with an empty token
   * stack passes silently.
   */
  override fun softAssertThereIsNoActivePatch(message: String) {
    val session = currentSession ?: return
    val token = session.peekToken() ?: return
    logger.error("$message. Active token: $token")
  }

  @Deprecated(message = "Avoid of using this method. To preserve event ordering consider migration of your feature to the request-response model.")
  override suspend fun awaitNoPatches() {
    // Suspends until the flow holds false, and returns at once if no session is active.
    hasActivePatchFlow.first { !it }
  }

  private fun sendPatch(patch: RdPatchWithMetadata) {
    sender(patch)
  }

  /**
   * Changes go to the originator if one is given, otherwise to this engine's clientSession.
   */
  override fun openAccumulatingSession(sendOnClose: Boolean, description: String, changeReason: ChangeReason, changeProducer: Class<*>?, changeOriginator: ClientSession?): ChangeAccumulatingSessionToken {
    val session = changeOriginator ?: clientSession
    val activeSession = currentSession
    // A nested call joins the active session and ignores its own changeReason and changeProducer.
    // Only the bottom token's sendOnClose decides sending. Example: an outer token with false and
    // an inner token forced to true; the inner finishes first, leaving one token and sending
    // nothing, then the outer finishes with false, so no patch is sent.
    val token = if (activeSession != null) {
      if (!sendOnClose) {
        logger.error("RecordChanges is executed under another accumulation session. This leads to capturing and sending the same patch multiple times.")
      }
      // Session exists, we need a new token for an existing session, of a new one for popping out
      ChangeAccumulatingSessionToken(activeSession, description, true, session)
    }
    else {
      // Session does not exists, we need a new one with a token from it
      val newSession = ChangeAccumulatingSession(session, changeReason, changeProducer)
      // The token's init pushes itself, and because the new session has no tokens yet, that also
      // pushes the session onto the engine stack.
      ChangeAccumulatingSessionToken(newSession, description, sendOnClose, session)
    }
    return token
  }

  override fun closeCurrentSession(description: String) {
    val session = currentSession ?: run {
      logger.error("Attempt to close nonexistent session: $description")
      return
    }
    val token = session.peekToken() ?: run {
      logger.error("No token for accumulating session")
      return
    }
    // Finishing the top token ends the session if it was the session's only token.
    token.finish()
  }

  inner class ChangeAccumulatingSessionToken(val session: ChangeAccumulatingSession, internal val description: String, internal val sendOnClose: Boolean, private val originator: ClientSession) : AccessToken() {
    /**
     * A stack trace is captured only when trace logging is on, and toString appends it.
     */
    private val creationStack = if (logger.isTraceEnabled) Throwable("Creation stack") else null

    init {
      session.pushToken(this)
    }

    override fun finish() {
      session.popToken(this)
    }

    override fun toString(): String {
      val head = "[${originator.name}:$description]"
      return when {
        creationStack != null -> "$head\n${creationStack.stackTraceToString()}"
        else -> head
      }
    }
  }

  inner class ChangeAccumulatingSession(private val originator: ClientSession, private val mainChangeReason: ChangeReason, private val changeProducer: Class<*>? = null) {
    /**
     * Features are allowed for every client type except the frontend.
     */
    private val builder = PatchBuilder(featuresAllowed = originator.type != ClientType.FRONTEND)
    private val tokens = Stack<ChangeAccumulatingSessionToken>()
    private val completed = CompletableDeferred<Unit>()
    /**
     * The scope is the builder itself, so changes written through it land in the next built patch.
     */
    val changeScope: ChangeScope = builder

    /**
     * Counts every token pushed over the session's life and is never decremented, then goes into
     * the patch metadata.
     */
    private var totalTokensInSession = 0

    fun buildPatchAndClear(): RdPatch = builder.buildPatchAndClear()

    private fun flushPatch() {
      val patch = buildPatchAndClear()
      sendPatch(RdPatchWithMetadata(patch, mainChangeReason, changeProducer?.let { resolveChangeProducerName(it) }, totalTokensInSession))
    }

    /**
     * Accepted names lose everything from the last "$$Lambda" on, ignoring case, so
     * "a.B$$Lambda$7" becomes "a.B". Other results fall back to the validation result's
     * description.
     */
    private fun resolveChangeProducerName(changeProducer: Class<*>): String {
      val validatedClassName = classNameValidator.validate(changeProducer.name, EventContext.create("", emptyMap()))
      return when (validatedClassName) {
        ValidationResultType.ACCEPTED -> {
          val strippedClassName = StringUtil.substringBeforeLast(changeProducer.name, "\$\$Lambda", true)
          logger.trace { "Converting command class: $changeProducer -> $strippedClassName" }
          strippedClassName
        }
        ValidationResultType.THIRD_PARTY -> validatedClassName.description
        else -> {
          logger.warn("Class validation failed ($validatedClassName) for $changeProducer")
          validatedClassName.description
        }
      }
    }

    /**
     * The first token registers the session with the engine, so a session becomes active only once
     * it holds a token.
     */
    internal fun pushToken(token: ChangeAccumulatingSessionToken) {
      if (tokens.isEmpty())
        this@RdPatchEngine.pushSession(this)
      tokens.push(token)

      totalTokensInSession++
      logger.trace { "Pushed token $token into accumulating session of ${originator.name}. Tokens count now is ${tokens.size}" }
    }

    internal fun popToken(token: ChangeAccumulatingSessionToken?) {
      // The top token is popped even if it is not the one passed in, and a mismatch is only
      // logged. Stack.pop throws on an empty stack.
      val correctToken = tokens.pop()
      if (token != null && correctToken != token)
        logger.error("Inconsistent token disposal order: on stack token $correctToken, disposing token $token. Whole session originator is ${originator.name}")
      logger.trace { "Popped token $correctToken from accumulating session of ${originator.name}. Tokens count now is ${tokens.size}" }
      if (tokens.isEmpty()) {
        // The session leaves the engine stack before flushing, so if it was the last session,
        // hasActivePatch is already false when the sender runs.
        this@RdPatchEngine.popSession(this)
        if (correctToken.sendOnClose) {
          logger.trace { "Token of ${correctToken} acquired to send patch on close. Sending the patch due to empty stack." }
          flushPatch()
        }
        completed.complete(Unit)
      }
    }

    internal fun peekToken(): ChangeAccumulatingSessionToken? {
      // Stack.peek throws EmptyStackException on an empty stack, so emptiness is checked first.
      return if (tokens.isEmpty()) null else tokens.peek()
    }

    /**
     * Resumes once the last token has been popped, after any patch has been sent.
     */
    suspend fun awaitCompleted() {
      completed.await()
    }

    override fun toString(): String {
      return originator.name
    }
  }


}
