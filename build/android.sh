#!/bin/bash
# Android without the Gradle plugin: unpacks each AAR of target/aar (its classes into
# target/classes, where javac and surefire see them), then builds R for the app and every library
# and the resource table with Debian's aapt, and writes the config that Robolectric reads.
set -euo pipefail
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
BASE=$(cd "$(dirname "$0")/.." && pwd)
T=$BASE/target
mkdir -p "$T/classes" "$T/aar-unpacked" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/assets"
res_args=()
packages=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
app_res=()
[ -d "$BASE/src/main/res" ] && app_res=(-S "$BASE/src/main/res")
ASSETS=$BASE/src/main/assets
[ -d "$ASSETS" ] || ASSETS=$T/assets
# Robolectric reads the app's assets from the resource table's package, so aapt packs them in.
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$T/generated-sources/r" -A "$ASSETS" \
  -M "$BASE/src/main/AndroidManifest.xml" "${app_res[@]}" "${res_args[@]}" \
  --extra-packages "$extra" -I "$FRAMEWORK_RES" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_custom_package=com.brarotro.AutoAllDiscounts
PROPS
