/*
 * Describes an editable null-checking pattern that is sent between processes over the rd protocol.
 * Its example, patternText, canUseForAssertion and validationResult are each an
 * RdOptionalProperty, so they can start empty and change after the object is created. The
 * companion marshaller writes the instance id first, then the two base-class values (priority and
 * patternName), then these four properties in a fixed order, and read consumes them in that same
 * order. The internal constructor makes every property empty. read and deepClone use the private
 * constructor to pass in properties that already exist.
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
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class RdCSharpNullCheckingPatternEditable private constructor(
    private val _example: RdOptionalProperty<String>,
    private val _patternText: RdOptionalProperty<String>,
    private val _canUseForAssertion: RdOptionalProperty<Boolean>,
    private val _validationResult: RdOptionalProperty<CSharpNullCheckingValidationResult>,
    _priority: RdOptionalProperty<Int>,
    patternName: String
) : RdCSharpNullCheckingPatternBase(
    _priority,
    patternName
) {
    //companion
    
    companion object : IMarshaller<RdCSharpNullCheckingPatternEditable> {
        override val _type: KClass<RdCSharpNullCheckingPatternEditable> = RdCSharpNullCheckingPatternEditable::class
        /**
         * The fixed type id marks this marshaller on the wire, so both sides must use the same
         * value for this class.
         */
        override val id: RdId get() = RdId(-4510207357684633497)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCSharpNullCheckingPatternEditable  {
            // The order here must match write exactly: instance id, priority, patternName, then
            // example, patternText, canUseForAssertion and validationResult. Reading in any other
            // order would misread the stream.
            val _id = RdId.read(buffer)
            val priority = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val patternName = buffer.readString()
            val example = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val patternText = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val canUseForAssertion = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val validationResult = RdOptionalProperty.read(ctx, buffer, CSharpNullCheckingValidationResult)
            // The id read first is attached to the new instance with withId, and the result is
            // cast back to this class.
            return RdCSharpNullCheckingPatternEditable(example, patternText, canUseForAssertion, validationResult, priority, patternName).withId(_id) as RdCSharpNullCheckingPatternEditable
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCSharpNullCheckingPatternEditable)  {
            // Each value is written in the order read expects it. Changing the order in only one
            // of the two methods breaks deserialization.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._priority)
            buffer.writeString(value.patternName)
            RdOptionalProperty.write(ctx, buffer, value._example)
            RdOptionalProperty.write(ctx, buffer, value._patternText)
            RdOptionalProperty.write(ctx, buffer, value._canUseForAssertion)
            RdOptionalProperty.write(ctx, buffer, value._validationResult)
        }
        
        
    }
    //fields
    val example: IOptProperty<String> get() = _example
    /**
     * Each getter exposes its backing RdOptionalProperty through the IOptProperty interface, so
     * callers can observe and set values without the concrete type.
     */
    val patternText: IOptProperty<String> get() = _patternText
    val canUseForAssertion: IOptProperty<Boolean> get() = _canUseForAssertion
    val validationResult: IOptProperty<CSharpNullCheckingValidationResult> get() = _validationResult
    //initializer
    init {
        // optimizeNested is set on all four nested properties. Kotlin runs init blocks in
        // declaration order, so this happens before the properties are registered in the next
        // block.
        _example.optimizeNested = true
        _patternText.optimizeNested = true
        _canUseForAssertion.optimizeNested = true
        _validationResult.optimizeNested = true
    }
    
    init {
        // Each property is registered under its field name as a bindable child of this object. A
        // property left out here would not be bound with it.
        bindableChildren.add("example" to _example)
        bindableChildren.add("patternText" to _patternText)
        bindableChildren.add("canUseForAssertion" to _canUseForAssertion)
        bindableChildren.add("validationResult" to _validationResult)
    }
    //secondary constructor
    internal constructor(
        patternName: String
    ) : this(
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<CSharpNullCheckingValidationResult>(CSharpNullCheckingValidationResult),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        patternName
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints this class's four properties and then the inherited priority and patternName, one
        // per indented line, with the closing parenthesis on the last line.
        printer.println("RdCSharpNullCheckingPatternEditable (")
        printer.indent {
            print("example = "); _example.print(printer); println()
            print("patternText = "); _patternText.print(printer); println()
            print("canUseForAssertion = "); _canUseForAssertion.print(printer); println()
            print("validationResult = "); _validationResult.print(printer); println()
            print("priority = "); _priority.print(printer); println()
            print("patternName = "); patternName.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdCSharpNullCheckingPatternEditable   {
        // Every property, including priority, is deep-cloned, and the same patternName string is
        // reused. Unlike read, no withId call is made here.
        return RdCSharpNullCheckingPatternEditable(
            _example.deepClonePolymorphic(),
            _patternText.deepClonePolymorphic(),
            _canUseForAssertion.deepClonePolymorphic(),
            _validationResult.deepClonePolymorphic(),
            _priority.deepClonePolymorphic(),
            patternName
        )
    }
}
