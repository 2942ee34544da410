/*
 * Represents a labeled on/off option whose current Boolean lives in an optional reactive property,
 * so the value may be unset. The companion marshaller writes the instance id, the label and the
 * property. It reads them back in the same order into a new instance tagged with that id. The
 * label is handed to the GenerateWindowOptionModel base, and the property is registered as the
 * bindable child named value.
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

@Suppress("EXPERIMENTAL_API_USAGE")
class GenerateWindowBoolOptionModel private constructor(
    private val _value: RdOptionalProperty<Boolean>,
    label: String
) : GenerateWindowOptionModel(label) {
    //companion
    
    companion object : IMarshaller<GenerateWindowBoolOptionModel> {
        override val _type: KClass<GenerateWindowBoolOptionModel> = GenerateWindowBoolOptionModel::class
        
        /**
         * Fixed id under which this marshaller is known.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(5199066962409761426L)
        
        /**
         * Reads fields in the order that write emits them: id, label, then value. Changing one
         * side without the other misreads the stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GenerateWindowBoolOptionModel  {
            val _id = RdId.read(buffer)
            val label = buffer.readString()
            // An unset value reads back as unset, not as false.
            val value = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // withId restores the sender's id, so the new instance matches the remote one when it
            // is bound.
            return GenerateWindowBoolOptionModel(value, label).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GenerateWindowBoolOptionModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.label)
            RdOptionalProperty.write(ctx, buffer, value._value)
        }
        
        
    }
    //fields
    val value: IOptProperty<Boolean> get() = _value
    //initializer
    init {
        _value.optimizeNested = true
        bindableChildren.add("value" to _value)
    }
    
    //secondary constructor
    internal constructor(
        label: String
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        label
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GenerateWindowBoolOptionModel (")
        printer.indent {
            print("value = "); _value.print(printer); println()
            print("label = "); label.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GenerateWindowBoolOptionModel   {
        // The label string is reused as it is; only the property is cloned.
        return GenerateWindowBoolOptionModel(
            _value.deepClonePolymorphic(),
            label
        )
    }
}
