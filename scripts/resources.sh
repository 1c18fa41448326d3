#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): takes each unpacked AAR's classes into target/classes,
# compiles the app's res with every library's res through Debian's aapt (R for the app and each library,
# the resources .ap_), and writes Robolectric's test_config.properties.
set -euo pipefail
target=${1:-target}
framework=${2:-/usr/share/android-framework-res/framework-res.apk}
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target"
target=$(cd "$target" && pwd)
# run by hand in another build folder, it takes the AARs that Maven copied into target/
aarfiles="$target/aar-files"
[ -d "$aarfiles" ] || aarfiles="$root/target/aar-files"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/libres"

packages=()
resdirs=()
for file in "$aarfiles"/*.aar; do
  name=$(basename "$file" .aar)
  aar="$target/aars/$name"
  stamp="$target/aars/.$name.done"
  if [ ! -e "$stamp" ] || [ "$file" -nt "$stamp" ]; then
    rm -rf "$aar"; mkdir -p "$aar"; unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" 
    for jar in "$aar"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" 
    done
    rm -rf "$target/libres/$name"
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
      cp -r "$aar/res" "$target/libres/$name"
      # three neutral rewrites that aapt 10 needs (shared/GUIDE.md)
      find "$target/libres/$name" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr\s+format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g'
      find "$target/libres/$name" -name '*.xml' -path '*/layout*' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
    fi
    touch "$stamp"
  fi
  if [ -d "$target/libres/$name" ]; then
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$package" ] && packages+=("$package")
    resdirs+=(-S "$target/libres/$name")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resdirs[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.galvafen.teacher
PROPS
