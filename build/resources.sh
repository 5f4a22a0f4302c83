#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, compiles and links their resources and the app's with
# aapt2, and writes R classes (the app's and every library's) and the resource apk that
# Robolectric loads. Argument: the build directory.
set -euo pipefail
out=$1
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar-unpacked" "$out/aar-classes" "$out/res-compiled" "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/aar-classes" "$out/res-compiled" "$out/generated-sources/r"
overlays=()
packages=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar-unpacked/$name"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/aar-classes" -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$out/res-compiled/$name.zip"
    overlays+=(-R "$out/res-compiled/$name.zip")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
done
aapt2 compile --dir "$top/src/main/res" -o "$out/res-compiled/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt2 link --auto-add-overlay --manifest "$top/src/main/AndroidManifest.xml" \
  -I "$framework" "${overlays[@]}" -R "$out/res-compiled/app.zip" \
  --java "$out/generated-sources/r" --extra-packages "$extra" -o "$out/resources.apk"
