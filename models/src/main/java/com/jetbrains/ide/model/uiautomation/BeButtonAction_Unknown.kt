/*
 * Holds a button action as an RdId plus a byte tail beside its click signal, so that it can be
 * written back out. The companion marshaller only writes, because read always throws. Instances
 * therefore have to be built with unknownId and unknownBytes already filled. write puts out the
 * rdid, then the click signal, then the bytes.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeButtonAction_Unknown(_click: RdSignal<Unit>, override val unknownId: RdId, val unknownBytes: ByteArray) : BeButtonAction(_click), IUnknownInstance {
    /**
     * Creates a fresh click signal with the Void marshaller, so a caller supplies only the id and
     * the bytes.
     */
    private constructor(unknownId: RdId, unknownBytes: ByteArray) : this(RdSignal(FrameworkMarshallers.Void), unknownId, unknownBytes)
    
    override fun print(printer: PrettyPrinter) {
        printer.println("BeButtonAction_Unknown (")
        printer.indent {
            print("click = "); _click.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun deepClone(): BeButtonAction_Unknown {
        // The clone gets a cloned signal but the same unknownId and the same unknownBytes array
        // object.
        return BeButtonAction_Unknown(_click.deepClonePolymorphic(), unknownId, unknownBytes)
    }
    
    companion object : IMarshaller<BeButtonAction_Unknown> {
        override val _type: KClass<BeButtonAction_Unknown> = BeButtonAction_Unknown::class
        override val id: RdId = RdId(-4962738131527216183)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeButtonAction_Unknown = throw NotImplementedError("Unknown instances should not be read via serializer")
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeButtonAction_Unknown) {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._click)
    			buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
}
