#!/usr/bin/env bash
# The browser stand-in (stubs/, remotedev.standin.browser.BrowserStandIn) that start.sh names in BROWSER, so that
# xdg-open shows the launcher's links (the service's sign-in page, ...) in a window of its own.
root="$(dirname "$(readlink -f "$0")")/.."
exec java -cp "$(cat "$root/app/target/classpath.txt")" remotedev.standin.browser.BrowserStandIn "$@"
