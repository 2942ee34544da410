package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of a custom field.
 */
@ApiSerializable
enum class CustomFieldType {
    /**
     * Multi-value types share their single type's constant, e.g. ContactListCFType also reports
     * CONTACT.
     */
    OPEN_ENUM,
    TEAM,
    STRING,
    INT,
    ENUM,
    BOOLEAN,
    DATE,
    DATE_TIME,
    PERCENTAGE,
    FRACTION,
    AUTONUMBER,
    URL,
    LOCATION,
    PROJECT,
    CONTACT,
    PROFILE
}
