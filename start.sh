#!/usr/bin/env bash
# Starts the launcher as the platform does: through com.intellij.idea.Main (stand-in in stubs/).
# Builds first when there is no build yet (or with BUILD=1). Without a display it runs under Xvfb.
set -e
cd "$(dirname "$0")"
if [ -n "$BUILD" ] || [ ! -f app/target/classpath.txt ]; then
  mvn -q -B package -DskipTests
fi
classpath=$(cat app/target/classpath.txt)
# Starts a stand-in host of stubs/ that ends with the launcher; prints the URL it serves.
start_stand_in() {
  local url_file url
  url_file=$(mktemp)
  java -cp "$classpath" "$1" --parent $$ --url-file "$url_file" >/dev/null &
  for _ in $(seq 300); do [ -s "$url_file" ] && break; sleep 0.1; done
  url=$(cat "$url_file")
  rm -f "$url_file"
  [ -n "$url" ] || { echo "The stand-in $1 did not start" >&2; exit 1; }
  echo "$url"
}
# The product list and backend downloads come from the product-list stand-in (remotedev.standin.productserver);
# GATEWAY_PRODUCTS_JSON_URL names another list instead.
if [ -z "$GATEWAY_PRODUCTS_JSON_URL" ]; then
  GATEWAY_PRODUCTS_JSON_URL=$(start_stand_in remotedev.standin.productserver.ProductServer)
fi
# The dev environments connector's login form starts with the dev-environment service stand-in (stubs.space), whose
# OAuth client the launcher signs in as; DEV_ENV_SERVICE_URL names another service instead.
space_opts=()
if [ -z "$DEV_ENV_SERVICE_URL" ]; then
  DEV_ENV_SERVICE_URL=$(start_stand_in stubs.space.SpaceServiceStandIn)
  space_opts=(-Dgateway.codecanvas.oauth.client.id=gateway -Dgateway.codecanvas.oauth.client.secret=gateway-secret)
fi
# Connector plugins are installed from the plugin repository stand-in (remotedev.standin.pluginserver);
# PLUGINS_HOST names another repository.
if [ -z "$PLUGINS_HOST" ]; then
  PLUGINS_HOST=$(start_stand_in remotedev.standin.pluginserver.PluginServer)
fi
# Links the launcher opens (xdg-open) go to the browser stand-in unless BROWSER names another browser.
export BROWSER=${BROWSER:-$PWD/bin/browser.sh}
# So do the web links the JDK's desktop opens (java.awt.Desktop, through GTK and GIO): a desktop entry that runs BROWSER
# is the default for them, and GIO's gvfs (which tells the JDK that http can be browsed) gets a session bus if none runs.
mkdir -p app/target/xdg/applications
printf '[Desktop Entry]\nType=Application\nName=Browser\nExec=%s %%u\n' "$BROWSER" >app/target/xdg/applications/browser.desktop
printf '[Default Applications]\nx-scheme-handler/http=browser.desktop\nx-scheme-handler/https=browser.desktop\n' \
  >app/target/xdg/applications/mimeapps.list
export XDG_DATA_DIRS="$PWD/app/target/xdg:${XDG_DATA_DIRS:-/usr/local/share:/usr/share}"
# The remote worker stand-in that the SSH deploy uploads (built by stubs/, see README).
opts=(${JAVA_OPTS:-} -Didea.bin.path="$PWD/bin" -Dgateway.products.json.url="$GATEWAY_PRODUCTS_JSON_URL" -Didea.plugins.host="$PLUGINS_HOST"
      -Dgateway.codecanvas.connector.default.url="$DEV_ENV_SERVICE_URL" "${space_opts[@]}"
      -Dcom.jetbrains.gateway.plugin.path.for.remote.dev.workers="$PWD/stubs/target/remote-dev-workers")
# The launcher that the IDE mode starts as a process of its own (GatewayStarter) gets the same settings: its java reads
# them from JDK_JAVA_OPTIONS before its own command line (whose settings win).
export JDK_JAVA_OPTIONS="${JDK_JAVA_OPTIONS:-} $(printf '"%s" ' "${opts[@]}")"
cmd=(java "${opts[@]}" -cp "$classpath" com.intellij.idea.Main "$@")
[ -n "$DBUS_SESSION_BUS_ADDRESS" ] || cmd=(dbus-run-session -- "${cmd[@]}")
if [ -z "$DISPLAY" ]; then
  exec xvfb-run -a -s "-screen 0 1600x1000x24" "${cmd[@]}"
fi
exec "${cmd[@]}"
