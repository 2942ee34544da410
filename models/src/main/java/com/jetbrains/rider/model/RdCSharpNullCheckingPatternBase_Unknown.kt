/*
 * Stands in for a pattern whose type id this side cannot map to a class, keeping the shared
 * priority and name together with the unrecognized id and the leftover bytes. It is only created
 * through readUnknownInstance in the base companion, which is why this marshaller's read throws.
 * Write emits the id, priority, name and raw bytes in the same order readUnknownInstance consumed
 * them, so such an object can pass through and be re-sent without losing the fields this side
 * cannot interpret.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCSharpNullCheckingPatternBase_Unknown (
    _priority: RdOptionalProperty<Int>,
    patternName: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
): RdCSharpNullCheckingPatternBase (
    
    _priority,
    patternName
), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<RdCSharpNullCheckingPatternBase_Unknown> {
        override val _type: KClass<RdCSharpNullCheckingPatternBase_Unknown> = RdCSharpNullCheckingPatternBase_Unknown::class
        /**
         * Fixed id for the unknown-instance marshaller itself, separate from the unknownId each
         * instance stores.
         */
        override val id: RdId get() = RdId(3524234567152408895)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCSharpNullCheckingPatternBase_Unknown  {
            // Reading through this marshaller is never valid, because the real type id in the
            // stream is the unrecognized one.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCSharpNullCheckingPatternBase_Unknown)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._priority)
            buffer.writeString(value.patternName)
            // The bytes go out raw with no length prefix; the reader bounds them using the object
            // size instead.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //secondary constructor
    constructor(
        patternName: String,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        RdOptionalProperty(FrameworkMarshallers.Int),
        patternName,
        unknownId,
        unknownBytes
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Only priority and name are printed; the unknown id and raw bytes are left out.
        printer.println("RdCSharpNullCheckingPatternBase_Unknown (")
        printer.indent { 
            print("priority = "); _priority.print(printer); println()
            print("patternName = "); patternName.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdCSharpNullCheckingPatternBase_Unknown   {
        // The priority is cloned, but the same unknownBytes array is shared with the original
        // rather than copied.
        return RdCSharpNullCheckingPatternBase_Unknown(
            _priority.deepClonePolymorphic(),
            patternName,
            unknownId,
            unknownBytes
        )
    }
}
