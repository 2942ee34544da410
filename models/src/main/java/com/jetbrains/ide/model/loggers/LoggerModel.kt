/*
 * Provides a protocol extension with four reactive members: an async signal carrying polymorphic
 * log entries, and three optional properties for a test log directory, a list of trace categories
 * and a backend log file path. The model is obtained through create, which registers IdeRoot
 * serializers on the protocol and then builds an empty model. The private secondary constructor
 * supplies each member's serializer. The init blocks configure the members and register all four
 * as named bindable children. Printing and deep cloning visit those members in the same order.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

public class LoggerModel private constructor(
    private val _message: RdSignal<LogEntryBase>,
    private val _testLogDir: RdOptionalProperty<String>,
    private val _traceCategories: RdOptionalProperty<List<String>>,
    private val _backendLogFilePath: RdOptionalProperty<String>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing here; create instead calls IdeRoot.register on the protocol's
         * serializers.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * One list-of-strings serializer built from the framework string marshaller and shared by
         * every instance for traceCategories.
         */
        private val __StringListSerializer: ISerializer<List<String>> = FrameworkMarshallers.String.list()
        @JvmStatic
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmName("internalCreateModel")
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): LoggerModel  {
            // Only delegates, so both entry points perform the same serializer registration.
            return LoggerModel.create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.loggerModel or revise the extension scope instead", ReplaceWith("protocol.loggerModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): LoggerModel  {
            // Runs on every call and before the model is constructed, so the protocol's
            // serializers already contain IdeRoot's registrations when the model exists.
            IdeRoot.register(protocol.serializers)
            
            return LoggerModel()
        }
        
        
        /**
         * Returned by the instance-level serializationHash override below, so every LoggerModel
         * reports this same constant.
         */
        const val serializationHash = 6810826600137017538L
        
    }
    override val serializersOwner: ISerializersOwner get() = LoggerModel
    override val serializationHash: Long get() = LoggerModel.serializationHash
    
    //fields
    public val message: IAsyncSignal<LogEntryBase> get() = _message
    public val testLogDir: IOptProperty<String> get() = _testLogDir
    public val traceCategories: IOptProperty<List<String>> get() = _traceCategories
    public val backendLogFilePath: IOptProperty<String> get() = _backendLogFilePath
    //initializer
    init {
        _testLogDir.optimizeNested = true
        _traceCategories.optimizeNested = true
        _backendLogFilePath.optimizeNested = true
    }
    
    init {
        // Set in the initializer, before any binding, and consistent with the IAsyncSignal type
        // that the public message accessor exposes.
        _message.async = true
        // The string names label each child. The registration order matches the order used by
        // print and deepClone.
        bindableChildren.add("message" to _message)
        bindableChildren.add("testLogDir" to _testLogDir)
        bindableChildren.add("traceCategories" to _traceCategories)
        bindableChildren.add("backendLogFilePath" to _backendLogFilePath)
    }
    
    //secondary constructor
    private constructor() : this(
        RdSignal<LogEntryBase>(AbstractPolymorphic(LogEntryBase)),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<List<String>>(__StringListSerializer),
        RdOptionalProperty<String>(FrameworkMarshallers.String)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("LoggerModel (")
        printer.indent {
            print("message = "); _message.print(printer); println()
            print("testLogDir = "); _testLogDir.print(printer); println()
            print("traceCategories = "); _traceCategories.print(printer); println()
            print("backendLogFilePath = "); _backendLogFilePath.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): LoggerModel   {
        // Goes through the primary constructor, so both init blocks run again on the copy. This
        // re-applies the async and optimizeNested flags and re-registers the cloned members as
        // bindable children.
        return LoggerModel(
            _message.deepClonePolymorphic(),
            _testLogDir.deepClonePolymorphic(),
            _traceCategories.deepClonePolymorphic(),
            _backendLogFilePath.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
