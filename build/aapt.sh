#!/usr/bin/env bash
# The resource step: Debian's aapt links the app's res and each unpacked AAR's res against
# the framework's resources into the R classes and the resource apk that Robolectric reads.
set -euo pipefail
framework="$1"
out="${2:-target}"
cd "$(dirname "$0")/.."
mkdir -p "$out/generated-sources/r" "$out/generated-test-resources/com/android/tools"
res=(-S src/main/res)
packages=()
for aar in "$out"/aar/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # aapt2's short form <id name="x"/> in newer AARs, written the way aapt reads it
    find "$aar/res" -path '*/values*/*.xml' -exec sed -i -E 's|<id name="([^"]*)"( */>\|>[^<]*</id>)|<item type="id" name="\1"/>|g' {} +
    # android:lStar (API 31) is past the API 29 framework that aapt links against
    find "$aar/res" -path '*/values*/*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
    find "$aar/res" -path '*/color*/*.xml' -exec sed -i 's/ android:lStar="[^"]*"//g' {} +
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$framework" \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
# The library classes still read the index of android:lStar: give them the app attr lStar's, which the
# same styleable holds.
find "$out/generated-sources/r" -name R.java -exec sed -i -E \
  's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$out")/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.elsanor.zentenix.phone.ios
PROPS
