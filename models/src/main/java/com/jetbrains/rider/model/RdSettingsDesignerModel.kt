/*
 * Holds a single rd call endpoint, validate, which takes an RdSettingsValidateRequest and yields
 * an RdSettingsResult. The init block registers that call under the name "validate" as a bindable
 * child, so binding the model also binds the call. Serialization writes the model's rdid and then
 * the call. read restores both in that order and reapplies the id with withId. The public
 * no-argument constructor builds a fresh call from the request and result marshallers. deepClone
 * copies the existing call polymorphically into a new model.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdSettingsDesignerModel private constructor(
    private val _validate: RdCall<RdSettingsValidateRequest, RdSettingsResult>
) : RdBindableBase() {
    
    companion object : IMarshaller<RdSettingsDesignerModel> {
        override val _type: KClass<RdSettingsDesignerModel> = RdSettingsDesignerModel::class
        override val id: RdId get() = RdId(-4420651453184951562)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSettingsDesignerModel  {
            val _id = RdId.read(buffer)
            val validate = RdCall.read(ctx, buffer, RdSettingsValidateRequest, RdSettingsResult)
            // The id is read before the call because write emits rdid first; withId then attaches
            // that identity to the rebuilt model.
            return RdSettingsDesignerModel(validate).withId(_id) as RdSettingsDesignerModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSettingsDesignerModel) {
            value.rdid.write(buffer)
            RdCall.write(ctx, buffer, value._validate)
        }
    }
    //fields
    val validate: RdCall<RdSettingsValidateRequest, RdSettingsResult> get() = _validate
    //initializer
    init {
        bindableChildren.add("validate" to _validate)
    }
    
    //secondary constructor
    constructor() : this(
        RdCall(RdSettingsValidateRequest, RdSettingsResult)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdSettingsDesignerModel (")
        printer.indent {
            print("validate = "); _validate.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdSettingsDesignerModel   {
        return RdSettingsDesignerModel(
            _validate.deepClonePolymorphic()
        )
    }
}
