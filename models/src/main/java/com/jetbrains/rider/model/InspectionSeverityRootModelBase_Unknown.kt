/*
 * Represents a root group of an unrecognized subtype, built by the base's readUnknownInstance from
 * its groups, the subtype id and the leftover bytes. Writing emits the id, the groups and then
 * those bytes unchanged, so the object can be sent on with its unread data intact. Reading through
 * this marshaller is not supported.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class InspectionSeverityRootModelBase_Unknown (
    groups: List<InspectionSeverityGroupModel>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : InspectionSeverityRootModelBase(groups), IUnknownInstance {
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Only groups are printed; unknownId and unknownBytes are left out.
        printer.println("InspectionSeverityRootModelBase_Unknown (")
        printer.indent {
            print("groups = "); groups.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): InspectionSeverityRootModelBase_Unknown   {
        // Groups are cloned, but the clone shares the same unknownBytes array with the original.
        return InspectionSeverityRootModelBase_Unknown(
            groups.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
    
    companion object : IMarshaller<InspectionSeverityRootModelBase_Unknown> {
        override val _type: KClass<InspectionSeverityRootModelBase_Unknown> = InspectionSeverityRootModelBase_Unknown::class
        override val id: RdId get() = RdId(1238207073260140063)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionSeverityRootModelBase_Unknown {
            // Instances of this type come from readUnknownInstance instead, so this path always
            // throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionSeverityRootModelBase_Unknown) {
            // The id and groups are written the way readUnknownInstance reads them, followed by
            // the raw bytes it kept.
            value.rdid.write(buffer)
            buffer.writeList(value.groups) { v -> InspectionSeverityGroupModel.write(ctx, buffer, v) }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
