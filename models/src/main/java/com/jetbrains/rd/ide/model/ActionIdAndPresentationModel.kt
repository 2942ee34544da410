/*
 * Pairs an id string with a nested PresentationModel and makes the pair serializable, comparable
 * and printable. write emits the id string and then hands the same buffer and context to
 * PresentationModel's own write. read mirrors that order, so the nested model's encoding sits
 * inline right after the string. Equality and hashing use both fields, and for the second field
 * they rely on PresentationModel's own equals and hashCode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ActionIdAndPresentationModel (
    val id: String,
    val presentation: PresentationModel
) : IPrintable {
    companion object : IMarshaller<ActionIdAndPresentationModel> {
        override val _type: KClass<ActionIdAndPresentationModel> = ActionIdAndPresentationModel::class
        
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(5762090613425825884)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionIdAndPresentationModel  {
            val id = buffer.readString()
            // This must run after readString, because write emits the id first and both readers
            // consume the same buffer.
            val presentation = PresentationModel.read(ctx, buffer)
            return ActionIdAndPresentationModel(id, presentation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionIdAndPresentationModel)  {
            buffer.writeString(value.id)
            PresentationModel.write(ctx, buffer, value.presentation)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as ActionIdAndPresentationModel
        
        if (id != other.id) return false
        // This uses PresentationModel's equals, so the comparison is only as deep as that type's
        // equality.
        if (presentation != other.presentation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var result = 0
        result = result*31 + id.hashCode()
        // result starts at 0, so the final value is 31*id.hashCode() + presentation.hashCode().
        result = result*31 + presentation.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ActionIdAndPresentationModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            // presentation prints itself through the same printer, so its own lines appear nested
            // inside this indent block.
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
}
