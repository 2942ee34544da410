/*
 * Defines an rd protocol extension whose only member is a signal carrying nullable
 * RdPatchCommandDescriptorStart values, exposed read-only as an ISignal. create registers the
 * IdeRoot serializers on the protocol and then uses the private no-argument constructor, which
 * builds the signal with a nullable serializer. The primary constructor's init block then
 * registers that signal as a bindable child, so it binds along with the extension. deepClone feeds
 * a cloned signal back through the primary constructor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

class CommandModel private constructor(
    private val _overrideCommandFromBackend: RdSignal<RdPatchCommandDescriptorStart?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        /**
         * Wraps the element serializer so the signal can send and receive null; it is built once
         * and shared by every instance.
         */
        private val __RdPatchCommandDescriptorStartNullableSerializer = RdPatchCommandDescriptorStart.nullable()
        
        const val serializationHash = 7047993523316038171L
        
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmStatic
        @JvmName("internalCreateModel")
        internal fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): CommandModel  {
            @Suppress("DEPRECATION")
            return create(lifetime, protocol)
        }
        
        @Deprecated("Use protocol.commandModel or revise the extension scope instead", ReplaceWith("protocol.commandModel"))
        @JvmStatic
        fun create(lifetime: Lifetime, protocol: IProtocol): CommandModel  {
            IdeRoot.register(protocol.serializers)
            
            return CommandModel()
        }
        
        
    }
    override val serializersOwner: ISerializersOwner get() = CommandModel
    override val serializationHash: Long get() = CommandModel.serializationHash
    
    //fields
    val overrideCommandFromBackend: ISignal<RdPatchCommandDescriptorStart?> get() = _overrideCommandFromBackend
    //initializer
    init {
        // Registers the signal under this child name, so binding the extension also binds the
        // signal.
        bindableChildren.add("overrideCommandFromBackend" to _overrideCommandFromBackend)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdSignal<RdPatchCommandDescriptorStart?>(__RdPatchCommandDescriptorStartNullableSerializer)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CommandModel (")
        printer.indent {
            print("overrideCommandFromBackend = "); _overrideCommandFromBackend.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CommandModel   {
        // Goes through the primary constructor, so the clone's init block registers the copied
        // signal as the clone's own child.
        return CommandModel(
            _overrideCommandFromBackend.deepClonePolymorphic()
        )
    }
    
    override val extThreading: RdExtBase.ExtThreadingKind get() = RdExtBase.ExtThreadingKind.Default
}
