#!/usr/bin/env bash
# Build step run by Maven (generate-sources): copies the compiled sources without the files the pom leaves
# out, unpacks the AAR dependencies onto the class paths, and links all resources with Debian's aapt.
# Usage: aar.sh <target dir> "<paths left out, relative to src/main/java, globs allowed>"
set -euo pipefail
T="$1"; BASE="$(cd "$(dirname "$0")" && pwd)"; FW=/usr/share/android-framework-res/framework-res.apk

# 1. sources: src/main/java less the files not compiled
rm -rf "$T/src-main"; mkdir -p "$T/src-main"; cp -r "$BASE/src/main/java/." "$T/src-main/"
(cd "$T/src-main" && for p in $2; do rm -rf $p; done)

# 2. AARs: classes onto the class paths, res dirs fixed for aapt v1
mkdir -p "$T/classes" "$T/test-classes" "$T/aar/x"
[ -f "$T/aar/fw-attrs.txt" ] || aapt dump resources "$FW" | grep -o 'android:attr/[A-Za-z_]*' | sed 's#android:attr/##' | sort -u > "$T/aar/fw-attrs.txt"
RES=(); PKGS=()
for aar in "$T"/aar/all/*.aar; do
  n=$(basename "$aar" .aar); x="$T/aar/x/$n"
  if [ ! -f "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    if [ -f "$T/aar/main/$n.aar" ]; then out="$T/classes"; else out="$T/test-classes"; fi
    for j in "$x/classes.jar" "$x"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; unzip -q -o "$j" 'META-INF/*.kotlin_module' -d "$out" || [ $? = 11 ]; }; done
    if [ -d "$x/res" ]; then
      for f in "$x"/res/values*/*.xml; do
        [ -f "$f" ] || continue
        sed -i -E -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' "$f"
        for a in $(grep -o '<attr name="android:[A-Za-z_]*"' "$f" | sed 's/.*android://; s/"//' | sort -u); do
          grep -qx "$a" "$T/aar/fw-attrs.txt" || sed -i -E "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"reference|float|integer|color|boolean|dimension|string\"/>#g" "$f"
        done
      done
    fi
    touch "$x/.done"
  fi
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && RES+=(-S "$x/res")
  p=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | sed 's/package="//; s/"//')
  [ -n "$p" ] && PKGS+=("$p")
done

# 3. one aapt run: com.pelnetec.R, the second app package and every library's R
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
EXTRA=$(printf '%s\n' com.beltelix.app.wedevotebible com.ralterix.lib.widget "${PKGS[@]}" | sort -u | paste -sd:)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES[@]}" "${ASSETS[@]}" -I "$FW" -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$EXTRA"

# 4. Robolectric's binary resources
mkdir -p "$T/test-classes/com/android/tools"
{ echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
  [ -d "$BASE/src/main/assets" ] && echo "android_merged_assets=$BASE/src/main/assets"
  echo "android_resource_apk=$T/resources.ap_"
  echo "android_custom_package=com.pelnetec"; } > "$T/test-classes/com/android/tools/test_config.properties"
