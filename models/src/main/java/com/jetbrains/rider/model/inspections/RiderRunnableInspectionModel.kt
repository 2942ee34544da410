/*
 * Carries an inspection's text, a list of RdLanguage values and a category text across the rd
 * protocol, with the companion object acting as the marshaller that turns an instance into buffer
 * contents and back. The write path emits the text, then the language list, then the category
 * text, and read consumes them in that same order to rebuild the value. The print method renders
 * the fields for debugging output.
 */
package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.ide.model.RdLanguage
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RiderRunnableInspectionModel (
    val text: String,
    val languages: List<RdLanguage>,
    val categoryText: String
) : IPrintable {
    
    companion object : IMarshaller<RiderRunnableInspectionModel> {
        override val _type: KClass<RiderRunnableInspectionModel> = RiderRunnableInspectionModel::class
        
        /**
         * The getter returns an RdId built from a fixed constant, so every call yields the same
         * identifier for this type.
         */
        override val id: RdId get() = RdId(-4054573616730968303)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RiderRunnableInspectionModel  {
            val text = buffer.readString()
            // Each list element is decoded by RdLanguage's own marshaller, so this read stays in
            // step only while write encodes the elements with RdLanguage.write.
            val languages = buffer.readList { RdLanguage.read(ctx, buffer) }
            val categoryText = buffer.readString()
            return RiderRunnableInspectionModel(text, languages, categoryText)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RiderRunnableInspectionModel)  {
            buffer.writeString(value.text)
            buffer.writeList(value.languages) { v -> RdLanguage.write(ctx, buffer, v) }
            buffer.writeString(value.categoryText)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RiderRunnableInspectionModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("languages = "); languages.print(printer); println()
            print("categoryText = "); categoryText.print(printer); println()
        }
        printer.print(")")
    }
}
