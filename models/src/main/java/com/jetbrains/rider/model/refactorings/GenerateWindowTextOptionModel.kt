/*
 * Holds a text-valued option for a generate window as an rd model node that can be sent between
 * protocol peers. The label comes from the GenerateWindowOptionModel base. The text lives in an
 * optional reactive property registered as a bindable child, so it binds together with the node.
 * The companion marshaller writes and reads the id, label and property in one fixed order, and
 * printing and cloning walk the same fields.
 */
package com.jetbrains.rider.model.refactorings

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

class GenerateWindowTextOptionModel private constructor(
    private val _value: RdOptionalProperty<String>,
    label: String
) : GenerateWindowOptionModel(label)
{
    /**
     * Hands out only the IOptProperty interface, so callers set and observe the text without
     * touching the protocol-level object.
     */
    val value: IOptProperty<String> get() = _value
    
    /**
     * Starts with a fresh property that holds no text yet and uses the string marshaller for its
     * values.
     */
    constructor(label: String) : this(
        RdOptionalProperty<String>(__StringSerializer),
        label
    )
    
    //companion
    
    companion object : IMarshaller<GenerateWindowTextOptionModel> {
        override val _type: KClass<GenerateWindowTextOptionModel> = GenerateWindowTextOptionModel::class
        override val id: RdId get() = RdId(970473318426814575)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GenerateWindowTextOptionModel  {
            // Fields are read in the exact order write emits them (id, label, property), so
            // reordering either side would misalign the buffer.
            val _id = RdId.read(buffer)
            val label = buffer.readString()
            val _value = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            // withId restores the id that was read, so the node keeps its protocol identity.
            val res = GenerateWindowTextOptionModel(
                _value,
                label
            ).withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GenerateWindowTextOptionModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.label)
            RdOptionalProperty.write(ctx, buffer, value._value)
        }
        
        private val __StringSerializer = FrameworkMarshallers.String
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GenerateWindowTextOptionModel (")
        printer.indent {
            print("value = "); _value.print(printer); println()
            print("label = "); label.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GenerateWindowTextOptionModel   {
        // Only the property is cloned, while the immutable label string is passed through.
        return GenerateWindowTextOptionModel(
            _value.deepClonePolymorphic(),
            label
        )
    }
    
    init {
        _value.optimizeNested = true
        bindableChildren.add("value" to _value)
    }
}
