/*
 * Models a profile action that adds one optional boolean enabled flag to the shared actionName,
 * language and group fields. The public constructor creates a fresh RdOptionalProperty using the
 * Bool marshaller, and the private constructor takes an existing property so that read and
 * deepClone can pass one in. The property is registered as a bindable child named isEnabled and is
 * exposed to callers only through the read-only isEnabled view. The companion marshaller writes
 * and reads the id, actionName, language, group and then the property, and write and read must
 * keep that order in step.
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

class ProfileBoolActionModel private constructor(
    private val _isEnabled: RdOptionalProperty<Boolean>,
    actionName: String,
    language: PsiLanguageTypeModel,
    group: CleanupGroupModel
) : ProfileActionModel(actionName, language, group)
{
    //constructor
    constructor(actionName: String, language: PsiLanguageTypeModel, group: CleanupGroupModel) : this (RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), actionName, language, group)
    //initializer
    init {
        _isEnabled.optimizeNested = true
    }

    init {
        // The string is the key this property is registered under among the model's bindable
        // children.
        bindableChildren.add("isEnabled" to _isEnabled)
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ProfileBoolActionModel (")
        printer.indent {
            print("isEnabled = "); _isEnabled.print(printer); println()
            print("actionName = "); actionName.print(printer); println()
            print("language = "); language.print(printer); println()
            print("group = "); group.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ProfileBoolActionModel   {
        // Only the property is deep-cloned; actionName, language and group are passed on as the
        // same references.
        return ProfileBoolActionModel(
        _isEnabled.deepClonePolymorphic(),
        actionName,
        language,
        group
        )
    }
    val isEnabled: IOptProperty<Boolean> get() = _isEnabled

    //companion
    
    companion object : IMarshaller<ProfileBoolActionModel> {
        override val _type: KClass<ProfileBoolActionModel> = ProfileBoolActionModel::class
        override val id: RdId get() = RdId(-4428637189328476077L)
        
        @Suppress("UNCHECKED_CAST", "DuplicatedCode")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProfileBoolActionModel  {
            // Fields are read in exactly the order write emits them; the id comes first and is
            // attached with withId only after construction.
            val _id = RdId.read(buffer)
            val actionName = buffer.readString()
            val language = PsiLanguageTypeModel.read(ctx, buffer)
            val group = CleanupGroupModel.read(ctx, buffer)
            // The cast is unchecked because read does not carry the value type statically; the
            // Bool marshaller passed in decides how values are decoded.
            val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool) as RdOptionalProperty<Boolean>
            val res = ProfileBoolActionModel(
            _isEnabled,
            actionName,
            language,
            group
            )
            return res.withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProfileBoolActionModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.actionName)
            PsiLanguageTypeModel.write(ctx, buffer, value.language)
            CleanupGroupModel.write(ctx, buffer, value.group)
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
        }
        
        
    }
}
