#!/usr/bin/env bash
# The launcher script that the registered link handler (.desktop file) runs: starts the program with the link.
exec "$(dirname "$(readlink -f "$0")")/../start.sh" "$@"
