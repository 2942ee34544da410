/*
 * Keeps a registry of extension points and traits named by string ids, along with the factories
 * registered for them. Each create function returns a Lazy that claims the id and runs the
 * configuration body on first access. Every registration stores its factory in a per-id multimap
 * and fires a signal. A listener set up at construction copies trait factories into a second map,
 * keyed by the id alone or by the id plus the class simple name. Lookups either run all factories
 * for an id or pick one trait factory by the subject's runtime class, falling back to the default.
 */
package circlet.platform.extensions.impl

import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionPointWithContext
import circlet.platform.extensions.ExtensionPointsContainer
import circlet.platform.extensions.Trait
import circlet.platform.extensions.TraitWithContext
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass
import libraries.collections.MultiMap
import libraries.collections.linkedMultiMap
import libraries.coroutines.extra.Lifetime
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.reactive.Signal

internal val logger: KLogger = KLoggers.logger { "ExtensionPointsContainer" }

class ExtensionPointsContainerImpl : ExtensionPointsContainer {
    /**
     * Trait factories by lookup key: the bare id for a default factory, or the id plus "::" plus
     * the class simple name for a class-specific one. For example, id "avatar" with class Profile
     * gives "avatar::Profile". Only reindex fills this map.
     */
    private val apiClassesExtensions = linkedMapOf<String /* ApiClassKey */, TraitFactory<*, *, *>>()
    /**
     * Fired by every registration with the extension point and its factory; the init block is its
     * listener.
     */
    private val extensionRegistered = Signal.create<Pair<Any, ExtensionFactory<*, *>>>()
    /**
     * All factories registered per extension point id, trait factories included; the id-based
     * getExtensions reads this.
     */
    private val extensionFactories: MultiMap<String /* epId */, ExtensionFactory<*, *>> = linkedMultiMap()
    /**
     * Ids already claimed by a created extension point or trait; see checkEpId.
     */
    private val epIds = mutableSetOf<String>()

    init {
        // Listens for the container's whole life. Only TraitFactory instances registered on a
        // Trait or TraitWithContext reach apiClassesExtensions; factories made by asFactory stay
        // only in extensionFactories.
        extensionRegistered.forEach(Lifetime.Eternal) { (ep, factory) ->
            if (factory is TraitFactory<*, *, *> && ep is TraitWithContext<*, *, *>) {
                reindex(ep.id, factory)
            }
            if (factory is TraitFactory<*, *, *> && ep is Trait<*, *>) {
                reindex(ep.id, factory)
            }
        }
    }

    /**
     * Set.add returns false for a repeated id, so a second claim fails with IllegalStateException.
     * It is called from the lazy initializers, so a clash surfaces on first access, not when the
     * function is called.
     */
    private fun checkEpId(id: String) {
        check(epIds.add(id)) { "Extension point with id=$id is already created" }
    }

    override fun <TExtension, TContext> createContextEP(
        id: String,
        body: ExtensionPointWithContext<TExtension, TContext>.() -> Unit
    ): Lazy<ExtensionPointWithContext<TExtension, TContext>> =
        lazy {
            // Claims the id before running body. Kotlin lazy does not cache a thrown exception, so
            // if body fails, the next access reruns this block and stops here because the id is
            // still in epIds.
            checkEpId(id)
            ExtensionPointWithContextImpl<TExtension, TContext>(id, this).also {
                try {
                    body(it)
                } catch (th: Throwable) {
                    // Interruption and cancellation pass through unlogged; any other failure is
                    // logged at info level and then rethrown the same way.
                    if (th is InterruptedException || th is CancellationException) throw th
                    logger.info { "Failed initialize EP $id: ${th.message}" }
                    throw th
                }
            }
        }

    /**
     * Same lazy, id-claiming creation as createContextEP, building an ExtensionPointImpl whose
     * extensions are fetched with a Unit context.
     */
    override fun <TExtension> createEP(
        id: String,
        body: ExtensionPoint<TExtension>.() -> Unit
    ): Lazy<ExtensionPoint<TExtension>> =
        lazy {
            checkEpId(id)
            ExtensionPointImpl<TExtension>(id, this).also {
                try {
                    body(it)
                } catch (th: Throwable) {
                    if (th is InterruptedException || th is CancellationException) throw th
                    logger.info { "Failed initialize EP $id: ${th.message}" }
                    throw th
                }
            }
        }

    /**
     * Same as createContextEP but builds a TraitWithContextImpl, whose factories reindex later
     * indexes by class.
     */
    override fun <TExtension, T, TContext> createContextTrait(
        id: String,
        body: TraitWithContext<TExtension, T, TContext>.() -> Unit
    ): Lazy<TraitWithContext<TExtension, T, TContext>> =
        lazy {
            checkEpId(id)
            TraitWithContextImpl<TExtension, T, TContext>(id, this).also {
                try {
                    body(it)
                } catch (th: Throwable) {
                    if (th is InterruptedException || th is CancellationException) throw th
                    logger.info { "Failed initialize EP $id: ${th.message}" }
                    throw th
                }
            }
        }

    /**
     * Same flow for a trait without context; lookups pass Unit as its context.
     */
    override fun <TExtension, T> createTrait(
        id: String,
        body: Trait<TExtension, T>.() -> Unit
    ): Lazy<Trait<TExtension, T>> =
        lazy {
            checkEpId(id)
            TraitImpl<TExtension, T>(id, this).also {
                try {
                    body(it)
                } catch (th: Throwable) {
                    if (th is InterruptedException || th is CancellationException) throw th
                    logger.info { "Failed initialize EP $id: ${th.message}" }
                    throw th
                }
            }
        }

    /**
     * Adapts a plain lambda to ExtensionFactory; the result is not a TraitFactory, so reindex
     * never sees it.
     */
    private fun <TExtension, TContext> asFactory(f: (TContext) -> TExtension): ExtensionFactory<TExtension, TContext> {
        return object : ExtensionFactory<TExtension, TContext> {
            override fun create(context: TContext): TExtension {
                return f(context)
            }
        }
    }

    /**
     * The factory goes into extensionFactories before the signal fires, so listeners run with it
     * already stored.
     */
    private fun <T : Any> register(extensionPoint: T, id: (T) -> String, extensionFactory: ExtensionFactory<*, *>) {
        extensionFactories.put(id(extensionPoint), extensionFactory)
        extensionRegistered.fire(extensionPoint to extensionFactory)
    }

    /**
     * Prefix of class-specific keys, e.g. "avatar" becomes "avatar::"; the bare default key lacks
     * "::" and so never matches it.
     */
    private fun keyForClassPrefix(id: String) = "$id::"

    /**
     * A second factory for the same key only logs a warning and replaces the first, so the latest
     * registration wins.
     */
    private fun reindex(id: String, extension: TraitFactory<*, *, *>) {
        val key = key(extension.forClass, id)
        if (apiClassesExtensions.containsKey(key)) {
            logger.warn { "Extension $id has been already registered for class ${extension.forClass}" }
        }
        apiClassesExtensions[key] = extension
    }

    fun <TExtension, TContext> register(
        extensionPoint: ExtensionPointWithContext<TExtension, TContext>,
        makeExtension: (TContext) -> TExtension
    ) {
        register(extensionPoint, { it.id }, asFactory(makeExtension))
    }

    fun <TExtension : Any> register(
        extensionPoint: ExtensionPoint<TExtension>,
        extension: TExtension
    ) {
        // The factory ignores its Unit context and returns this same instance on every lookup.
        register(extensionPoint, { it.id }, asFactory { _: Unit -> extension })
    }

    fun <TExtension, T, F : T> registerTrait(
        trait: Trait<TExtension, T>,
        forClass: KClass<F & Any>,
        createTrait: (F) -> TExtension
    ) {
        // Unlike reindex, a second class-specific registration for the same trait and class fails
        // here with IllegalStateException before anything is stored.
        check(apiClassesExtensions[key(forClass, trait.id)] == null) {
            "Extension for trait (id=${trait.id}) and class ($forClass) is already registered."
        }

        // The lambda is cast to an untyped form; the closure calls it with the subject asserted
        // non-null.
        register(trait, { it.id }, ExtensionPointsContainerImplRegisterTraitClosure2(forClass, createTrait as (Any) -> Any))
    }

    fun <TExtension, T> registerDefaultTrait(
        descriptor: Trait<TExtension, T>,
        createTrait: (T) -> TExtension
    ) {
        // The default factory has no class, so it is indexed under the bare trait id and used when
        // no class-specific factory matches.
        register(descriptor, { it.id }, ExtensionPointsContainerImplRegisterDefaultTraitClosure2(createTrait as (Any?) -> Any))
    }

    fun <TExtension, T, TContext> registerDefaultTraitWithContext(
        descriptor: TraitWithContext<TExtension, T, TContext>,
        createTrait: (T, TContext) -> TExtension
    ) {
        register(descriptor, { it.id }, ExtensionPointsContainerImplRegisterDefaultTraitWithContextClosure2(createTrait as (Any?, Any?) -> Any))
    }

    fun <TExtension, T, F : T, TContext> registerTraitWithContext(
        descriptor: TraitWithContext<TExtension, T, TContext>,
        forClass: KClass<F & Any>,
        createTrait: (F, TContext) -> TExtension
    ) {
        // No duplicate check here, so registering the same class again only warns in reindex and
        // replaces the earlier factory.
        register(descriptor, { it.id }, ExtensionPointsContainerImplRegisterTraitWithContextClosure2(forClass, createTrait as (Any?, Any?) -> Any?))
    }

    /**
     * Calls create on every factory for the id on each call and collects the results into a set,
     * so equal results merge into one entry.
     */
    private fun <TExtension, TContext> getExtensions(id: String, context: TContext): Set<TExtension> {
        return extensionFactories[id].mapTo(mutableSetOf()) { ef -> (ef as ExtensionFactory<TExtension, TContext>).create(context) }
    }

    fun <TExtension> getExtensions(extensionPoint: ExtensionPoint<TExtension>): Set<TExtension> {
        return getExtensions(extensionPoint.id, Unit)
    }

    fun <TExtension, TContext> getExtensions(
        extensionPoint: ExtensionPointWithContext<TExtension, TContext>,
        context: TContext
    ): Set<TExtension> {
        return getExtensions(extensionPoint.id, context)
    }

    /**
     * A null class gives the bare id; otherwise Profile::class with "avatar" gives
     * "avatar::Profile". Classes without a simple name, such as anonymous ones, raise
     * IllegalStateException, and classes that share a simple name across packages share a key.
     */
    private fun key(klass: KClass<*>?, id: String) = klass?.let {
        keyForClassPrefix(id) + (klass.simpleName ?: error("Class $klass must have simple name"))
    } ?: id

    // Looks up the factory registered for the subject's class, falling back to the default one
    private fun <TExtension, T, F : T, TContext> getExtension(id: String, context: TContext, subject: F?) =
        (apiClassesExtensions[key(subject?.let { it::class }, id)]
            ?: subject?.let { apiClassesExtensions[key(null, id)] })
            ?.let { it as? TraitFactory<*, *, *> }
            ?.let { (it as TraitFactory<TExtension, F, TContext>).create(ObjectWithContext(subject, context)) }

    /**
     * Returns only class-specific factories, in map order, because the prefix filter skips the
     * default stored under the bare id. filterIsInstance checks only the erased TraitFactory
     * class.
     */
    fun <TExtension, T, F : T, TContext> getExtensions(
        descriptor: TraitWithContext<TExtension, T, TContext>
    ): List<TraitFactory<TExtension, F, TContext>> {
        return apiClassesExtensions.filterKeys { k -> k.startsWith(keyForClassPrefix(descriptor.id)) }.values
            .filterIsInstance<TraitFactory<TExtension, F, TContext>>()
    }

    /**
     * Same prefix filter for traits without context.
     */
    fun <TExtension, T, F : T> getExtensions(
        descriptor: Trait<TExtension, T>
    ): List<TraitFactory<TExtension, F, Unit>> {
        return apiClassesExtensions.filterKeys { k -> k.startsWith(keyForClassPrefix(descriptor.id)) }.values
            .filterIsInstance<TraitFactory<TExtension, F, Unit>>()
    }

    /**
     * Matches on the subject's exact runtime class. A subclass of a registered class has no entry
     * of its own and gets the default factory, or null if there is none; a null subject uses the
     * default directly.
     */
    fun <TExtension, T, F : T> getExtension(
        descriptor: Trait<TExtension, T>,
        subject: F?
    ): TExtension? = getExtension(descriptor.id, Unit, subject)

    /**
     * Same lookup, passing the caller's context to the factory inside ObjectWithContext.
     */
    fun <TExtension, T, F : T, TContext> getExtension(
        descriptor: TraitWithContext<TExtension, T, TContext>,
        context: TContext,
        subject: F?
    ): TExtension? = getExtension(descriptor.id, context, subject)

}
