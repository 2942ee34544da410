/*
 * Holds a user-defined, named set of inspection severity groups and the wire format used to send
 * it between processes. The companion marshaller reads and writes the object's id, then the
 * inherited group list, then the name, so both sides must keep exactly that order. Base-class data
 * always comes before this class's own field on the wire. print renders both fields for
 * diagnostics. deepClone builds a new instance that reuses the name string and clones each group
 * polymorphically.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class InspectionCustomGroupModel (
    val name: kotlin.String,
    groups: List<InspectionSeverityGroupModel>
) : InspectionSeverityRootModelBase(
    groups
)
 {
    //companion
    
    companion object : IMarshaller<InspectionCustomGroupModel> {
        override val _type: KClass<InspectionCustomGroupModel> = InspectionCustomGroupModel::class
        override val id: RdId get() = RdId(-1020681890238915006)
        
        /**
         * Reads the fields in the order write emits them. The constructor takes name first, but
         * groups come before name on the wire because inherited data is serialized first. Swapping
         * the two reads would misparse every message.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionCustomGroupModel  {
            val id = RdId.read(buffer)
            val groups =  buffer.readList { InspectionSeverityGroupModel.read(ctx, buffer) }
            val name = buffer.readString()
            val res = InspectionCustomGroupModel(
                name,
                groups
            )
            // Gives the new object the RdId read from the buffer, which write took from the
            // sender's rdid, so both sides refer to the same identity.
            res.withId(id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionCustomGroupModel)  {
            value.rdid.write(buffer)
            buffer.writeList(value.groups) { v -> InspectionSeverityGroupModel.write(ctx, buffer, v) }
            buffer.writeString(value.name)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InspectionCustomGroupModel (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("groups = "); groups.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Only the group list is cloned deeply; the name is a String and is passed on as is.
     */
    override fun deepClone(): InspectionCustomGroupModel   {
        return InspectionCustomGroupModel(
            name,
            groups.deepClonePolymorphic()
        )
    }
}
