/*
 * Adds a syntheticTypeText string to AdditionalCollectionInfo, which supplies the element-type
 * string. On the wire an instance is its rdid, then the inherited string, then syntheticTypeText.
 * The read method restores the rdid onto the rebuilt instance, while deepClone makes a copy from
 * the two strings alone.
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

/**
 * The constructor takes syntheticTypeText first and passes the second argument to the base class.
 * The wire order is the reverse, so the arguments must be matched by name, not position, when
 * serializing.
 */
class DataTableAdditionalCollectionInfo (
    val syntheticTypeText: kotlin.String,
    getCollectionElementType: kotlin.String
) : com.jetbrains.rider.model.debuggerWorker.AdditionalCollectionInfo(getCollectionElementType) {
    
    companion object : IMarshaller<DataTableAdditionalCollectionInfo> {
        override val _type: KClass<DataTableAdditionalCollectionInfo> = DataTableAdditionalCollectionInfo::class
        override val id: RdId get() = RdId(-9062535819207689980)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DataTableAdditionalCollectionInfo  {
            // The id comes first so it can be attached once the object exists. Reading it later
            // would shift both strings.
            val rdid = RdId.read(buffer)
            val getCollectionElementType = buffer.readString()
            val syntheticTypeText = buffer.readString()
            val res = DataTableAdditionalCollectionInfo(syntheticTypeText, getCollectionElementType)
            // withId gives the rebuilt instance the identity it had when written, not a fresh one.
            res.withId(rdid)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DataTableAdditionalCollectionInfo)  {
            // The order here must match read exactly: the rdid, then getCollectionElementType,
            // then syntheticTypeText.
            value.rdid.write(buffer)
            buffer.writeString(value.getCollectionElementType)
            buffer.writeString(value.syntheticTypeText)
        }
        
        
    }
    /**
     * Only the two strings are printed, so two instances with different rdids print the same.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("DataTableAdditionalCollectionInfo (")
        printer.indent {
            print("syntheticTypeText = "); syntheticTypeText.print(printer); println()
            print("getCollectionElementType = "); getCollectionElementType.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The rdid is not carried over, unlike in read, so the clone holds equal strings but not the
     * original identity.
     */
    override fun deepClone(): DataTableAdditionalCollectionInfo   {
        return DataTableAdditionalCollectionInfo(syntheticTypeText, getCollectionElementType)
    }
}
