#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): puts the unpacked AARs'
# classes on the class path, runs Debian's aapt over src/main/res and the AARs'
# res folders to make every R the code imports, and writes the resources file
# that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$base/target}"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(-S "$base/src/main/res")
pkgs=(com.huawei.hwmmobileconfui com.huawei.cloudlink.permission com.mapp.hccommonui
      com.huawei.hwmclink com.huawei.hwmdemo com.huawei.hwmfoundation com.huawei.hwmmediapicker
      com.huawei.imsdk)
for f in "$t"/aars/*.aar "$t"/test-aars/*.aar; do
  d="${f%.aar}"; [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
[ -d "$t/test-aars/monitor" ] || cp -r "$t"/test-aars/monitor-*/ "$t/test-aars/monitor"
for aar in "$t"/aars/*/; do
  for j in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [ -f "$j" ] && [ ! -f "$t/aar-classes/.done-$(basename "$aar")" ] && for c in "$t/classes" "$t/aar-classes"; do (mkdir -p "$c" && cd "$c" && unzip -qo "$j" -x 'META-INF/*'); done
  done
  mkdir -p "$t/aar-classes" && touch "$t/aar-classes/.done-$(basename "$aar")"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
touch "$t/aar-classes/.done"
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.taldedor.intelligentparty3
P
