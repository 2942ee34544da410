/*
 * Routes extension-creation signals from an rd Protocol to listener adapters, creating or finding
 * each extension and handing it to project-level or app-level handlers. Adapters come from three
 * extension points and a built-in SolutionModel listener; they are filtered by endpoint and keyed
 * by a location string derived from the extension's RName. Signals whose name lies under a
 * SolutionModel "solutions" entry are buffered per solution id until startDeliveringMessages
 * registers that project's session, and are dropped for six minutes after the solution closes. The
 * session, closed-session and buffer maps are shared by the protocol callback, session start and
 * the close timer, and are only touched under one lock.
 */
package com.jetbrains.rd.protocol

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.extensions.ExtensionPoint
import com.intellij.openapi.extensions.ExtensionPointListener
import com.intellij.openapi.extensions.PluginDescriptor
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.framework.ExtCreationInfo
import com.jetbrains.rd.framework.ExtCreationInfoEx
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.SolutionModel
import com.jetbrains.rd.platform.protocol.asRdDispatcher
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.string.RName
import com.jetbrains.rd.util.threading.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay

abstract class ProtocolExtListenerManagerBase(val lifetime: Lifetime, val appSession: ClientAppSession, val protocol: Protocol, val endpoint: String) {
    companion object {
        private val logger = Logger.getInstance(ProtocolExtListenerManager::class.java)

        // Drops the last part, clears the separator of the first part, then removes bracketed and "$" parts
        private fun RName.toDisplayString(): String {
            // Pairs come leaf-first, so removeLast drops the outermost part. Example with parts A,
            // B, [k], C and "." separators: leaf-first (".",C), (".",[k]), (".",B), ("",A) becomes
            // (".",C), ("",B) and joins to "B.C". A name needs at least two parts, or pairs.last()
            // throws.
            val pairs: MutableList<Pair<String, String>> = toPairs()
            pairs.removeLast()

            pairs[pairs.lastIndex] = "" to pairs.last().second

            val isBracketed: (Pair<String, String>) -> Boolean = { (_, localName) -> localName.startsWith("[") }
            pairs.removeIf(isBracketed)

            val isDollar: (Pair<String, String>) -> Boolean = { (_, localName) -> localName == "$" }
            pairs.removeIf(isDollar)

            return pairs.asReversed().joinToString("") { "${it.first}${it.second}" }
        }

        /**
         * Both lists are leaf-first, so the outermost part of each is dropped unchecked and the
         * shared parts are then peeled from the root side. Example: A.B.C relative to A.B drops A
         * from both, matches B and returns a name holding only C.
         */
        private fun RName.relativeTo(prefix: RName): RName {
            val relative: MutableList<Pair<String, String>> = toPairs()
            val other: MutableList<Pair<String, String>> = prefix.toPairs()
            relative.removeLast()
            other.removeLast()

            while (relative.isNotEmpty() && other.isNotEmpty()) {
                val thisLast = other.last()
                val otherLast = relative.last()

                if (thisLast != otherLast) break

                relative.removeLast()
                other.removeLast()
            }

            // Leftover prefix parts mean a mismatch before the prefix ran out, and this throws
            // IllegalStateException.
            if (other.isNotEmpty()) throw IllegalStateException("$prefix is not a prefix of $this")

            return relative.fromPairs()
        }

        /**
         * Any registered entity that is not an RdBindableBase counts as missing, and handleMessage
         * then skips the signal.
         */
        private fun Protocol.findParent(rdId: RdId): RdBindableBase? {
            val dynamic = rdEntitiesRegistrar.tryGetDynamic(rdId)

            if (dynamic !is RdBindableBase) return null

            return dynamic
        }

        /**
         * Builds (separator, localName) pairs from the leaf up to the part whose parent is null or
         * RName.Empty, so the outermost part ends up last.
         */
        private fun RName.toPairs(): MutableList<Pair<String, String>> {
            val answer = mutableListOf<Pair<String, String>>()
            var curName: RName? = this

            while (curName != null && curName != RName.Empty) {
                answer.add(curName.separator to curName.localName)
                curName = curName.parent
            }

            return answer
        }

        /**
         * Inverse of toPairs: walks the list backwards so the outermost part is attached to
         * RName.Empty first.
         */
        private fun List<Pair<String, String>>.fromPairs(): RName {
            var name: RName = RName.Empty

            for (pair in asReversed())
                name = name.sub(pair.second, separator = pair.first)

            return name
        }
    }

    /**
     * Live project session per solution id; startDeliveringMessages refuses to replace an existing
     * entry.
     */
    private var projectSessions = mutableMapOf<String, ClientProjectSession>()
    /**
     * Closed solution ids: false during the first minute after closing, true for the next five
     * minutes, then removed.
     */
    private var recentlyClosedProjectSessions = mutableMapOf<String, Boolean>()
    /**
     * Signals received for a solution before its session is registered, replayed in arrival order
     * by startDeliveringMessages.
     */
    private val accumulatedMessages = mutableMapOf<String, MutableList<ExtCreationInfoEx>>()
    private val lock = Any() // Lock for `accumulatedMessages`, `recentlyClosedProjectSessions` and `projectSessions`
    /**
     * Adapters keyed by display location; one key can hold several adapters, and all of them must
     * share one ext class.
     */
    private val adapters = MultiMap<String, ProtocolExtListenerAdapterBase>()

    /**
     * Adapters are registered before the extCreated subscription starts, so the map is filled
     * before handleMessage is first called.
     */
    init {
        addExtensionListeners()
        subscribeToExtCreated()
    }

    private fun subscribeToExtCreated() {
        val dispatcher = protocol.scheduler.asRdDispatcher
        // Signals not under any solution are handled at once with a null session, and so are
        // signals for a solution whose session is registered. When no session is registered, a
        // recently closed solution drops the signal. Otherwise the signal is buffered, and a local
        // signal is also handled now with a null session, which reaches only app-level handlers.
        protocol.extCreated.advise(lifetime) { infoEx ->
            val (info, isLocal) = infoEx
            val solutionId = findSolutionId(info.rName)
            val isGoingToBeHandledRightNow: ClientProjectSession?

            if (solutionId != null) {
                synchronized(lock) {
                    val projectSession = projectSessions[solutionId]
                    isGoingToBeHandledRightNow = projectSession

                    if (projectSession == null) {
                        val isAlive = recentlyClosedProjectSessions[solutionId]
                        if (isAlive != null) {
                            // The error is logged only after the first minute; signals in that
                            // first minute are dropped without a message.
                            if (isAlive) logger.error("Solution: $solutionId has long been closed, but ext: $infoEx is still trying to be created")
                            return@advise
                        }

                        beforeAccumulateExcCreationSignal(info, isLocal)

                        accumulatedMessages.getOrPut(solutionId) { mutableListOf() }.add(infoEx)
                        if (!isLocal) return@advise
                    }
                }
            } else isGoingToBeHandledRightNow = null

            // Local signals run synchronously on the calling thread; remote ones go through the
            // background scheduler.
            if (isLocal) handleMessage(protocol, isGoingToBeHandledRightNow, info, isLocal)
            else dispatcher.backgroundScheduler.invokeOrQueue {
                handleMessage(protocol, isGoingToBeHandledRightNow, info, isLocal)
            }
        }
    }

    /**
     * The session is registered and the buffer taken under the lock, but replay runs outside it,
     * so new signals for this solution are handled directly from now on. A second call for the
     * same solution id fails the check with IllegalStateException.
     */
    fun startDeliveringMessages(projectSession: ClientProjectSession, solution: Solution) {
        val solutionId = findSolutionId(solution.location)

        if (solutionId == null) {
            logger.error("Failed to get solution location for solution: ${solution.location}")
            return
        }

        // Returns before registering, so anything buffered stays for a later call or until the
        // solution closes.
        if (projectSession.isSessionGone) return

        val accumulatedMessage = synchronized(lock) {
            val currentProjectSession = projectSessions[solutionId]
            check(currentProjectSession == null) {
                "Tried to reset a project session $currentProjectSession $solutionId with $projectSession"
            }

            projectSessions[solutionId] = projectSession
            accumulatedMessages.remove(solutionId) ?: emptyList()
        }

        for ((info, isLocal) in accumulatedMessage) {
            if (logger.isTraceEnabled) logger.trace("init listeners on background for model ${info.rName}, isLocal=$isLocal")
            handleMessage(protocol, projectSession, info, isLocal)
        }
    }

    /**
     * Buffered signals are discarded, and later signals for this id are dropped while it is listed
     * as recently closed. Closing the same id again within six minutes fails the assertion.
     */
    private fun stopDeliveringMessages(solutionId: String) {
        synchronized(lock) {
            accumulatedMessages.remove(solutionId)
            projectSessions.remove(solutionId)

            logger.assertTrue(recentlyClosedProjectSessions.put(solutionId, false) == null, "Solution: $solutionId closed twice?")
        }

        // After a minute the closed session counts as long closed, five minutes later it is forgotten
        lifetime.launch {
            delay(1.minutes)
            synchronized(lock) {
                recentlyClosedProjectSessions[solutionId] = true
            }

            delay(5.minutes)
            synchronized(lock) {
                val closed = recentlyClosedProjectSessions.remove(solutionId)

                logger.assertTrue(closed != null)
            }
        }
    }

    /**
     * Hook called under the lock just before a signal is buffered; the default does nothing.
     */
    protected open fun beforeAccumulateExcCreationSignal(info: ExtCreationInfo, isLocal: Boolean) = Unit

    /**
     * On each added solution the id is computed; it throws if the location holds no solution id.
     * When that solution's lifetime ends, the id is passed to stopDeliveringMessages.
     */
    private fun observeSolutions(lifetime: Lifetime, model: SolutionModel) {
        model.solutions.view(lifetime) { solutionLifetime, solution ->
            solutionLifetime.bracketIfAliveEx({
                val solutionId = findSolutionId(solution.value.location)
                    ?: error("Failed to get solution location from solution: $solution")
                solutionId
            }) {
                stopDeliveringMessages(it)
            }
        }
    }

    private fun addExtensionListeners() {
        // The nested disposable removes the extension point listeners when the manager's lifetime
        // ends.
        val disposable = lifetime.createNestedDisposable()
        addSolutionModelListener()
        // Passing true also reports extensions that are already loaded, so existing descriptors
        // get adapters as well as ones added later.
        watchExtensionPoint(ProtocolExtListenerDescriptor.EP_NAME.point, disposable)
        watchExtensionPoint(SolutionExtListenerDescriptor.EP_NAME.point, disposable)
        watchExtensionPoint(RootExtListenerDescriptor.EP_NAME.point, disposable)
    }

    private fun addSolutionModelListener() {
        val listener = SolutionModelListener(this)
        // Keyed by the class's simple name, so it is found only when toDisplayString of a created
        // ext's name equals that string.
        adapters.putValue(SolutionModel::class.simpleName, ProtocolExtListenerManagerBaseAddSolutionModelListenerClosure(listener))
    }

    private fun <T : BaseExtListenerDescriptor> watchExtensionPoint(extensionPoint: ExtensionPoint<T>, disposable: Disposable) {
        extensionPoint.addExtensionPointListener(object : ExtensionPointListener<T> {
            override fun extensionAdded(extension: T, pluginDescriptor: PluginDescriptor) {
                addExtension(extension, pluginDescriptor)
            }

            override fun extensionRemoved(extension: T, pluginDescriptor: PluginDescriptor) {
                removeExtension(extension, pluginDescriptor)
            }
        }, true, disposable)
    }

    /**
     * Broken descriptors are logged and skipped, and descriptors for other endpoints are ignored.
     */
    private fun <T : BaseExtListenerDescriptor> addExtension(extension: T, descriptor: PluginDescriptor) {
        if (!extension.isValid()) logger.error("extension is broken: $extension")
        else if (extension.endpoint != endpoint) return
        else {
            val adapter = ProtocolExtListenerAdapter(extension, descriptor)
            adapters.putValue(adapter.location, adapter)
        }
    }

    private fun removeExtension(extension: BaseExtListenerDescriptor, pluginDescriptor: PluginDescriptor) {
        if (extension.endpoint != endpoint) return

        // A fresh adapter is built here, so removal finds the stored one only if the two adapters
        // are equal.
        val adapter = ProtocolExtListenerAdapter(extension, pluginDescriptor)
        adapters.remove(adapter.location, adapter)
    }

    /**
     * Creates or finds the extension at most once per signal, then calls every adapter's handler
     * at that location with the bound instance. Failures are logged per adapter, so one failing
     * handler does not stop the rest.
     */
    protected open fun handleMessage(protocol: Protocol, projectSession: ClientProjectSession?, info: ExtCreationInfo, isLocal: Boolean) {
        val displayString = info.rName.toDisplayString()
        val adaptersAtLocation = adapters[displayString]

        if (adaptersAtLocation.isEmpty()) return

        // A null rdId means a root extension registered on the protocol itself, with no parent.
        val parent = info.rdId?.let { protocol.findParent(it) }

        if (info.rdId != null && parent == null) {
            // A missing parent is silent when the session or application is gone; either way the
            // signal is skipped.
            if (projectSession.isSessionGone) return
            else logger.error("Failed to get parent for location \"${info.rName}\"")
            return
        }

        // The temporary lifetime scopes the background-thread allowance, and the finally block
        // ends it on every early return.
        val tempLifetime = LifetimeDefinition()
        try {
            protocol.scheduler.asRdDispatcher.allowBackgroundThreadAndSuppressPumping(tempLifetime.lifetime)

            val (boundExt, isOutward) = try {
                // One instance serves every adapter here, so mixed ext classes are rejected before
                // anything is created.
                val extClass = adaptersAtLocation.first().extClass
                if (adaptersAtLocation.any { it.extClass != extClass }) {
                    val classesStr = adaptersAtLocation.joinToString { it.extClass.simpleName }
                    error("All ext classes must be the same, found: [$classesStr]")
                }

                @Suppress("UNCHECKED_CAST")
                extClass as Class<RdExtBase>

                createExtension(protocol, extClass, info.rName, parent, info.hash)
            } catch (e: Exception) {
                logger.error("Failed to create extension instance for location \"$displayString\"", e)
                return
            }

            // Remote signals only create and register the extension; handlers run only for local
            // ones.
            if (!isExtListeningAllowed(boundExt)) return
            if (!isLocal) return

            // For a local signal the extension should already be registered, so the freshly built
            // instance is expected to be discarded.
            logger.assertTrue(!isOutward)

            for (adapter in adaptersAtLocation) {
                try {
                    val handler = adapter.getHandlerInstance()
                    val handlerLifetime = boundExt.bindLifetime
                        ?: error("Bind lifetime is not initialized yet for extension ${adapter.extClass}")

                    // Handlers run only while the extension is bound. Project listeners need a
                    // session and get the intersection of the bind and project lifetimes, while
                    // app listeners get the bind lifetime.
                    handlerLifetime.executeIfAlive {
                        if (handler is ProjectExtListener && projectSession != null) {
                            handler.extensionCreated(handlerLifetime intersect projectSession.lifetime, projectSession, parent, boundExt)
                        }
                        else if (handler is AppExtListener) {
                            handler.extensionCreated(handlerLifetime, appSession, parent, boundExt)
                        }
                    }
                } catch (e: Exception) {
                    // A cancellation is reported only while the session and application are still
                    // alive.
                    if (e !is CancellationException) logger.error("Failed to create protocol listener for location \"$displayString\"", e)
                    else if (!projectSession.isSessionGone)
                        logger.error("Failed to create extension instance for location \"$displayString\"", Exception("Unexpectedly cancelled", e))
                }
            }
        } finally {
            tempLifetime.terminate()
        }
    }

    open fun isExtListeningAllowed(boundExt: RdExtBase): Boolean = true

    /**
     * Walks from the name toward the root and returns the first ancestor that asSolutionId
     * accepts, or null if none does.
     */
    private fun findSolutionId(location: RName): String? {
        var nextLocation: RName? = location
        while (nextLocation != null) {
            val solutionId = nextLocation.asSolutionId()
            if (solutionId != null) return solutionId

            nextLocation = nextLocation.parent
        }

        return null
    }

    // Returns the local name when this name is an entry right under SolutionModel's "solutions"
    private fun RName.asSolutionId(): String? {
        // Example: for parts R, SolutionModel, solutions, abc with R directly under RName.Empty,
        // the name ending in abc yields "abc".
        val solution = parent ?: return null
        val solutionsKeyword = solution.parent ?: return null
        val solutionModel = solutionsKeyword.parent ?: return null

        if (solutionModel.parent != RName.Empty) return null
        if (solution.localName != "solutions") return null
        if (solutionsKeyword.localName != SolutionModel::class.java.simpleName) return null

        return localName
    }

    /**
     * @return extension's instance and whether this instance was requested for the first time (initialized) or not (found)
     */
    private fun createExtension(protocol: IProtocol, extClass: Class<RdExtBase>, fullLocation: RName, parent: RdBindableBase?, hash: Long): Pair<RdExtBase, Boolean> {
        // With a parent, a new instance from the no-argument constructor is registered under the
        // parent by local name. Without one, the static internalCreateModel builds a root model
        // that is registered on the protocol by class. getOrCreateExtension returns any existing
        // instance, so identity with boundExt tells whether this call created it.
        val boundExt: RdExtBase
        val outwardExt = if (parent != null) {
            boundExt = extClass.getConstructor().newInstance()
            val localName = fullLocation.localName
            parent.getOrCreateExtension(localName) { boundExt }
        } else {
            val internalCreateModel = extClass.getMethod("internalCreateModel", Lifetime::class.java, IProtocol::class.java)
            boundExt = internalCreateModel.invoke(null, protocol.lifetime, protocol) as RdExtBase
            protocol.getOrCreateExtension(extClass.kotlin) { boundExt }
        }

        val expectedHash = outwardExt.serializationHash
        // A hash mismatch throws IllegalStateException, which handleMessage logs before skipping
        // the signal.
        return if (expectedHash != hash) {
            error("Hash mismatch: expected hash $hash, actual ext hash was $expectedHash")
        }
        else outwardExt to (boundExt === outwardExt)
    }

    private val ClientProjectSession?.isSessionGone: Boolean get() {
        // A null session skips the project checks, so only app-session and application state
        // decide.
        if (this != null && (this.isDisposed || this.project.isDisposed || this.project.lifetime.isNotAlive)) return true
        if (appSession.isDisposed) return true

        val app = ApplicationManager.getApplication()
        if (app.isDisposed || app.lifetime.isNotAlive) return true

        return false
    }

    /**
     * Starts solution tracking once the SolutionModel root extension exists, so closing a solution
     * reaches stopDeliveringMessages.
     */
    class SolutionModelListener(val manager: ProtocolExtListenerManagerBase) : RootExtListener<SolutionModel> {
        override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: SolutionModel) {
            manager.observeSolutions(lifetime, model)
        }
    }
}
