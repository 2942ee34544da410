/*
 * Defines an rd protocol extension that carries no signals or properties of its own. Construction
 * goes through create, which first registers the IdeRoot serializers on the protocol and then
 * builds the empty instance. The companion serves as the serializers owner and hash source that
 * the instance reports, and printing or cloning yields an equally empty model.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.PrettyPrinter

class Colors private constructor(

) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Empty because this model declares no types of its own; the shared types are registered
         * by IdeRoot.register in create.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        const val serializationHash = 1088595724128001874L
        
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        @JvmStatic
        @JvmName("internalCreateModel")
        internal fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): Colors  {
            @Suppress("DEPRECATION")
            return create(lifetime, protocol)
        }
        
        @Deprecated("Use protocol.colors or revise the extension scope instead", ReplaceWith("protocol.colors"))
        @JvmStatic
        fun create(lifetime: Lifetime, protocol: IProtocol): Colors  {
            IdeRoot.register(protocol.serializers)
            
            return Colors()
        }
        
        
    }
    override val serializersOwner: ISerializersOwner get() = Colors
    override val serializationHash: Long get() = Colors.serializationHash
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("Colors (")
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): Colors   {
        // There is no state to copy, so a clone is just a fresh empty instance.
        return Colors(
        )
    }
    
    override val extThreading: RdExtBase.ExtThreadingKind get() = RdExtBase.ExtThreadingKind.Default
}
