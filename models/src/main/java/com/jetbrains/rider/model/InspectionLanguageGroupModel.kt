/*
 * Holds the inspection severity groups that belong to one language, and the wire format used to
 * send them between processes. The companion marshaller reads and writes the id, then the
 * inherited group list, then the RdLanguage, delegating to RdLanguage's own read and write for the
 * last field. The reader and writer must stay in that order to match. print renders the language
 * and the groups. deepClone copies the group list polymorphically but passes the same language
 * object to the new instance.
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
import com.jetbrains.rd.ide.model.RdLanguage
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class InspectionLanguageGroupModel (
    val language: RdLanguage,
    groups: List<InspectionSeverityGroupModel>
) : InspectionSeverityRootModelBase(
    groups
)
 {
    //companion
    
    companion object : IMarshaller<InspectionLanguageGroupModel> {
        override val _type: KClass<InspectionLanguageGroupModel> = InspectionLanguageGroupModel::class
        override val id: RdId get() = RdId(6918039644579711913)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionLanguageGroupModel  {
            val id = RdId.read(buffer)
            // The groups come first because the fields inherited from
            // InspectionSeverityRootModelBase are serialized before this class's own language
            // field.
            val groups =  buffer.readList { InspectionSeverityGroupModel.read(ctx, buffer) }
            val language = RdLanguage.read(ctx, buffer)
            val res = InspectionLanguageGroupModel(
                language,
                groups
            )
            // Restores the identity written by the sender's value.rdid, so the deserialized model
            // keeps the same RdId.
            res.withId(id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionLanguageGroupModel)  {
            value.rdid.write(buffer)
            buffer.writeList(value.groups) { v -> InspectionSeverityGroupModel.write(ctx, buffer, v) }
            RdLanguage.write(ctx, buffer, value.language)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InspectionLanguageGroupModel (")
        printer.indent {
            print("language = "); language.print(printer); println()
            print("groups = "); groups.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Only the groups are cloned; the RdLanguage reference is shared between the original and the
     * clone.
     */
    override fun deepClone(): InspectionLanguageGroupModel   {
        return InspectionLanguageGroupModel(
            language,
            groups.deepClonePolymorphic()
        )
    }
}
