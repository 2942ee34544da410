/*
 * Represents a labeled choice among a fixed list of strings, with the chosen string held in an
 * optional reactive property that may be unset. The options list is a plain field: it is sent once
 * with the object and never updated reactively. The value property, by contrast, is the bindable
 * child that changes over the protocol. The companion marshaller writes the id, label, options and
 * value, and reads them back in that order. Nothing in this class checks that the chosen value
 * appears in options.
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
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE")
class GenerateWindowComboOptionModel private constructor(
    val options: List<String>,
    private val _value: RdOptionalProperty<String>,
    label: String
) : GenerateWindowOptionModel(label) {
    //companion
    
    companion object : IMarshaller<GenerateWindowComboOptionModel> {
        override val _type: KClass<GenerateWindowComboOptionModel> = GenerateWindowComboOptionModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-4431651966941148642L)
        
        /**
         * Shared string marshaller for the value property, used both by read and by the secondary
         * constructor.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GenerateWindowComboOptionModel  {
            val _id = RdId.read(buffer)
            val label = buffer.readString()
            // readList reads a count and then that many strings, so an empty list round-trips as
            // an empty list.
            val options = buffer.readList { buffer.readString() }
            val value = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            return GenerateWindowComboOptionModel(options, value, label).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GenerateWindowComboOptionModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.label)
            // Options are written after the label and before the property, matching the order in
            // read.
            buffer.writeList(value.options) { buffer.writeString(it) }
            RdOptionalProperty.write(ctx, buffer, value._value)
        }
        
        
    }
    //fields
    val value: IOptProperty<String> get() = _value
    //initializer
    init {
        _value.optimizeNested = true
        bindableChildren.add("value" to _value)
    }
    
    //secondary constructor
    internal constructor(
        options: List<String>,
        label: String
    ) : this(
        options,
        RdOptionalProperty<String>(__StringSerializer),
        label
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GenerateWindowComboOptionModel (")
        printer.indent {
            print("options = "); options.print(printer); println()
            print("value = "); _value.print(printer); println()
            print("label = "); label.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GenerateWindowComboOptionModel   {
        // The clone shares the same options list and label references and gets its own copy of the
        // property.
        return GenerateWindowComboOptionModel(
            options,
            _value.deepClonePolymorphic(),
            label
        )
    }
}
