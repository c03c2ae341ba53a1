#!/usr/bin/env bash
# The one entry point (README, CI): Android resource tools from Debian, then Maven.
#   bash build.sh            -> mvn test
#   bash build.sh verify -o  -> any other Maven arguments
set -euo pipefail
cd "$(dirname "$0")"
need=()
command -v aapt    >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip   >/dev/null || need+=(unzip)
command -v python3 >/dev/null || need+=(python3)
command -v mvn     >/dev/null || need+=(maven)
if [ ${#need[@]} -gt 0 ]; then
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq --no-install-recommends "${need[@]}"
fi
exec mvn -B -ntp -Dkotlin.compiler.daemon=false "${@:-test}"
