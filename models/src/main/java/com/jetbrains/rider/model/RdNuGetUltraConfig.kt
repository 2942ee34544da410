/*
 * Carries an optional error message and a list of feed id strings between protocol sides as a
 * bindable value. The companion marshaller writes the object's RdId, then the nullable message,
 * then the string list. Read consumes them in that same order and reattaches the id with withId,
 * so the two methods must change together. print renders both fields for diagnostics, and
 * deepClone builds a new instance from the same fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdNuGetUltraConfig (
    val errorMessage: String?,
    val ultraFeedIds: List<String>
) : RdBindableBase() {
    companion object : IMarshaller<RdNuGetUltraConfig> {
        override val _type: KClass<RdNuGetUltraConfig> = RdNuGetUltraConfig::class
        
        /**
         * The getter builds a new RdId with the same fixed value on each access.
         */
        override val id: RdId get() = RdId(1519697973011495492L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetUltraConfig {
            // The id comes first because write emits value.rdid before any field; skipping it
            // would misalign every later read.
            val _id = RdId.read(buffer)
            // readNullable pairs with writeNullable below, so a null message comes back as null
            // rather than as a string.
            val errorMessage = buffer.readNullable { buffer.readString() }
            val ultraFeedIds = buffer.readList { buffer.readString() }
            val res = RdNuGetUltraConfig(
                errorMessage,
                ultraFeedIds
            ).withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetUltraConfig)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.errorMessage) { buffer.writeString(it) }
            buffer.writeList(value.ultraFeedIds) { buffer.writeString(it) }
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetUltraConfig (")
        printer.indent {
            print("errorMessage = "); errorMessage.print(printer); println()
            print("ultraFeedIds = "); ultraFeedIds.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdNuGetUltraConfig   {
        // The clone is built without withId, so it does not carry this object's id.
        return RdNuGetUltraConfig(
            errorMessage,
            ultraFeedIds
        )
    }
}
