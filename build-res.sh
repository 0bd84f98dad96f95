#!/usr/bin/env bash
# Resource step of the build (run by Maven in generate-sources): unpacks the AARs Maven resolved,
# puts their classes on the class path (target/classes), links all resources with one aapt run,
# copies the app's R into every package that reads an R, and writes Robolectric's test_config.
set -euo pipefail
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=com.dallatix.xiaoqiuluantan
mkdir -p $T/aars $T/classes $T/generated-sources/aapt $T/merged-assets $T/test-classes/com/android/tools
stamp=$T/aars/.stamp
if [ ! -f $stamp ] || [ $T/aars.txt -nt $stamp ]; then
  rm -rf $T/aars/*/
  IFS=: read -r -a aars < <(cat $T/aars.txt; echo)
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    d=$T/aars/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $T/classes
    done
    if [ -d "$d/res" ]; then
      # rewrites for aapt 1 (shared/BUILD-NOTES.md)
      rm -rf "$d"/res/*-v3[0-9]*
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[A-Za-z_]+") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[A-Za-z_]+")#<attr \1#g' {} +
      find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
  done
  touch $stamp
fi
# assets: the app's, then the AARs'
rm -rf $T/merged-assets && mkdir -p $T/merged-assets
for a in $T/aars/*/assets; do [ -d "$a" ] && cp -rn "$a"/. $T/merged-assets/; done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/merged-assets/
res_args=(-S src/main/res)
pkgs=()
for d in $T/aars/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
IFS=: read -r -a extra <<< "${EXTRA_PACKAGES:-}"
pkgs+=("${extra[@]}")
rm -rf $T/generated-sources/aapt && mkdir -p $T/generated-sources/aapt
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A $T/merged-assets \
  -I "$FRAMEWORK_RES" -J $T/generated-sources/aapt -F $T/resources.ap_
app_r=$T/generated-sources/aapt/${APP_PKG//.//}/R.java
sed -i -e '/^\s*\/\*/,/\*\/\s*$/d' "$app_r"
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$APP_PKG" ] && continue
  out=$T/generated-sources/aapt/${p//.//}
  mkdir -p "$out" && sed "s/^package $APP_PKG;/package $p;/" "$app_r" > "$out/R.java"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
