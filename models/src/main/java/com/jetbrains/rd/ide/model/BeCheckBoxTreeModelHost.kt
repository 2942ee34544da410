/*
 * Provides an empty protocol extension whose creation registers the `IdeRoot` serializers on the
 * protocol. It declares no members or serializers of its own. Its serialization hash is reported
 * so both sides can be checked for agreement. The getter in the companion file is the intended
 * entry point; both factory methods here are marked deprecated.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.PrettyPrinter

class BeCheckBoxTreeModelHost private constructor(
) : RdExtBase() {
    companion object : ISerializersOwner {
        
        /**
         * Empty because this extension defines no types of its own.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): BeCheckBoxTreeModelHost  {
            // Only forwards to `create`.
            return create(lifetime, protocol)
        }
        @JvmStatic
        @Deprecated("Use protocol.beCheckBoxTreeModelHost or revise the extension scope instead", ReplaceWith("protocol.beCheckBoxTreeModelHost"))
        fun create(lifetime: Lifetime, protocol: IProtocol): BeCheckBoxTreeModelHost  {
            // Registers `IdeRoot` on the protocol's serializers before returning the instance.
            IdeRoot.register(protocol.serializers)
            
            return BeCheckBoxTreeModelHost()
        }
        
        /**
         * Fixed value also returned by the `serializationHash` property below.
         */
        const val serializationHash = 6534299977857873043L
        
    }
    override val serializersOwner: ISerializersOwner get() = BeCheckBoxTreeModelHost
    override val serializationHash: Long get() = BeCheckBoxTreeModelHost.serializationHash
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeCheckBoxTreeModelHost (")
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeCheckBoxTreeModelHost   {
        // With no state to copy, a fresh instance is a full clone.
        return BeCheckBoxTreeModelHost()
    }
    /**
     * Uses the default threading kind.
     */
    override val extThreading: RdExtBase.ExtThreadingKind get() = RdExtBase.ExtThreadingKind.Default
}
