#!/usr/bin/env bash
# The start: builds the app, starts the app's server replacement and the meeting service's REST
# stand-in on loopback, and starts the app under Robolectric the way Android does (the host creates
# MyApplication, then the launcher activity from the manifest); saves a screenshot of the first
# screen to target/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q --no-transfer-progress compile
if [ ! -f target/classes/com/taldedor/intelligentparty3/login/activity/LoginActivity.class ]; then
  echo "start: LoginActivity does not compile yet (see the pom's exclude list); nothing to start." >&2
  exit 1
fi
mvn -B -q --no-transfer-progress test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false
echo "start: screenshot of the first screen in target/start.png"
