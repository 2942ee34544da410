/*
 * Holds a read-only null-checking pattern whose example, patternText and canUseForAssertion are
 * plain immutable values that are fixed at construction. Priority is still an RdOptionalProperty,
 * passed to the base class together with patternName. The companion marshaller writes the instance
 * id, priority and patternName, then the two strings and the boolean, and read takes them back in
 * the same order. The internal constructor creates a fresh, empty priority property, while read
 * and deepClone pass an existing one through the private constructor.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RdCSharpNullCheckingPatternReadOnly private constructor(
    val example: String,
    val patternText: String,
    val canUseForAssertion: Boolean,
    _priority: RdOptionalProperty<Int>,
    patternName: String
) : RdCSharpNullCheckingPatternBase(
    _priority,
    patternName
) {
    //companion
    
    companion object : IMarshaller<RdCSharpNullCheckingPatternReadOnly> {
        override val _type: KClass<RdCSharpNullCheckingPatternReadOnly> = RdCSharpNullCheckingPatternReadOnly::class
        /**
         * The fixed type id marks this marshaller on the wire and differs from the editable
         * variant's id.
         */
        override val id: RdId get() = RdId(-4510206999377480603)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCSharpNullCheckingPatternReadOnly  {
            // The order must mirror write: instance id, priority, patternName, example,
            // patternText, then canUseForAssertion.
            val _id = RdId.read(buffer)
            val priority = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val patternName = buffer.readString()
            // These values come straight from the buffer as a string, a string and a boolean, with
            // no property wrapper, so they cannot change after the object is built.
            val example = buffer.readString()
            val patternText = buffer.readString()
            val canUseForAssertion = buffer.readBool()
            // The id read first is attached to the new instance with withId, and the result is
            // cast back to this class.
            return RdCSharpNullCheckingPatternReadOnly(example, patternText, canUseForAssertion, priority, patternName).withId(_id) as RdCSharpNullCheckingPatternReadOnly
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCSharpNullCheckingPatternReadOnly)  {
            // Writes in the same order read consumes. Only priority goes through
            // RdOptionalProperty.write, while the other values use plain buffer writes.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._priority)
            buffer.writeString(value.patternName)
            buffer.writeString(value.example)
            buffer.writeString(value.patternText)
            buffer.writeBool(value.canUseForAssertion)
        }
        
        
    }
    //secondary constructor
    internal constructor(
        example: String,
        patternText: String,
        canUseForAssertion: Boolean,
        patternName: String
    ) : this(
        example,
        patternText,
        canUseForAssertion,
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        patternName
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the three plain values, then the inherited priority and patternName, each on its
        // own indented line.
        printer.println("RdCSharpNullCheckingPatternReadOnly (")
        printer.indent {
            print("example = "); example.print(printer); println()
            print("patternText = "); patternText.print(printer); println()
            print("canUseForAssertion = "); canUseForAssertion.print(printer); println()
            print("priority = "); _priority.print(printer); println()
            print("patternName = "); patternName.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdCSharpNullCheckingPatternReadOnly   {
        // Only priority is deep-cloned. example, patternText, canUseForAssertion and patternName
        // are vals of immutable types, so the clone reuses them as they are.
        return RdCSharpNullCheckingPatternReadOnly(
            example,
            patternText,
            canUseForAssertion,
            _priority.deepClonePolymorphic(),
            patternName
        )
    }
}
