package circlet.client.api.impl

import circlet.client.api.DraftDocumentType
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Settings
import circlet.client.api.TypographySettings
import circlet.platform.api.KOption
import circlet.platform.api.Weekday
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.DarkTheme
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side implementation of Settings. Each call builds a JSON object payload and sends it
 * through __service under the "Settings" name. The call is wrapped by __decorator.
 */
internal class SettingsProxy(
    val __service: ApiService,
    private val __decorator: ApiDecorator
) : Settings {
    /**
     * Two kinds of optional parameter are used. Plain nullable parameters mean "leave unchanged"
     * when null, so their key is left out of the payload. KOption parameters are always written,
     * and their own serializer encodes the absent, empty and present cases.
     */
    override suspend fun setSettings(
        profile: ProfileIdentifier,
        darkTheme: KOption<DarkTheme>,
        themeName: KOption<String>,
        firstDayOfWeek: Weekday?,
        draftType: DraftDocumentType?,
        typographySettings: TypographySettings?,
        todoFilters: Boolean?,
        calendarView: KOption<String>,
        emailNotificationsEnabled: Boolean?,
        notificationEmail: KOption<String>,
        preferredLanguage: KOption<String>,
        defaultProject: KOption<ProjectIdentifier>
    ): Unit {
        // The whole payload build and the remote call run inside decorateApiCall, so the decorator
        // sees both the serialization and the request.
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        // The profile is required, so it is always serialized. The registry is
                        // passed to every serializer.
                        jsonify_ProfileIdentifier(
                            profile,
                            this,
                            __service.registry
                        )
                    }
                }
                "darkTheme".putValue {
                    value {
                        // The key is written even when the option carries nothing. The KOption
                        // serializer decides what that looks like on the wire.
                        jsonify_KOption_DarkThemeNullable(
                            darkTheme,
                            this,
                            __service.registry
                        )
                    }
                }
                "themeName".putValue {
                    value {
                        jsonify_KOption_StringNullable(
                            themeName,
                            this,
                            __service.registry
                        )
                    }
                }
                // A null here omits the key entirely, so a null weekday cannot be sent to clear
                // the field.
                if (firstDayOfWeek != null) {
                    "firstDayOfWeek".putValue {
                        // Unlike the KOption and typography fields, this enum is written directly,
                        // without a nested value block.
                        jsonify_Weekday(
                            firstDayOfWeek,
                            this,
                            __service.registry
                        )
                    }
                }
                if (draftType != null) {
                    "draftType".putValue {
                        jsonify_DraftDocumentType(
                            draftType,
                            this,
                            __service.registry
                        )
                    }
                }
                if (typographySettings != null) {
                    "typographySettings".putValue {
                        value {
                            jsonify_TypographySettings(
                                typographySettings,
                                this,
                                __service.registry
                            )
                        }
                    }
                }
                if (todoFilters != null) {
                    // Booleans go in as raw JSON values, and only when non-null.
                    put("todoFilters", todoFilters)
                }
                "calendarView".putValue {
                    value {
                        jsonify_KOption_StringNullable(
                            calendarView,
                            this,
                            __service.registry
                        )
                    }
                }
                if (emailNotificationsEnabled != null) {
                    put("emailNotificationsEnabled", emailNotificationsEnabled)
                }
                "notificationEmail".putValue {
                    value {
                        jsonify_KOption_StringNullable(
                            notificationEmail,
                            this,
                            __service.registry
                        )
                    }
                }
                "preferredLanguage".putValue {
                    value {
                        jsonify_KOption_StringNullable(
                            preferredLanguage,
                            this,
                            __service.registry
                        )
                    }
                }
                "defaultProject".putValue {
                    value {
                        jsonify_KOption_ProjectIdentifierNullable(
                            defaultProject,
                            this,
                            __service.registry
                        )
                    }
                }
            })
            // The fourth argument is true here but false in setTypographySettings. Keep each
            // call's flag as it is when changing either method.
            __service.makeCall("Settings", "setSettings", _payload, true)
        }
    }

    /**
     * Updates typography alone. The argument is non-null, so the key is always present.
     */
    override suspend fun setTypographySettings(typographySettings: TypographySettings): Unit {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "typographySettings".putValue {
                    value {
                        jsonify_TypographySettings(
                            typographySettings,
                            this,
                            __service.registry
                        )
                    }
                }
            })
            // Same service name as setSettings, but a different method name and flag.
            __service.makeCall("Settings", "setTypographySettings", _payload, false)
        }
    }
}
