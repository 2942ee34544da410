/*
 * Holds a publish settings entry made of a name, an absolute path and a text describing its
 * problem, and moves it over the rd protocol. The companion marshaller writes and reads the three
 * strings in one fixed order. equals, hashCode and print all use the same three fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class PublishXmlInvalidModel (
        val problem: String,
        name: String,
        absolutePath: String
) : com.jetbrains.rider.model.PublishXmlModelBase(
        name,
        absolutePath
)
{
    
    companion object : IMarshaller<PublishXmlInvalidModel> {
        override val _type: KClass<PublishXmlInvalidModel> = PublishXmlInvalidModel::class
        /**
         * The peer must use this same fixed id to pick this marshaller for the type.
         */
        override val id: RdId get() = RdId(1231022942582144013)
        
        /**
         * The wire order is name, absolutePath, problem, but the constructor takes problem first,
         * so the values are passed to it in a different order from how they were read.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PublishXmlInvalidModel  {
            val name = buffer.readString()
            val absolutePath = buffer.readString()
            val problem = buffer.readString()
            return PublishXmlInvalidModel(problem, name, absolutePath)
        }
        
        /**
         * Must keep the exact order that read consumes; swapping two lines would make read put one
         * string into another field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PublishXmlInvalidModel)  {
            buffer.writeString(value.name)
            buffer.writeString(value.absolutePath)
            buffer.writeString(value.problem)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass, not using is, makes any other class unequal, including another
        // PublishXmlModelBase subtype with the same name and path.
        if (other?.javaClass != javaClass) return false
        
        other as PublishXmlInvalidModel
        
        if (problem != other.problem) return false
        if (name != other.name) return false
        if (absolutePath != other.absolutePath) return false
        
        return true
    }
    /**
     * Computes (problem*31 + name)*31 + absolutePath, which is problem*961 + name*31 +
     * absolutePath; Int overflow wraps silently.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + problem.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + absolutePath.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("PublishXmlInvalidModel (")
        printer.indent {
            print("problem = "); problem.print(printer); println()
            print("name = "); name.print(printer); println()
            print("absolutePath = "); absolutePath.print(printer); println()
        }
        printer.print(")")
    }
}
