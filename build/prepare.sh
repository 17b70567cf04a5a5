#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. unpacks the AAR libraries that copy-dependencies put in $B/aar/{main,test}: classes onto the class paths,
#     res/ for aapt (with the fixes aapt v1 needs on library resources);
#  2. packages src/main/res with Debian's aapt into $B/resources.ap_ and generates R;
#  3. stages the sources that compile (src/main/java and stubs/src/main/java, less build/excluded-sources.txt).
set -euo pipefail
ROOT=$1; B=$2; FRAMEWORK=$3
U=$B/aar/unpacked; mkdir -p "$U" "$B/classes" "$B/test-classes"

for kind in main test; do
  for aar in "$B"/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    n=$(basename "$aar" .aar); d=$U/$n
    if [ ! -e "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      if [ -d "$d/res" ]; then
        # aapt v1: <id name="x"/> -> <item type="id" name="x"/>; no format= on redeclared android: attrs;
        # android:lStar (API 31) becomes a local attr, renamed back in R below.
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
          -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="lStarAndroidStub" format="float"/>#g' {} +
      fi
      touch "$d/.done"
    fi
    dest=$B/classes; [ $kind = test ] && dest=$B/test-classes
    if [ ! -e "$dest/.aar-$n" ]; then
      [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest" -x 'META-INF/*'
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/*'; done
      touch "$dest/.aar-$n"
    fi
  done
done

# Library resources, the ids their layouts reference ahead of declaring them, and the R packages to generate.
IDS=$B/aar/ids-res/values; mkdir -p "$IDS"
S_ARGS=(); PKGS=()
for d in $(ls -d "$U"/*/ | sort); do
  [ -d "$d/res" ] || continue
  S_ARGS+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  find "$U"/*/res -path '*/layout*/*.xml' -o -path '*/menu*/*.xml' | xargs cat | grep -oE '@\+id/[A-Za-z0-9_]+' | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/aar_layout_ids.xml"
PKGS+=(com.evlavan.easyclass)
EXTRA=$(IFS=:; echo "${PKGS[*]}")

GEN=$B/generated-sources/r; rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=(); [ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" \
  -S "$B/aar/ids-res" "${S_ARGS[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -J "$GEN" -F "$B/resources.ap_"
find "$GEN" -name R.java -exec sed -i 's/_lStarAndroidStub/_android_lStar/g' {} +

# Sources that compile: both source roots, less the exclusion list.
STAGE=$B/staged-src; mkdir -p "$STAGE"
ROOTS=("$ROOT/src/main/java/"); [ -d "$ROOT/stubs/src/main/java" ] && ROOTS+=("$ROOT/stubs/src/main/java/")
rsync -a --delete --delete-excluded --exclude-from="$ROOT/build/excluded-sources.txt" "${ROOTS[@]}" "$STAGE/"

# The stand-in native library "main", built with gcc for this machine.
if [ -f "$ROOT/stubs/src/main/c/build.sh" ]; then sh "$ROOT/stubs/src/main/c/build.sh" "$B/native"; fi
