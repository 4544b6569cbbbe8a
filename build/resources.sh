#!/bin/bash
# Unpacks the AARs' classes into target/classes, compiles the app's and the AARs' resources with aapt 1
# (R.java for every package that reads an R) and writes Robolectric's test config.
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=""; PKGS="com.dalvevio.gift:com.dalvevio.library:com.dalvevio.live:com.dalvevio.login:com.dalvevio.main:com.dalvevio.match"
PKGS="$PKGS:com.dalvevio.message:com.dalvevio.miclink:com.dalvevio.near:com.dalvevio.netty:com.dalvevio.pay:com.dalvevio.pk"
PKGS="$PKGS:com.dalvevio.share:com.dalvevio.user:com.dalvevio.verification:com.dalvevio.widget"
for a in $T/aars/*.aar; do
  d=${a%.aar}
  [ -d $d ] || (mkdir -p $d && cd $d && unzip -q ../$(basename $a) && { [ ! -d res ] || find res -name "*.xml" -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +; })
done
for d in $T/aars/*/; do
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -q -o ../../$d/classes.jar -x 'META-INF/*')
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    RES="$RES -S $d/res"; PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -F $T/resources.ap_ -M src/main/AndroidManifest.xml \
  -S src/main/res $RES $([ ! -d src/main/assets ] || echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk --extra-packages $PKGS
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dalvevio.lianai
P
