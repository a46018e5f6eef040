#!/bin/bash
# Stand-in for the app's PHP backend: starts BackendServer.java on 127.0.0.1:443 in the
# background, after making (only when missing) its self-signed certificate and trust store.
# Idempotent: does nothing when the port already answers. The app's JVM then gets
#   -Djdk.net.hosts.file=stubs/backend/hosts
#   -Djavax.net.ssl.trustStore=stubs/backend/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
set -e
DIR="$(cd "$(dirname "$0")" && pwd)"

answers() { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; }

if answers; then
    echo "Port 443 on 127.0.0.1 already answers."
    exit 0
fi

if [ ! -f "$DIR/keystore.p12" ]; then
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=www.backend.example" \
        -ext "SAN=dns:www.backend.example,dns:www.blogserver.example,dns:localhost" \
        -keystore "$DIR/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
fi
if [ ! -f "$DIR/truststore.p12" ]; then
    CERT="$(mktemp)"
    keytool -exportcert -rfc -alias backend -keystore "$DIR/keystore.p12" \
        -storepass changeit -file "$CERT"
    keytool -importcert -noprompt -alias backend -file "$CERT" \
        -keystore "$DIR/truststore.p12" -storetype PKCS12 -storepass changeit
    rm -f "$CERT"
fi

nohup java "$DIR/BackendServer.java" "$DIR" > "$DIR/server.log" 2>&1 &
for _ in $(seq 1 30); do
    if answers; then
        echo "Backend stand-in started (pid $!), log in $DIR/server.log."
        exit 0
    fi
    sleep 0.5
done
echo "Backend stand-in did not answer on 127.0.0.1:443; see $DIR/server.log." >&2
exit 1
