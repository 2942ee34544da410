/*
 * Represents an InspectionModelBase instance whose concrete type was not recognized when it was
 * read. It keeps the common fields together with the unrecognized type id and the raw trailing
 * bytes. Only the base companion's readUnknownInstance creates it, since this type's own
 * marshaller refuses to read. Its write emits the id, the two strings, the three reactive members
 * and then the raw bytes, in the same order they were read, so the payload can be sent on
 * unchanged. print shows only the common fields. deepClone clones the reactive members but reuses
 * the name, description, id and byte array.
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
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.NotImplementedError
import kotlin.reflect.KClass

class InspectionModelBase_Unknown (
    inspectionName: kotlin.String,
    description: kotlin.String,
    _isEnabled: RdProperty<Boolean?>,
    _canResetSeverity: RdOptionalProperty<Boolean>,
    _resetSeverity: RdSignal<Unit>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : InspectionModelBase(
    inspectionName,
    description,
    _isEnabled,
    _canResetSeverity,
    _resetSeverity
),
    IUnknownInstance
{
    //secondary constructor
    private constructor(
        inspectionName: kotlin.String,
        description: kotlin.String,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        inspectionName,
        description,
        RdProperty(null as Boolean?, __BoolNullableSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        unknownId,
        unknownBytes
    )
    
    
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // unknownId and unknownBytes are left out of the printed form; only the fields shared with
        // the base class appear.
        printer.println("InspectionModelBase_Unknown (")
        printer.indent {
            print("inspectionName = "); inspectionName.print(printer); println()
            print("description = "); description.print(printer); println()
            print("isEnabled = "); _isEnabled.print(printer); println()
            print("canResetSeverity = "); _canResetSeverity.print(printer); println()
            print("resetSeverity = "); _resetSeverity.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun deepClone(): InspectionModelBase_Unknown   {
        // unknownBytes is passed as the same array reference, so the clone and the original share
        // it.
        return InspectionModelBase_Unknown(
            inspectionName,
            description,
            _isEnabled.deepClonePolymorphic(),
            _canResetSeverity.deepClonePolymorphic(),
            _resetSeverity.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }
    companion object : IMarshaller<InspectionModelBase_Unknown> {
        override val _type: KClass<InspectionModelBase_Unknown> = InspectionModelBase_Unknown::class
        override val id: RdId get() = RdId(5003629347995658078)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionModelBase_Unknown  {
            // Every call throws. A reader needs the total size and the unknown id to know how many
            // raw bytes to keep, and this signature provides neither; readUnknownInstance does.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionModelBase_Unknown)  {
            value.rdid.write(buffer)
            buffer.writeString(value.inspectionName)
            buffer.writeString(value.description)
            RdProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._canResetSeverity)
            RdSignal.write(ctx, buffer, value._resetSeverity)
            // Appends the stored bytes after the known fields, restoring the layout that
            // readUnknownInstance split apart.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
        /**
         * The companion's own nullable Boolean marshaller, used by the secondary constructor to
         * build the isEnabled property with a null start value.
         */
        private val __BoolNullableSerializer = FrameworkMarshallers.Bool.nullable()
        
    }
}
