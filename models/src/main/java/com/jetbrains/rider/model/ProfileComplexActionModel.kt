/*
 * Models a composite profile action that holds an ordered array of child profile actions, an
 * optional boolean enabled flag, and the shared actionName, language and group fields. The public
 * constructor supplies a fresh Bool-typed RdOptionalProperty, and the private constructor takes an
 * existing property for use by read and deepClone. Both the property and the subActions array are
 * registered as bindable children. The companion marshaller serializes the base fields, then the
 * property, then the array, and it writes each child polymorphically so that each child keeps its
 * own concrete subclass.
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
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ProfileComplexActionModel private constructor(
    private val _isEnabled: RdOptionalProperty<Boolean>,
    val subActions: Array<ProfileActionModel>,
    actionName: String,
    language: PsiLanguageTypeModel,
    group: CleanupGroupModel
) : ProfileActionModel(actionName, language, group)
{
    //constructor
    constructor(subActions: Array<ProfileActionModel>, actionName: String, language: PsiLanguageTypeModel, group: CleanupGroupModel) : this (RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), subActions, actionName, language, group)
    //initializer
    init {
        _isEnabled.optimizeNested = true
    }
    
    init {
        bindableChildren.add("isEnabled" to _isEnabled)
        // Registering the array places its elements in this model's child set alongside isEnabled.
        bindableChildren.add("subActions" to subActions)
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ProfileComplexActionModel (")
        printer.indent {
            print("isEnabled = "); _isEnabled.print(printer); println()
            print("subActions = "); subActions.print(printer); println()
            print("actionName = "); actionName.print(printer); println()
            print("language = "); language.print(printer); println()
            print("group = "); group.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ProfileComplexActionModel   {
        // Both the property and the subActions array are deep-cloned, and each child is copied
        // through its own type's deepClone. The base fields stay as shared references.
        return ProfileComplexActionModel(
        _isEnabled.deepClonePolymorphic(),
        subActions.deepClonePolymorphic(),
        actionName,
        language,
        group
        )
    }
    val isEnabled: IOptProperty<Boolean> get() = _isEnabled

    //companion
    
    companion object : IMarshaller<ProfileComplexActionModel> {
        override val _type: KClass<ProfileComplexActionModel> = ProfileComplexActionModel::class
        override val id: RdId get() = RdId(3381422997565312121L)
        
        @Suppress("UNCHECKED_CAST", "DuplicatedCode")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProfileComplexActionModel  {
            val _id = RdId.read(buffer)
            val actionName = buffer.readString()
            val language = PsiLanguageTypeModel.read(ctx, buffer)
            val group = CleanupGroupModel.read(ctx, buffer)
            val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool) as RdOptionalProperty<Boolean>
            // Each element is dispatched on the type id that writePolymorphic stored ahead of it,
            // so one array can mix subclasses. The array is read last because write emits it last.
            val subActions = buffer.readArray { ctx.serializers.readPolymorphic<ProfileActionModel>(ctx, buffer, ProfileActionModel)  }
            val res = ProfileComplexActionModel(
            _isEnabled,
            subActions,
            actionName,
            language,
            group
            )
            return res.withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProfileComplexActionModel)  {
            // Everything up to and including the property matches the boolean model's layout; only
            // the trailing array differs.
            value.rdid.write(buffer)
            buffer.writeString(value.actionName)
            PsiLanguageTypeModel.write(ctx, buffer, value.language)
            CleanupGroupModel.write(ctx, buffer, value.group)
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
            // writeArray records the element count before the elements, and readArray in read
            // relies on that count; an empty array is written as just a zero count.
            buffer.writeArray(value.subActions) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
}
