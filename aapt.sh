#!/bin/sh
# Unpacks each AAR, puts its classes into target/classes, links src/main/res with every AAR's
# resources and writes R.java for the app and for each library package.
set -e
out=target
mkdir -p $out/generated-sources/r $out/classes
res="-S src/main/res"
pkgs=""
for a in $out/aars/*.aar; do
  d=${a%.aar}
  mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$a")")
  [ -f "$d/classes.jar" ] && (cd $out/classes && jar xf "../aars/$(basename "$d")/classes.jar")
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r \
  -A src/main/assets --extra-packages "com.facebook:com.zopim.android.sdk:com.onesignal${pkgs}" -F $out/resources.ap_
