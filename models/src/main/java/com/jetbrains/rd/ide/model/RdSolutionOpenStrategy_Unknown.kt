/*
 * Holds an open-strategy value whose subtype id this side does not recognize. It keeps the shared
 * base fields together with the unknown id and the leftover bytes, so the value can be passed on.
 * Its companion marshaller can only write. Reading throws, so instances are built some other way,
 * and writing emits the id, the known fields and then the raw tail.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A [RdSolutionOpenStrategy] of an unrecognized subtype, keeping its id and its remaining raw bytes.
 */
class RdSolutionOpenStrategy_Unknown(
    description: RdSolutionDescription,
    restorePackages: Boolean,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdSolutionOpenStrategy(
    description,
    restorePackages
), IUnknownInstance {
    
    /**
     * Only the two inherited fields are printed, so the unknown id and bytes never show up in this
     * output.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RdSolutionOpenStrategy_Unknown (")
        printer.indent {
            print("description = "); description.print(printer); println()
            print("restorePackages = "); restorePackages.print(printer); println()
        }
        printer.print(")")
    }
    
    //companion
    
    companion object : IMarshaller<RdSolutionOpenStrategy_Unknown> {
        override val _type: KClass<RdSolutionOpenStrategy_Unknown> = RdSolutionOpenStrategy_Unknown::class
        override val id: RdId = RdId(-419858688404145882)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSolutionOpenStrategy_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSolutionOpenStrategy_Unknown) {
            // The order here is the wire order the other side reads: id, then polymorphic
            // description, then the flag, and last the unparsed bytes after every field this class
            // can encode itself.
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.description)
            buffer.writeBool(value.restorePackages)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    //deepClone
    override fun deepClone(): RdSolutionOpenStrategy_Unknown {
        // The description is cloned polymorphically, while the id and the same unknownBytes array
        // reference are passed through as they are, so the clone and the original share that
        // array.
        return RdSolutionOpenStrategy_Unknown(
            description.deepClonePolymorphic(), restorePackages, unknownId, unknownBytes
        )
    }
}
