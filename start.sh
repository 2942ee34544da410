#!/usr/bin/env bash
# Starts the launcher as the platform does: through com.intellij.idea.Main (stand-in in stubs/).
# Builds first when there is no build yet (or with BUILD=1). Without a display it runs under Xvfb.
set -e
cd "$(dirname "$0")"
if [ -n "$BUILD" ] || [ ! -f app/target/classpath.txt ]; then
  mvn -q -B package -DskipTests
fi
classpath=$(cat app/target/classpath.txt)
# The product list and backend downloads come from the product-list stand-in (stubs/, remotedev.standin.productserver),
# which ends with the launcher; GATEWAY_PRODUCTS_JSON_URL names another list instead.
if [ -z "$GATEWAY_PRODUCTS_JSON_URL" ]; then
  url_file=$(mktemp)
  java -cp "$classpath" remotedev.standin.productserver.ProductServer --parent $$ --url-file "$url_file" >/dev/null &
  for _ in $(seq 300); do [ -s "$url_file" ] && break; sleep 0.1; done
  GATEWAY_PRODUCTS_JSON_URL=$(cat "$url_file")
  [ -n "$GATEWAY_PRODUCTS_JSON_URL" ] || { echo "The product-list stand-in did not start" >&2; exit 1; }
  rm -f "$url_file"
fi
# The remote worker stand-in that the SSH deploy uploads (built by stubs/, see README).
cmd=(java ${JAVA_OPTS:-} -Didea.bin.path="$PWD/bin" -Dgateway.products.json.url="$GATEWAY_PRODUCTS_JSON_URL"
     -Dcom.jetbrains.gateway.plugin.path.for.remote.dev.workers="$PWD/stubs/target/remote-dev-workers"
     -cp "$classpath" com.intellij.idea.Main "$@")
if [ -z "$DISPLAY" ]; then
  exec xvfb-run -a -s "-screen 0 1600x1000x24" "${cmd[@]}"
fi
exec "${cmd[@]}"
