#!/usr/bin/env bash
# Runs in generate-sources (from the pom). Needs Debian packages aapt android-framework-res unzip
# (installs them itself when run as root) and a JDK (javac).
# 1) puts every unpacked AAR's classes.jar content into target/classes (so kotlinc and surefire see it)
# 2) compiles app + all AAR resources with aapt into target/app.ap_ and generates R classes
#    for the app and for every AAR package (same ids), compiled with javac into target/classes.
set -euo pipefail
T=target; A=$T/aar
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  [ "$(id -u)" = 0 ] || { echo "aar.sh: run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
  P="aapt android-framework-res unzip"
  { apt-get install -y -q $P || { apt-get update -q && apt-get install -y -q $P; }; } >/dev/null
fi
mkdir -p $T/classes $T/r
sargs=(); pkgs=()
for j in $A/*.jar; do unzip -qo "$j" -d $T/classes; done
for f in $A/*.aar; do
  d=${f%.aar}; [ -d "$d" ] || unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ]; then
    # aapt v1: no <id name=x/> shorthand (aapt2 only); Android 10 framework-res lacks android:lStar (API 31)
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' -e '/<(attr|item) name="android:lStar"/d' {} +
    sargs+=(-S "$d/res")
  fi
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.talvaria.SethGMatka' | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${sargs[@]}" \
  -I $FW \
  --extra-packages "$extra" -J $T/r -F $T/app.ap_
javac -nowarn -d $T/classes $(find $T/r -name R.java)
