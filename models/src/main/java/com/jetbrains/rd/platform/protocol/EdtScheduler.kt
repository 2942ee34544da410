/*
 * Runs protocol work on the Swing event dispatch thread through the application's invokeLater. It
 * reports itself active on that thread, or on any thread that has temporarily opted in. Queued
 * actions run under the default modality unless one is passed, and the nested dispatchers fix the
 * modality while forwarding everything else to EdtScheduler. Pumping and reposting are unsupported
 * and throw, and a flag records whether a queued action is running.
 */
package com.jetbrains.rd.platform.protocol

import com.intellij.concurrency.ContextAwareRunnable
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.application.ModalityState
import com.intellij.util.application
import com.jetbrains.rd.platform.util.getLifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.bracket
import com.jetbrains.rd.util.reactive.ExecutionOrder
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reflection.threadLocal
import com.jetbrains.rd.util.threading.SingleThreadScheduler
import javax.swing.SwingUtilities

object EdtScheduler : IRdDispatcher {
    // Per-thread count of active suppressions that let a background thread act as the dispatcher
    private var allowedOnBackground : Int by threadLocal { 0 }

    override fun allowBackgroundThreadAndSuppressPumping(lifetime: Lifetime) {
        allowAllBackgroundThreadsAndSuppressPumping(lifetime)
    }

    override fun allowAllBackgroundThreadsAndSuppressPumping(lifetime: Lifetime) {
        // The counter goes up when the lifetime starts and down when it ends, so brackets on one
        // thread stack: with two open, the count is 2, and isActive stays true until both have
        // ended.
        lifetime.bracket({
            val prev = allowedOnBackground
            allowedOnBackground = prev + 1
            prev
        }, {
            val prev = allowedOnBackground
            allowedOnBackground = prev - 1
        })
    }

    override val isActive: Boolean
        get() = SwingUtilities.isEventDispatchThread() || allowedOnBackground > 0
    override val executionOrder: ExecutionOrder
        get() = ExecutionOrder.Sequential

    // Set while a queued action is running
    private var _isBeingProcessed = false

    fun getIsBeingProcessed(): Boolean = _isBeingProcessed

    object NonModalModalityDispatcher : SpecifiedModalityDispatcher(ModalityState.nonModal())
    object AnyModalityDispatcher : SpecifiedModalityDispatcher(ModalityState.any())

    override fun queue(action: () -> Unit) {
        /**
         * The default modality is read on the calling thread when the action is queued, not when
         * it runs.
         */
        val modalityState = ModalityState.defaultModalityState()
        queue(action, modalityState)
    }
    fun queue(action: () -> Unit, modality :ModalityState) {
        application.invokeLater(ContextAwareRunnable {
            try {
                // The finally block clears the flag even when the action throws, so a failing
                // action does not leave it set.
                _isBeingProcessed = true
                action()
            } finally {
                _isBeingProcessed = false
            }
        }, modality )
    }

    override fun pumpProtocolQueue(condition: () -> Boolean): Nothing {
        throw UnsupportedOperationException()
    }

    override fun suppressPumping(lifetime: Lifetime): Nothing {
        throw UnsupportedOperationException()
    }

    /**
     * A single background thread tied to the application's lifetime, created when this object is
     * first initialized.
     */
    override val backgroundScheduler: IScheduler = SingleThreadScheduler(getLifetime(application), "BackgroundScheduler")
    override fun flush() {
        IdeEventQueue.getInstance().flushQueue()
    }

    override fun repost(): Nothing {
        throw UnsupportedOperationException()
    }

    

    /**
     * Every member except queue is delegated to EdtScheduler, so isActive, flush and the throwing
     * methods behave exactly as they do there.
     */
    open class SpecifiedModalityDispatcher(private val modalityState: ModalityState)
        : IRdDispatcher by EdtScheduler {

        override fun queue(action: () -> Unit) {
            EdtScheduler.queue(action, modalityState)
        }
    }
}
