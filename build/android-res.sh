#!/usr/bin/env bash
# Runs at generate-sources: puts the AARs' classes where javac and the tests see them, makes R and
# the resource apk with Debian's aapt, writes Robolectric's test config, and makes the key of the
# app-list server stand-in (stubs/applist) with the trust store the tests' JVM reads.
set -eu
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/applist

for a in $t/aar/main/*.aar $t/aar/test/*.aar; do
  d=${a%.aar}
  case "$a" in $t/aar/test/*) out=$t/aar/test-classes ;; *) out=$t/classes ;; esac
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
done

# Each androidx library with resources gets its R too. The support libraries are there only for
# Glide's overloads: their resources would clash with androidx's, so they are left out.
res=() pkgs=()
for d in $t/aar/main/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  case "$pkg" in androidx.*) ;; *) continue ;; esac
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); pkgs+=("$pkg"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J $t/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/app.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.drasatra.weightscannerprank
PROPS

if [ ! -f $t/applist/truststore.p12 ]; then
  keytool -genkeypair -keystore $t/applist/server.p12 -storetype PKCS12 -storepass applist \
    -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=apps.example -ext SAN=dns:apps.example
  keytool -exportcert -keystore $t/applist/server.p12 -storepass applist -alias server -file $t/applist/server.cer
  keytool -importcert -noprompt -keystore $t/applist/truststore.p12 -storetype PKCS12 -storepass applist \
    -alias server -file $t/applist/server.cer
fi
