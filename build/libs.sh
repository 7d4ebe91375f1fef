#!/bin/bash
# Unpacks the AARs that libs.xml copied: each into target/libs/aars/<name>/, its classes (classes.jar and
# libs/*.jar) into the libs module's output, and rewrites its res/values for Debian's aapt 1.
set -e
dir="$1"                       # the libs module's build directory
cd "$dir"
rm -rf aars && mkdir -p aars classes
for aar in aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "aars/$name"
  if [ "$name" = vlayout ]; then   # built on the old support library: rewrite it to AndroidX first
    java -cp "$(cat jetifier.cp)" "$(dirname "$0")/Jetify.java" "$aar" vlayout-androidx.aar 2>/dev/null
    aar=vlayout-androidx.aar
  fi
  unzip -q -o "$aar" -d "aars/$name"
  for jar in "aars/$name/classes.jar" aars/$name/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  done
  if [ -d "aars/$name/res" ]; then
    find "aars/$name/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g'
  fi
done
# databinding-ktx's Kotlin module file is newer than Kotlin 1.7.20 reads; the code calls none of it.
rm -f classes/META-INF/databindingKtx.kotlin_module
