#!/usr/bin/env bash
# Called by the pom (antrun, generate-sources) with the AARs Maven resolved, one a line: unpacks
# each into its own numbered folder, puts its classes into target/classes, then has aapt make
# R.java (target/r) and the resource apk Robolectric reads (target/resources.ap_).
set -euo pipefail
rm -rf target/aar target/r
mkdir -p target/aar target/r target/classes
res=(-S src/main/res)
n=0
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  n=$((n + 1))
  dir=target/aar/$n
  mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd target/classes && jar xf "../aar/$n/classes.jar"); fi
  # These two clash with the support 28 res; their R packages are still made below.
  case "$aar" in */androidx/core/core/1.0.0/*|*/androidx/coordinatorlayout/coordinatorlayout/1.0.0/*) continue ;; esac
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done <<< "$1"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/resources.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:androidx.core:androidx.coordinatorlayout:androidx.browser:com.google.android.gms.ads:com.google.android.gms.ads.impl:com.google.android.gms.common
