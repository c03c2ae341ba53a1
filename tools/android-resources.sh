#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after dependency:copy-dependencies has
# put every AAR into target/aar-files. It does what the Android Gradle plugin would:
#   1. unzip each AAR; its classes.jar (and libs/*.jar) go into target/classes, so that
#      kotlinc, javac and surefire all see them (target/classes is on every class path);
#   2. res-prep.py + aapt: one merged resource table (app res + every AAR's res) ->
#      R.java for the app packages and every AAR package, and the resource apk;
#   3. test_config.properties, which tells Robolectric where the apk and manifest are.
set -euo pipefail
T=${1:-target}                       # ${project.build.directory}
BASE=$(cd "$(dirname "$0")/.." && pwd)  # ${project.basedir}
TOOLS=$BASE/tools
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=one.credify.sdk
EXTRA_APP_PKGS=one.credify.sdk.servicex   # further R packages of the app itself, ':'-separated

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/aar-work" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-work/assets" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$T/aar-work/assets/"

new_res=() old_res=() pkgs=()
: > "$T/aar-work/packages.tsv"
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)           # groupId.artifactId-version
  d="$T/aar/$name"
  mkdir -p "$d"
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$T/aar-work/assets/"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  case "$name" in
    com.android.support*|android.arch*) old=1 ;;
    *) old=0 ;;
  esac
  if [ -n "$pkg" ]; then
    pkgs+=("$pkg")
    printf '%s\t%s\t%s\n' "$pkg" "$old" "$([ -f "$d/R.txt" ] && echo "$d/R.txt")" >> "$T/aar-work/packages.tsv"
  fi
  if [ -d "$d/res" ]; then
    if [ $old = 1 ]; then old_res+=("$d/res"); else new_res+=("$d/res"); fi
  fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/classes/module-info.class"

app_res=()
[ -d "$BASE/src/main/res" ] && app_res=("$BASE/src/main/res")
python3 "$TOOLS/res-prep.py" prep "$T/aar-work" "${app_res[@]}" "${new_res[@]}" -- "${old_res[@]}"
res_args=()
for r in "${app_res[@]}" "${new_res[@]}" "${old_res[@]}" "$T/aar-work/res"; do res_args+=(-S "$r"); done

for p in $APP_PKG ${EXTRA_APP_PKGS//:/ }; do printf '%s\t0\t\n' "$p" >> "$T/aar-work/packages.tsv"; done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${res_args[@]}" -A "$T/aar-work/assets" \
  --custom-package "$APP_PKG" --extra-packages "$EXTRA_APP_PKGS:$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
python3 "$TOOLS/res-prep.py" patch-r "$T/generated-sources/r" "$T/aar-work"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/aar-work/assets
android_custom_package=$APP_PKG
PROPS
echo "android-resources: ${#pkgs[@]} AARs; R for $APP_PKG:$EXTRA_APP_PKGS and $(echo "$extra" | tr ':' '\n' | wc -l) library packages; $(wc -l < "$T/aar-work/renamed.txt") old-support resources renamed *_sup"
