/*
 * Keeps tables of JSON deserializers, serializers and post-deserialize decorators keyed by simple
 * class name, and picks one using the "className" field of incoming JSON. deserialize and
 * tryDeserialize resolve that name, falling back to a default when the field is missing or equals
 * the base name. They then ask the optional extension loader to ensure the module, run the
 * registered deserializer and apply any decorator. Subscribers added through forEachClassName
 * receive each name passed to loadDeserializer until their lifetime ends. The ref helpers turn
 * either a string selector or an inlined record into a Ref.
 */
package circlet.platform.api.serialization

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.Ref
import circlet.platform.api.extensions.IFrontendExtensionLoader
import circlet.platform.api.parseRefSelector
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass
import libraries.collections.concurrentMap
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.isObject
import runtime.json.isValue
import runtime.json.stringValue
import runtime.json.text

open class ExtendableSerializationRegistry {
    companion object {
        /**
         * Shared instance for callers that do not build their own registry.
         */
        val global = ExtendableSerializationRegistry()
    }

    /**
     * Guards only the subscribers set; initExtensionLoader synchronizes on the registry itself
     * instead.
     */
    private val lock = Object()
    /**
     * A plain HashSet, so every access goes through lock; adding the same sink twice keeps one
     * entry.
     */
    private val subscribers: MutableSet<suspend (String) -> Unit> = HashSet()

    /**
     * Keys are simple class names; a later registration under the same name replaces the earlier
     * one.
     */
    private val deserializersRegistry = concurrentMap<String, suspend (JsonElement, CallContext) -> Any?>()
    private val serializersRegistry =
        concurrentMap<String, (value: Any, JsonBuilderContext, ExtendableSerializationRegistry) -> Unit>()
    private val deserializeDecorators = concurrentMap<String, DeserializeDecorator<*>>()
    private var extensionLoader: IFrontendExtensionLoader? = null
    val arenasRegistry = ClientArenaRegistry()

    /**
     * May succeed only once; a second call fails the check with IllegalStateException.
     */
    fun initExtensionLoader(loader: IFrontendExtensionLoader) {
        synchronized(this) {
            check(extensionLoader == null) {
                "Extension loader has been already initialized"
            }
            extensionLoader = loader
        }
    }
    fun <T : Any> register(kClass: KClass<T>, deserializer: suspend (JsonElement, CallContext) -> T) {
        // simpleName is null for anonymous classes, which makes checkNotNull throw
        // IllegalStateException.
        val name = checkNotNull(kClass.simpleName) { "can not register type ${kClass.simpleName} because it has no qualified name" }
        deserializersRegistry[name] = deserializer
    }

    fun <T> registerImpl(name: String, deserializer: suspend (JsonElement, CallContext) -> T) {
        deserializersRegistry[name] = deserializer
    }

    /**
     * Each name gets its own entry built from the shared deserializer and that name, so one
     * deserializer can serve several classes.
     */
    fun registerAll(names: List<String>, deserializer: suspend (JsonElement, className: String, CallContext) -> Any?) {
        names.forEach { name ->
            deserializersRegistry[name] = ExtendableSerializationRegistryRegisterAllClosure1x1(deserializer, name)
        }
    }

    fun registerSerializerImpl(name: String, serialize: (value: Any, JsonBuilderContext, ExtendableSerializationRegistry) -> Unit) {
        serializersRegistry[name] = serialize
    }

    fun registerSerializerAll(
        names: List<String>,
        serializer: Any.(JsonBuilderContext, className: String, ExtendableSerializationRegistry) -> Unit
    ) {
        // The lambda captures name and passes it as the className argument, so one serializer can
        // handle several classes.
        names.forEach { name ->
            serializersRegistry[name] = { value, ctx, registry ->
                serializer(value, ctx, name, registry)
            }
        }
    }

    /**
     * The decorator is applied to values of this type returned by deserialize and tryDeserialize
     */
    fun <T : Any> registerDeserializeDecorator(kClass: KClass<T>, decorator: (T) -> T) {
        val name = checkNotNull(kClass.simpleName) { "can not register deserialize decorator for type ${kClass.simpleName} because it has no qualified name" }
        // The unchecked cast lets decorators of any T share one map; a wrong type only fails when
        // the decorator runs.
        deserializeDecorators[name] = ExtendableSerializationRegistryRegisterDeserializeDecoratorClosure(decorator as (Any) -> Any?)
    }

    /**
     * Open so subclasses can change how serializers are found.
     */
    open fun getSerializer(name: String): ((value: Any, JsonBuilderContext, ExtendableSerializationRegistry) -> Unit)? {
        return serializersRegistry[name]
    }

    /**
     * The cast is unchecked; a mismatch with T surfaces only where the result is used.
     */
    open fun <T> getDeserializer(name: String): (suspend (JsonElement, CallContext) -> T)? {
        return deserializersRegistry[name] as (suspend (JsonElement, CallContext) -> T)?
    }

    fun serialize(value: Any, valueClass: KClass<out Any>, context: JsonBuilderContext) {
        val name = checkNotNull(valueClass.simpleName) {
            "can not serialize value of type $valueClass because it has no simple name"
        }
        // The elvis branch runs only when no serializer is found, because invoke returns Unit.
        getSerializer(name)?.invoke(value, context, this) ?: error("no serializer found for class $valueClass")
    }

    /**
     * An already terminated lifetime adds nothing; otherwise the sink is removed after the
     * lifetime terminates.
     */
    fun forEachClassName(context: Lifetime, sink: suspend (String) -> Unit) {
        if (context.isTerminated) {
            return
        }

        val ctx = LifetimeContext(context)
        synchronized(lock) { subscribers.add(sink) }
        ctx.afterTermination { synchronized(lock) { subscribers.remove(sink) } }
    }

    /**
     * Registers nothing itself; it awaits each subscriber in turn with the class name.
     */
    suspend fun loadDeserializer(className: String) {
        fire(className)
    }

    private suspend fun fire(item: String) {
        // Works on a copy, so the lock is not held across suspension and subscribers may change
        // the set meanwhile.
        getSubscribers().forEach { it(item) }
    }

    private fun getSubscribers(): Set<suspend (String) -> Unit> =
        synchronized(lock) { subscribers.toHashSet() }

    open suspend fun <T> deserialize(
        json: JsonObject,
        context: CallContext,
        defaultImplClassName: String? = null,
        baseClassName: String? = null
        ): T {
        val maybeClassNameElement = json["className"]
        // A name equal to baseClassName counts as absent: with className "Base", base "Base" and
        // default "Impl" the result is "Impl", while className "Sub" stays "Sub".
        val maybeClassName = maybeClassNameElement?.asValue()?.stringValue()
            ?.let { if (it == baseClassName) null else it }
        val className = maybeClassName ?: defaultImplClassName
        ?: throw IllegalStateException("no class name in ${json.text()}, maybe ApiSerializable annotation is missing?")
        // Runs before the lookup so that loading a module can register its deserializer first.
        extensionLoader?.ensureModule(className)

        val deserializeDecorator = deserializeDecorators[className] as? DeserializeDecorator<Any>
        val deserializer = getDeserializer<T>(className) ?: throw NoDeserializerRegisteredException(className)
        // A null from the decorator keeps the undecorated value; a null from the deserializer
        // throws NoDeserializerRegisteredException.
        return deserializer.invoke(json, context)?.let { (deserializeDecorator?.invoke(it) ?: it) as T }
            ?: throw NoDeserializerRegisteredException(className)
    }

    open suspend fun <T> tryDeserialize(
        json: JsonObject,
        context: CallContext,
        defaultImplClassName: String? = null,
        baseClassName: String? = null
        ): T? {
        val maybeClassNameElement = json["className"]
        val maybeClassName = maybeClassNameElement?.asValue()?.stringValue()
            ?.let { if (it == baseClassName) null else it }

        // This check sits outside the try, so a missing class name still throws even here.
        val className = maybeClassName ?: defaultImplClassName
        ?: throw IllegalStateException("no class name in ${json.text()}, maybe ApiSerializable annotation is missing?")

        val deserializeDecorator = deserializeDecorators[className] as? DeserializeDecorator<Any>
        val clientLog: () -> String = { "tryDeserialize failed for $className class, but it is expected" }
        // Covers the loader, lookup, deserializer and decorator; unlike deserialize, a missing
        // deserializer yields null.
        try {
            extensionLoader?.ensureModule(className)
            val deserializer = getDeserializer<T>(className) ?: return null
            return deserializer.invoke(json, context)?.let { (deserializeDecorator?.invoke(it) ?: it) as T }
        }
        catch (th: Throwable) {
            // Interrupts and cancellation are rethrown so coroutine cancellation still propagates;
            // any other failure is logged and becomes null.
            if (th is InterruptedException || th is CancellationException) throw th
            if (log.isWarnEnabled) {
                log.warn(th, clientLog())
            }

            return null
        }
    }

    open suspend fun <T : ARecord> deserializeRef(json: JsonElement, context: CallContext, parseInlinedRecord: suspend (JsonElement, CallContext) -> T): Ref<out T> {
        // A primitive value is read as a ref selector string; any other element goes to
        // parseInlinedRecord.
        return if (json.isValue()) {
            context.createRefFromSelector(json.asValue().stringValue().parseRefSelector())
        } else {
            val inlinedRecord = parseInlinedRecord(json, context)
            context.createRefFromInlinedRecord(inlinedRecord)
        }
    }

    open suspend fun <T : ARecord> tryDeserializeRef(json: JsonElement, context: CallContext, parseInlinedRecord: suspend (JsonElement, CallContext) -> T): Ref<out T>? {
        return if (json.isValue()) {
            try {
                context.createRefFromSelector(json.asValue().stringValue().parseRefSelector())
            } catch (th: Throwable) {
                if (th is InterruptedException || th is CancellationException) throw th

                if (log.isWarnEnabled) {
                    log.warn(th, "failed to create ref from selector ${json.asValue().stringValue()}")
                }

                null
            }
        } else if (json.isObject()) {
            try {
                val inlinedRecord = parseInlinedRecord(json, context)
                context.createRefFromInlinedRecord(inlinedRecord)
            } catch (th: Throwable) {
                if (th is InterruptedException || th is CancellationException) throw th
                if (log.isWarnEnabled) {
                    log.warn(th, "failed to parse ref from inlined record, json ${json.text()}")
                }
                null
            }
        } else {
            null
        }
    }


    /**
     * Returning null tells deserialize and tryDeserialize to keep the original value.
     */
    internal fun interface DeserializeDecorator<T : Any> {
        operator fun invoke(obj: T): T?
    }
}
