#!/usr/bin/env bash
# Makes the backend replacement's self-signed certificate for every host in stubs/hosts
# (target/backend.p12; names with "_" are not valid DNS names and stay out), a trust store holding
# it (target/backend-trust.p12), and target/hosts: stubs/hosts with the address the server listens
# on, also written to target/backend.ip. Args: <basedir> <build dir> [loopback address]; without
# an address, a build dir named "target" gets 127.0.0.1 and any other its own 127.0.0.x, so that
# builds in parallel build dirs each talk to their own server.
set -euo pipefail
BASE=$1; OUT=$2; IP=${3:-}
cd "$BASE"
mkdir -p "$OUT"
if [ -z "$IP" ]; then
  name=$(basename "$OUT")
  if [ "$name" = target ]; then IP=127.0.0.1; else IP=127.0.0.$((2 + $(printf %s "$name" | cksum | cut -d' ' -f1) % 250)); fi
fi
echo "$IP" > "$OUT/backend.ip"
sed "s/^127\.0\.0\.1 /$IP /" stubs/hosts > "$OUT/hosts"
[ -f "$OUT/backend.p12" ] && [ "$OUT/backend.p12" -nt stubs/hosts ] && exit 0
rm -f "$OUT/backend.p12" "$OUT/backend-trust.p12" "$OUT/backend.cer"
SAN=$(grep -v '^#' stubs/hosts | awk '{print $2}' | grep -v _ | sed 's/^/dns:/' | sort -u | paste -sd, -),ip:127.0.0.1
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend \
  -ext "SAN=$SAN" -keystore "$OUT/backend.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
keytool -exportcert -alias backend -keystore "$OUT/backend.p12" -storepass changeit -file "$OUT/backend.cer" >/dev/null 2>&1
keytool -importcert -noprompt -alias backend -file "$OUT/backend.cer" -keystore "$OUT/backend-trust.p12" \
  -storetype PKCS12 -storepass changeit >/dev/null 2>&1
