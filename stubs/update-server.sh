#!/usr/bin/env bash
# Stand-in for the update server (update.gameserver.example): builds the stand-in launcher (Launcher.java) into
# FOLDER/assets/launcher/Launcher.jar, makes a self-signed certificate for the name, then serves FOLDER on 127.0.0.1:443.
# The pre-launcher finds it through the files this leaves in STUB_DIR (default /tmp/evnera-stub): hosts, truststore.p12.
# Usage: stubs/update-server.sh FOLDER
set -e
folder=$(cd "$1" && pwd)
stubs=$(cd "$(dirname "$0")" && pwd)
dir=${STUB_DIR:-/tmp/evnera-stub}
mkdir -p "$dir/launcher" "$folder/assets/launcher"
rm -f "$dir/keystore.p12" "$dir/truststore.p12"
javac -d "$dir/launcher" "$stubs/Launcher.java"
# a fixed date, so that the jar keeps its hash from one start to the next
jar --create --file "$folder/assets/launcher/Launcher.jar" --main-class Launcher --date 2026-01-01T00:00:00Z -C "$dir/launcher" .
keytool -genkeypair -keyalg RSA -alias update -dname CN=update.gameserver.example -ext SAN=dns:update.gameserver.example \
	-validity 30 -keystore "$dir/keystore.p12" -storepass changeit
keytool -exportcert -alias update -keystore "$dir/keystore.p12" -storepass changeit -file "$dir/update.crt"
keytool -importcert -noprompt -alias update -file "$dir/update.crt" -keystore "$dir/truststore.p12" -storepass changeit
printf '127.0.0.1 update.gameserver.example\n127.0.0.1 localhost\n' > "$dir/hosts"
exec java "$stubs/UpdateServer.java" "$folder" "$dir/keystore.p12" changeit
