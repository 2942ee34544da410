/*
 * Defines a protocol extension holding one signal that carries ParsedCommand values to execute.
 * The companion's create registers the IdeRoot serializers on the protocol and returns a new
 * model. The private no-arg constructor builds that model around a fresh signal that uses
 * ParsedCommand's marshaller. The init blocks make the signal async and add it to bindableChildren
 * so it binds together with the extension. deepClone builds a copy around a cloned signal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

class JetBrainsProtocolCommandModel private constructor(
    private val _executeJetBrainsProtocolCommand: RdSignal<ParsedCommand>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing itself; create registers the IdeRoot serializers on the protocol
         * instead.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): JetBrainsProtocolCommandModel {
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.jetBrainsProtocolCommandModel or revise the extension scope instead", ReplaceWith("protocol.jetBrainsProtocolCommandModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): JetBrainsProtocolCommandModel {
            // Registration happens on every call, and the returned model is only constructed here,
            // not bound.
            IdeRoot.register(protocol.serializers)
            
            return JetBrainsProtocolCommandModel()
        }
        
        
        const val serializationHash = 3694788419005450452L
        
    }
    override val serializersOwner: ISerializersOwner get() = JetBrainsProtocolCommandModel
    override val serializationHash: Long get() = JetBrainsProtocolCommandModel.serializationHash
    
    //fields
    val executeJetBrainsProtocolCommand: IAsyncSignal<ParsedCommand> get() = _executeJetBrainsProtocolCommand
    //initializer
    init {
        // async = true lets the signal be fired from threads other than the protocol's, matching
        // the IAsyncSignal type exposed above.
        _executeJetBrainsProtocolCommand.async = true
    }
    
    init {
        // The name string identifies the signal within the extension, so it must stay the same on
        // both sides of the protocol.
        bindableChildren.add("executeJetBrainsProtocolCommand" to _executeJetBrainsProtocolCommand)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdSignal<ParsedCommand>(ParsedCommand.Companion)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("JetBrainsProtocolCommandModel (")
        printer.indent {
            print("executeJetBrainsProtocolCommand = "); _executeJetBrainsProtocolCommand.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): JetBrainsProtocolCommandModel   {
        // The copy wraps a deep clone of the signal and runs the init blocks again, so it is also
        // async and registered as a bindable child.
        return JetBrainsProtocolCommandModel(
            _executeJetBrainsProtocolCommand.deepClonePolymorphic()
        )
    }
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
