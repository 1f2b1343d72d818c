#!/bin/bash
# Maven puts no AAR on a class path: this unpacks each AAR that the build copied, puts its classes in
# the output folder (main or test), and links src/main/res with every library's res through Debian's
# aapt: R for the app and for each library package, the resource apk, and the config that tells
# Robolectric where they are.
set -e
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for scope in main test; do
  classes="$target/classes"; [ $scope = test ] && classes="$target/test-classes"
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar/$scope/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar" classes.jar res AndroidManifest.xml)
      # aapt reads ids declared as <item type="id">, not the later <id> form
      [ -d "$dir/res" ] && find "$dir/res" -path '*values*' -name '*.xml' \
        -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
      [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar" && rm -rf META-INF/MANIFEST.MF)
    fi
  done
done
args=()
packages=()
while read -r manifest; do
  dir="$(dirname "$manifest")"
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
done < <(find "$target/aar/main" -name AndroidManifest.xml | sort)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.alnoro.app
PROPS
