package circlet.client.api.impl

import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.Profiles
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Implements Profiles by packing every argument into one JSON object and sending it as a single
 * "updateProfile" call through the decorator.
 */
private class ProfilesProxy(
    private val __decorator: ApiDecorator
): Profiles {
    override suspend fun updateProfile(profile: ProfileIdentifier, username: String?, firstName: String?, lastName: String?, emails: List<String>?, phones: List<String>?, birthday: KOption<KotlinXDate?>, about: String?, messengers: List<String>?, links: List<String>?, notAMember: Boolean?, joined: KOption<KotlinXDate?>, left: KOption<KotlinXDate?>, leftAt: KOption<KotlinXDateTime?>, speaksEnglish: Boolean?, pictureAttachmentId: KOption<String?>, avatarCropSquare: KOption<AvatarCropSquare?>, customFieldValues: List<CustomFieldInputValue>?, externalId: KOption<String?>): Ref<TD_MemberProfile> = __decorator.decorateApiCall {
        val __result = jsonObjectNode {
            "profile".putValue {
                value {
                    if(profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
            }
            // A plain nullable argument that is null leaves its key out of the object, so passing
            // null adds nothing to the request for that field.
            if(username!=null) {
                put("username", username)
            }
            if(firstName!=null) {
                put("firstName", firstName)
            }
            if(lastName!=null) {
                put("lastName", lastName)
            }
            // List arguments follow the same rule: null drops the key, while an empty list still
            // writes the key with an empty array.
            if(emails!=null) {
                "emails".putArray {
                emails.forEach {
                    push(it)
                }
                }
            }
            if(phones!=null) {
                "phones".putArray {
                phones.forEach {
                    push(it)
                }
                }
            }
            "birthday".putValue {
                value {
                    if(birthday != null) {
                        jsonify_KOption_ADateNullable(birthday, this, __service.registry)
                    }
                }
            }
            if(about!=null) {
                put("about", about)
            }
            if(messengers!=null) {
                "messengers".putArray {
                messengers.forEach {
                    push(it)
                }
                }
            }
            if(links!=null) {
                "links".putArray {
                links.forEach {
                    push(it)
                }
                }
            }
            if(notAMember!=null) {
                put("notAMember", notAMember)
            }
            "joined".putValue {
                value {
                    if(joined != null) {
                        jsonify_KOption_ADateNullable(joined, this, __service.registry)
                    }
                }
            }
            "left".putValue {
                value {
                    if(left != null) {
                        jsonify_KOption_ADateNullable(left, this, __service.registry)
                    }
                }
            }
            "leftAt".putValue {
                value {
                    if(leftAt != null) {
                        jsonify_KOption_ADateTimeNullable(leftAt, this, __service.registry)
                    }
                }
            }
            if(speaksEnglish!=null) {
                put("speaksEnglish", speaksEnglish)
            }
            "pictureAttachmentId".putValue {
                value {
                    if(pictureAttachmentId != null) {
                        jsonify_KOption_StringNullable(pictureAttachmentId, this, __service.registry)
                    }
                }
            }
            "avatarCropSquare".putValue {
                value {
                    if(avatarCropSquare != null) {
                        jsonify_KOption_AvatarCropSquareNullable(avatarCropSquare, this, __service.registry)
                    }
                }
            }
            // Each custom field value is encoded as its own nested JSON value, in list order.
            if(customFieldValues!=null) {
                "customFieldValues".putArray {
                customFieldValues.forEach {
                    pushValue {
                        value {
                            jsonify_CustomFieldInputValue(it, this, __service.registry)
                        }
                    }
                }
                }
            }
            "externalId".putValue {
                value {
                    if(externalId != null) {
                        jsonify_KOption_StringNullable(externalId, this, __service.registry)
                    }
                }
            }
        }
        // The finished node is wrapped so it can be passed as the call's JSON object body.
        val blob: JsonObject = JsonObjectWrapper(__result)
        // Uses the not-null call variant, and the closure decodes the response into the returned
        // Ref; the suspend function yields that result.
        val __promise = __service.makeCallNotNull("Profiles", "updateProfile", blob, true, null, ProfilesProxyUpdateProfileResultClosure1x1())
        __promise
    }
}
