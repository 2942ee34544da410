/*
 * A concrete collection-info type whose only data is the inherited element-type string. Its
 * companion marshaller writes the rd id and then the string. read consumes them in that same order
 * and reattaches the id with withId, so the two methods must change together.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class AdditionalCollectionInfoBase (getCollectionElementType: String) : AdditionalCollectionInfo(getCollectionElementType)
 {
    companion object : IMarshaller<AdditionalCollectionInfoBase> {
        override val _type: KClass<AdditionalCollectionInfoBase> = AdditionalCollectionInfoBase::class
        override val id: RdId get() = RdId(-3928851396565528681)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AdditionalCollectionInfoBase  {
            val _id = RdId.read(buffer)
            val getCollectionElementType = buffer.readString()
            return AdditionalCollectionInfoBase(getCollectionElementType).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AdditionalCollectionInfoBase)  {
            value.rdid.write(buffer)
            buffer.writeString(value.getCollectionElementType)
        }


    }
    /**
     * Prints the type name, then the single field on an indented line, then the closing
     * parenthesis.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("AdditionalCollectionInfoBase (")
        printer.indent {
            print("getCollectionElementType = "); getCollectionElementType.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Copies only the string; the clone is built without withId, so it does not take over this
     * object's rd id.
     */
    override fun deepClone(): AdditionalCollectionInfoBase   {
        return AdditionalCollectionInfoBase(
            getCollectionElementType
        )
    }
}
