#!/bin/bash
# Unpacks the AARs (classes onto the class path, res/ to link), links all resources with Debian's aapt
# into com.cyvetix.app.R and target/resources.ap_, and writes Robolectric's test_config.properties.
set -euo pipefail
B=$1; T=$2
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$B/src/main/assets"
jars_into() { for j in "$1/classes.jar" "$1"/libs/*.jar; do if [ -f "$j" ]; then unzip -qq -o "$j" -d "$2"; fi; done
  rm -f "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA "$2"/module-info.class; }
for f in "$T"/aar-files/all/*.aar; do
  n=$(basename "$f" .aar); if [ -f "$T/aar-files/main/$n.aar" ]; then o="$T/aar/$n"; else o="$T/aar-test/$n"; fi
  [ -d "$o" ] || { mkdir -p "$o"; unzip -qq -o "$f" -d "$o"; }
done
RES=(); PKGS=()
for d in "$T"/aar/*/; do
  d=${d%/}; jars_into "$d" "$T/classes"
  if grep -qx "$(basename "$d")" "$B/tools/aapt-skip-res.txt" 2>/dev/null; then continue; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res"); PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
for d in "$T"/aar-test/*/; do [ -d "$d" ] && jars_into "${d%/}" "$T/aar-test-classes"; done
python3 "$B/tools/fixres.py" "$T"/aar/*/res > "$T/fixres.log"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m -J "$T/generated-sources/r" -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" \
  --auto-add-overlay --extra-packages "$EXTRA" -A "$B/src/main/assets" -I "$FW" -F "$T/resources.ap_"
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
