/*
 * Holds an option whose concrete type is unknown on this side, keeping its type id, label and raw
 * trailing bytes. Writing it back reproduces the id, label and bytes that readUnknownInstance
 * consumed, so data this side cannot read still survives being passed on. Instances come only from
 * readUnknownInstance, which is why the marshaller's read throws.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.NotImplementedError
import kotlin.reflect.KClass

class GenerateWindowOptionModel_Unknown(
    label: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : GenerateWindowOptionModel(label),IUnknownInstance {
    companion object : IMarshaller<GenerateWindowOptionModel_Unknown> {
        override val _type: KClass<GenerateWindowOptionModel_Unknown> = GenerateWindowOptionModel_Unknown::class
        override val id: RdId get() = RdId(1668495959561565895)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GenerateWindowOptionModel_Unknown  {
            // readUnknownInstance already parses these objects and needs the size, which this
            // signature does not provide.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GenerateWindowOptionModel_Unknown)  {
            // The write order matches how readUnknownInstance read the object: id, label, then the
            // kept bytes unchanged.
            value.rdid.write(buffer)
            buffer.writeString(value.label)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GenerateWindowOptionModel_Unknown (")
        printer.indent {
            // Only the label is printed; unknownId and unknownBytes are left out of the output.
            print("label = "); label.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GenerateWindowOptionModel_Unknown   {
        // The copy shares the same unknownBytes array rather than copying it, so a change to those
        // bytes shows in both objects.
        return GenerateWindowOptionModel_Unknown(
            label,
            unknownId,
            unknownBytes
        )
    }
}
