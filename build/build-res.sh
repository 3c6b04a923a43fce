#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources. Args: <basedir> <build dir> <app package>
# Unpacks the AARs that maven-dependency-plugin copied (classes onto the class path), compiles the
# libraries' and the app's resources with Debian's aapt2, links them against framework-res.apk and
# writes R.java for the app and for every library package.
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}
cd "$BASE"
mkdir -p "$OUT/classes" "$OUT/test-classes" "$OUT/res-flat" "$OUT/generated-sources/r"

# 0. unzip each copied .aar into its own folder
for kind in aars aars-test; do
  for a in "$OUT/$kind"/*.aar; do
    [ -f "$a" ] || continue
    d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  done
done
# 0a. library resource folders for API >= 30 reference framework resources that the API-29
#     framework-res.apk lacks; the unqualified fallbacks remain
rm -rf "$OUT"/aars/*/res/*-v3[0-9]*

# 0b. aapt2 2.19 does not know <macro> (material >= 1.9): inline each AAR's macros
for d in "$OUT"/aars/*/; do
  grep -rqs '<macro ' "$d/res" --include='*.xml' || continue
  cat "$d"res/values*/*.xml | perl -0777 -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">(.*?)<\/macro>/sg' > "$d/macros.tsv"
  find "$d/res" -name '*.xml' -print0 | MACROS="$d/macros.tsv" xargs -0 perl -0777 -i -pe '
    BEGIN { local $/ = "\n"; open my $h, "<", $ENV{MACROS} or die; while (<$h>) { chomp; my ($k,$v) = split /\t/, $_, 2; $mac{$k} = $v } }
    s/\s*<macro name="[^"]+">.*?<\/macro>//sg;
    for my $i (1..5) { s/\@macro\/([\w.]+)/exists $mac{$1} ? $mac{$1} : "\@macro\/$1"/ge }'
done

# 1. AAR classes.jar (+ libs/*.jar) -> target/classes (main) or target/test-classes (test-only AARs)
for d in "$OUT"/aars/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$OUT/classes"; fi; done
done
for d in "$OUT"/aars-test/*/; do
  [ -d "$d" ] || continue
  for j in "$d"classes.jar "$d"libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$OUT/test-classes"; fi; done
done

# 2. compile each AAR's res/ and collect its package names for R generation
LINK_ARGS=(); EXTRA=()
for d in "$OUT"/aars/*/; do
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  EXTRA+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z="$OUT/res-flat/$(basename "$d").zip"
    "$AAPT2" compile --dir "$d/res" -o "$z"
    LINK_ARGS+=(-R "$z")
  fi
done
"$AAPT2" compile --dir src/main/res -o "$OUT/res-flat/app.zip"
LINK_ARGS+=(-R "$OUT/res-flat/app.zip")   # last overlay wins: app overrides libraries

# 2b. tiny "android" package with the API 30+ framework attrs that API-29 framework-res.apk lacks
mkdir -p "$OUT/framework-delta/res/values"
cp build/framework-delta.xml "$OUT/framework-delta/res/values/attrs.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$OUT/framework-delta/AndroidManifest.xml"
"$AAPT2" compile --dir "$OUT/framework-delta/res" -o "$OUT/framework-delta/res.zip"
"$AAPT2" link --manifest "$OUT/framework-delta/AndroidManifest.xml" -R "$OUT/framework-delta/res.zip" --auto-add-overlay -o "$OUT/framework-delta.apk"

# 3. link into one resource apk (with the app's assets: Robolectric reads them from it)
#    + R.java for the app and every library package (same ids)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
"$AAPT2" link -I "$FRAMEWORK" -I "$OUT/framework-delta.apk" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${LINK_ARGS[@]}" "${ASSETS[@]}" \
  --java "$OUT/generated-sources/r" --custom-package "$PKG" \
  --extra-packages "$(IFS=:; echo "${EXTRA[*]}" | tr ':' '\n' | sort -u | grep -vx "$PKG" | paste -sd:)" \
  -o "$OUT/app-res.apk"
