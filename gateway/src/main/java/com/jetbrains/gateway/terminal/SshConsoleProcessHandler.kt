/*
 * Wraps an SSH process so the IDE can start, stop, detach and watch it like a local process. A
 * pooled thread begins waiting for the process's exit as soon as the handler is built. Its exit
 * code is held until startNotify's one-shot listener supplies a termination callback, which then
 * reports the termination. Destroying first tries to kill the process tree and otherwise closes
 * the input stream and destroys the process. Detaching closes the stream, cancels the wait and
 * reports the detach.
 */
package com.jetbrains.gateway.terminal

import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.ssh.process.SshProcess
import com.intellij.util.ConcurrencyUtil
import com.intellij.util.Consumer
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class SshConsoleProcessHandler(var process: SshProcess<*>) : ProcessHandler() {
    /**
     * Built as a field, so the waiting thread starts at construction. If the process exits before
     * startNotify, that thread blocks until the callback arrives.
     */
    private val myWaitFor: ProcessWaitFor = ProcessWaitFor(process)

    override fun detachIsDefault(): Boolean {
        return false
    }

    override fun getProcessInput(): OutputStream? {
        return process.outputStream
    }

    override fun destroyProcessImpl() {
        // Falls back to closing streams and plain destroy only when the tree kill returns false.
        if (!process.killProcessTree()) {
            baseDestroyProcessImpl()
        }
    }

    override fun startNotify() {
        addProcessListener(object : ProcessAdapter() {
            override fun startNotified(event: ProcessEvent) {
                try {
                    // The callback is only supplied after start is notified, so termination can
                    // never be reported before start.
                    myWaitFor.setTerminationCallback { exitCode: Int ->
                        try {
                            // This wait only returns once the process has ended. An interrupt is
                            // ignored, and finally still reports the exit code from the waiting
                            // thread.
                            process.waitFor()
                        } catch (e: InterruptedException) {
                            // ignore
                        } finally {
                            onOSProcessTerminated(exitCode)
                        }
                    }
                } finally {
                    // Removes itself so the callback is set only on the first start notification.
                    removeProcessListener(this)
                }
            }
        })
        super.startNotify()
    }

    private fun onOSProcessTerminated(exitCode: Int) {
        notifyProcessTerminated(exitCode)
    }

    private fun baseDestroyProcessImpl() {
        try {
            closeStreams()
        } finally {
            // Runs even if closing throws something other than the IOException that closeStreams
            // catches.
            doDestroyProcess()
        }
    }

    private fun doDestroyProcess() {
        process.destroy()
    }

    override fun detachProcessImpl() {
        val runnable = Runnable {
            closeStreams()
            myWaitFor.detach()
            notifyProcessDetached()
        }
        // Runs off the caller's thread, so closing the stream and cancelling never block it.
        executeOnPooledThread(runnable)
    }

    private fun closeStreams() {
        try {
            process.outputStream.close()
        } catch (e: IOException) {
            LOG.error(e)
        }
    }

    // Waits for the process on a pooled thread and passes its exit code to the termination callback once it is set.
    private class ProcessWaitFor(process: Process) {
        private val myWaitForThreadFuture: Future<*>
        private val myTerminationCallback: BlockingQueue<Consumer<Int>>

        init {
            // Capacity one, and offer's result is ignored, so a second callback offered while the
            // first is still queued is dropped.
            myTerminationCallback = ArrayBlockingQueue(1)
            val runnable = Runnable {
                // Stays 0 if waitFor throws anything other than InterruptedException, so finally
                // then hands 0 to the callback.
                var exitCode = 0
                try {
                    while (true) {
                        try {
                            exitCode = process.waitFor()
                            break
                        } catch (e: InterruptedException) {
                            // An interrupt, including one from cancel(true) in detach, is only
                            // logged, and waiting starts again.
                            LOG.debug(e)
                        }
                    }
                } finally {
                    try {
                        // Blocks until setTerminationCallback offers a consumer, then hands it the
                        // exit code on this thread.
                        myTerminationCallback.take().consume(exitCode)
                    } catch (e: InterruptedException) {
                        LOG.info(e)
                    }
                }
            }
            // Kept so detach can cancel it with interrupt.
            myWaitForThreadFuture = executeOnPooledThread(runnable)
        }

        fun detach() {
            myWaitForThreadFuture.cancel(true)
        }

        fun setTerminationCallback(r: Consumer<Int>) {
            myTerminationCallback.offer(r)
        }
    }

    private object ExecutorServiceHolder {
        val ourThreadExecutorsService: ExecutorService = createServiceImpl()
        private fun createServiceImpl(): ThreadPoolExecutor {
            // With a SynchronousQueue, each task goes to an idle thread or a new one, because
            // maximum size is unbounded. Threads beyond the single core thread end after 60 idle
            // seconds.
            return ThreadPoolExecutor(
                1, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
                SynchronousQueue(), ConcurrencyUtil.newNamedThreadFactory("SshConsoleProcessHandler pooled thread")
            )
        }
    }

    companion object {
        private val LOG = Logger.getInstance(
            SshConsoleProcessHandler::class.java
        )

        private fun executeOnPooledThread(task: Runnable): Future<*> {
            val application = ApplicationManager.getApplication()
            // Uses the application's pool when an Application exists, and otherwise this class's
            // own executor.
            return application?.executeOnPooledThread(task) ?: ExecutorServiceHolder.ourThreadExecutorsService.submit(
                task
            )
        }
    }
}
