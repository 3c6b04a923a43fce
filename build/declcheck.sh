#!/usr/bin/env bash
# Declaration check: javac reads every source file (app, stand-ins, generated R) as far as its
# declarations (imports, supertypes, field and method types) and stops before method bodies.
# Every file must pass this for the partial build to work. Needs one earlier `mvn generate-sources`
# (R.java, AAR classes). Usage: build/declcheck.sh [build dir]   -> errors on stdout
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=${1:-target}
CP_FILE="$OUT/declcheck.cp"
[ -s "$CP_FILE" ] || mvn -q dependency:build-classpath -Dmdep.outputFile="$CP_FILE" >/dev/null
LIST=$(mktemp); DEST=$(mktemp -d)
{ find src/main/java stubs/lib -name '*.java' ! -name '*.[0-9].java' 2>/dev/null; find "$OUT/generated-sources/r" -name R.java; } > "$LIST"
javac -d "$DEST" -cp "$(cat "$CP_FILE"):$OUT/classes" -implicit:none -nowarn -Xmaxerrs 100000 \
  -XDshould-stop.ifNoError=ENTER -XDshould-stop.ifError=ENTER @"$LIST" 2>&1 | grep -v '^Note:'
rm -rf "$LIST" "$DEST"
