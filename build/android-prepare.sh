#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, test-only AARs into target/test-classes)
# and runs Debian's aapt: R.java for the app and every library package, and target/app.ap_ for Robolectric.
# Usage: android-prepare.sh <basedir> <targetdir> <framework-res.apk>
set -euo pipefail
base="$1"; target="$2"; framework="$3"

if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  echo "aapt or $framework missing: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

unpack() { # <aar dir> <classes dir>
  local src="$1" classes="$2"
  [ -d "$src" ] || return 0
  mkdir -p "$classes"
  for aar in "$src"/*.aar; do
    local name dir
    name="$(basename "$aar" .aar)"
    dir="$target/aar/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jarfile in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jarfile" ] && (cd "$classes" && jar xf "$jarfile")
    done
    rm -rf "$classes/META-INF"
  done
}
unpack "$target/aar-files" "$target/classes"
unpack "$target/aar-files-test" "$target/test-classes"

args=(package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" -S "$base/src/main/res")
packages=()
for dir in "$target"/aar/*/; do
  case "$dir" in *androidx.test*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then args+=(-S "$dir/res"); fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r"
args+=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" -J "$target/generated-sources/r" -F "$target/app.ap_")
aapt "${args[@]}"
