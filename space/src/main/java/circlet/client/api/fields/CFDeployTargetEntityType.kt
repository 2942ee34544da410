/*
 * A singleton custom-field entity type that the HTTP API identifies by the constant deployTarget.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * Gated by the deploy-targets flag declared in the custom fields API.
 */
@ApiFlagAnnotation(CustomFieldsApi.Flags.DeployTargets::class)
@HttpApiIdentifier.Const("deployTarget")
@ApiSerializable
public object CFDeployTargetEntityType : CFEntityTypeIdentifier()
