/*
 * Models a profile action whose value is an optional reactive string, on top of the action name,
 * language and group kept by ProfileActionModel. read and write handle the rd id first, then the
 * base fields, then the property, always in that order. The private constructor takes an existing
 * property and is used by read and deepClone. The public secondary constructor creates a fresh
 * property with the string marshaller. The property is added to bindableChildren under the name
 * "value" during initialization.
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

class ProfileStringActionModel private constructor(
    private val _value: RdOptionalProperty<String>,
    actionName: String,
    language: PsiLanguageTypeModel,
    group: CleanupGroupModel
) : ProfileActionModel (
    actionName,
    language,
    group
) {
    //companion
    
    companion object : IMarshaller<ProfileStringActionModel> {
        override val _type: KClass<ProfileStringActionModel> = ProfileStringActionModel::class
        override val id: RdId get() = RdId(5227607275079023180)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProfileStringActionModel  {
            // The rd id is read first and reapplied through withId, so the rebuilt model carries
            // the same id the writing side sent.
            val _id = RdId.read(buffer)
            val actionName = buffer.readString()
            val language = PsiLanguageTypeModel.read(ctx, buffer)
            val group = CleanupGroupModel.read(ctx, buffer)
            // The property's state comes last, after the base fields, matching the order used in
            // write.
            val _value = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            return ProfileStringActionModel(_value, actionName, language, group).withId(_id) as ProfileStringActionModel
        }
        
        /**
         * The order here is id, name, language, group, then property; any change must be made in
         * read as well, or every later field is misread.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProfileStringActionModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.actionName)
            PsiLanguageTypeModel.write(ctx, buffer, value.language)
            CleanupGroupModel.write(ctx, buffer, value.group)
            RdOptionalProperty.write(ctx, buffer, value._value)
        }
        
        
    }
    //fields
    val value: IOptProperty<String> get() = _value
    //initializer
    init {
        _value.optimizeNested = true
    }
    
    init {
        bindableChildren.add("value" to _value)
    }
    //secondary constructor
    constructor(actionName: String, language: PsiLanguageTypeModel, group: CleanupGroupModel) : this(
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        actionName,
        language,
        group
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ProfileStringActionModel (")
        printer.indent {
            print("value = "); _value.print(printer); println()
            print("actionName = "); actionName.print(printer); println()
            print("language = "); language.print(printer); println()
            print("group = "); group.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ProfileStringActionModel   {
        return ProfileStringActionModel(
            _value.deepClonePolymorphic(),
            actionName,
            language,
            group
        )
    }
}
