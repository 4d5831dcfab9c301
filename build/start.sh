#!/usr/bin/env bash
# Starts the app under Robolectric (its host here) and prints the screen; see README.
# Usage: bash build/start.sh [component class] [-Dextras=k=v,...] [-Daction=...] [-Dpng=file]
set -euo pipefail
cd "$(dirname "$0")/.."
component=""
if [ $# -gt 0 ] && [[ "$1" != -* ]]; then component="$1"; shift; fi
mkdir -p target
mvn -B -q test -Dtest=host.AppHost -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  -Dcomponent="$component" -Dpng="${PWD}/target/screen.png" "$@"
