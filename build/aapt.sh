#!/bin/bash
# Makes R (for the app and every library package) and the resource APK in one run of Debian's aapt 1,
# from src/main/res and the res/ of each unpacked AAR.
set -e
aars="$1"; out="$2"; fw="$3"
root="$(cd "$(dirname "$0")/.." && pwd)"
manifest="$root/src/main/AndroidManifest.xml"
res=(-S "$root/src/main/res")
pkgs="io.github.evnevan.fast4android:io.github.evnevan.grouplistview:io.github.evnevan.pomelo"
for d in "$aars"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
rm -rf "$out/generated/r" && mkdir -p "$out/generated/r"
aapt package -f -m --auto-add-overlay --non-constant-id -J "$out/generated/r" -M "$manifest" "${res[@]}" \
  -I "$fw" --extra-packages "$pkgs" -F "$out/resources.ap_"
