package circlet.client.api.impl

import circlet.client.api.DTO_PushNotificationDevice
import circlet.client.api.GlobalNotificationSettings
import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileSettingDefault
import circlet.client.api.Settings
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client proxy for the Settings service: each method builds a JSON argument object and sends it as
 * a named call through the decorator, which supplies __service.
 */
@Suppress("UNCHECKED_CAST")
internal class SettingsProxy(private val __decorator: ApiDecorator) : Settings {

  override suspend fun navBarProject(profile: ProfileIdentifier): List<Ref<PR_Project>> = __decorator.decorateApiCall {
      val rootNode = JsonNodeFactory.instance.objectNode()
      val __b = JsonBuilderContext(rootNode, JsonNodeFactory.instance, jsonTreeParser)
      val p1 = profile

      // "profile" is always written as an object; it stays empty when there is no identifier
      val profileContext = __b.putContext("profile")
      val profileNode = profileContext.factory.objectNode()
      // The identifier is serialized into the nested node only when present; a null profile leaves
      // "profile" as {}.
      p1?.let { jsonify_ProfileIdentifier(p1, JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper), __service.registry) }
      // Attaches the nested node to the root only after it is filled, so the request holds the
      // finished object.
      profileContext.nodeSetter(profileNode)

      val node = JsonObjectWrapper(rootNode)

        // makeCallNotNull returns a non-null result, decoded by the closure into a list of project
        // refs.
        __service.makeCallNotNull("Settings", "navBarProject", node, true, null, SettingsProxyNavBarProjectResultClosure1x1())
  }
  override suspend fun notificationSettings(): GlobalNotificationSettings = __decorator.decorateApiCall {
      val rootNode = JsonNodeFactory.instance.objectNode()
      val b = JsonBuilderContext(rootNode, JsonNodeFactory.instance, jsonTreeParser)
      // No arguments: the request body is an empty JSON object.
      val p = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Settings", "notificationSettings", p, true, null, SettingsProxyNotificationSettingsResultClosure1x1())
  }
  override suspend fun profileSettingsDefaults(): List<ProfileSettingDefault> = __decorator
      .decorateApiCall {
          // Checks the ProfileSettings flag against the service before any request is built, so a
          // failing check sends nothing.
          check(Settings.Flags.ProfileSettings, __service)

          val rootNode = JsonNodeFactory.instance.objectNode()
          val __b = JsonBuilderContext(rootNode, JsonNodeFactory.instance, jsonTreeParser)
          val p = JsonObjectWrapper(rootNode)

        __service.makeCallNotNull("Settings", "profileSettingsDefaults", p, true, null, SettingsProxyProfileSettingsDefaultsResultClosure1x1())
  }
  override suspend fun pushNotificationDevices(): List<DTO_PushNotificationDevice> = __decorator.decorateApiCall {
      val rootNode = JsonNodeFactory.instance.objectNode()
      val b = JsonBuilderContext(rootNode, JsonNodeFactory.instance, jsonTreeParser)
      val p = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Settings", "pushNotificationDevices", p, true, null, SettingsProxyPushNotificationDevicesResultClosure1x1())
  }
}
