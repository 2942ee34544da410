/*
 * Builds a plain-text thread dump for the live threads accepted by the selector. Stack traces come
 * from Thread.getAllStackTraces. Lock, monitor and synchronizer details come from the thread MX
 * bean, keyed by thread id. If that bean call fails, threads are still listed, only without lock
 * details.
 */
package runtime.system

import java.lang.management.ManagementFactory

object JStack {
    fun dumpThreads(threadSelector: (Thread) -> Boolean = { true }): String {

        // Both flags request locked monitors and synchronizers, so lockedStackDepth and
        // lockedSynchronizers are filled in; any failure leaves an empty map.
        val threadsInfos = try {
            ManagementFactory
                    .getThreadMXBean()
                    .dumpAllThreads(true, true)
                    .associateBy { it.threadId }

        } catch (t: Throwable) {
            emptyMap()
        }
        // dump full
        val sb: StringBuilder = StringBuilder()
        sb.append("Full thread dump ").append(System.getProperty("java.vm.name")).append(" ").append(System.getProperty("java.vm.version")).append(" ").append(System.getProperty("java.vm.info"))
        sb.append('\n')

        for ((thread, stackTrace) in Thread.getAllStackTraces()) {
            if (!threadSelector(thread))
                continue
            sb.append("\"${thread.name}\" ")
            if (thread.isDaemon) sb.append("daemon ");

            val group = thread.threadGroup
            if (group != null) sb.append("group=\"${group.name}\" ")

            sb.append("prio=${thread.priority} ");
            sb.append("tid=${thread.id} ");
            // nid prints the same Java thread id as tid.
            sb.append("nid=${thread.id} ");
            val state = thread.state
            if (state == Thread.State.RUNNABLE) sb.append("runnable ");
            // WAITING and TIMED_WAITING share the "waiting" label.
            if (state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING) sb.append("waiting ");
            if (state == Thread.State.BLOCKED) sb.append("blocked ");
            // No entry exists if the bean call failed or the thread was missing from that earlier
            // snapshot.
            val thInfo = threadsInfos[thread.id];
            if (thInfo != null) {
                if (thInfo.lockName != null) sb.append("on ${thInfo.lockName}")
                if (thInfo.lockOwnerName != null) sb.append(" owned by \"").append(thInfo.lockOwnerName).append("\" Id=").append(thInfo.lockOwnerId)
                if (thInfo.isSuspended) sb.append(" (suspended)")
                if (thInfo.isInNative) sb.append(" (in native)")
                sb.append('\n')
                sb.append("   java.lang.Thread.State: ${state.name}").append('\n')
            } else
                sb.append('\n')

            // Starting at -1 makes the first frame depth 0, matching lockedStackDepth, where 0 is
            // the topmost frame.
            var depth = -1
            for (ste in stackTrace) {
                depth++
                sb.append("\tat ").append(ste.toString()).append('\n')
                if (thInfo != null) {
                    // The awaited lock is shown only under the top frame, using the bean's
                    // snapshot state, which can differ from state read above.
                    if (depth == 0 && thInfo.lockInfo != null) {
                        when (thInfo.threadState) {
                            Thread.State.BLOCKED -> sb.append("\t\t-  blocked on ").append(thInfo.lockInfo).append('\n');
                            Thread.State.WAITING -> sb.append("\t\t-  waiting on ").append(thInfo.lockInfo).append('\n');
                            Thread.State.TIMED_WAITING -> sb.append("\t\t-  waiting on ").append(thInfo.lockInfo).append('\n');
                            else -> {}
                        }
                    }

                    for (mi in thInfo.lockedMonitors) {
                        // Each monitor is printed under the frame that acquired it; for example,
                        // depth 2 prints after the third frame.
                        if (mi.lockedStackDepth == depth) {
                            sb.append("\t-  locked ").append(mi).append('\n');
                        }
                    }
                }
            }
            sb.append('\n')

            if (thInfo != null) {
                val locks = thInfo.lockedSynchronizers
                // This lists ownable synchronizers such as ReentrantLock that the thread holds.
                if (!locks.isNullOrEmpty()) {
                    sb.append('\n')
                    sb.append("  Locked ownable synchronizers:\n").append('\n')
                    for (l in locks) {
                        sb.append("\t- ").append(l).append('\n')
                    }
                    sb.append('\n')
                }
            }
        }
        // A final blank line closes the dump.
        sb.append('\n')

        return sb.toString()
    }
}
