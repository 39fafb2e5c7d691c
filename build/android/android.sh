#!/usr/bin/env bash
# Android build steps Maven has no plugin for: jetifies the support-library AARs, puts every AAR's
# classes.jar into target/classes, runs aapt over the app's src/main/res and the AARs' res (R.java
# and the compiled resources), and writes the config Robolectric reads from the class path.
# Usage (in build/android, run by Maven): bash android.sh <framework-res.apk>
set -euo pipefail
framework=$1; app=$(cd ../.. && pwd)/src/main
t=target; aars=$t/aars; x=$t/aar; rm -rf $t/assets; mkdir -p $x $t/classes/com/android/tools $t/generated-sources/r $t/assets $app/assets

jcp=$(cat $t/jetifier.classpath)
# Each build: the copy step may have put the original back (an androidx AAR passes unchanged).
for aar in $aars/com.daimajia.swipelayout.library-*.aar; do
  java -cp "$jcp" Jetify.java $aar $aar.tmp >/dev/null
  mv $aar.tmp $aar
done

res=(); pkgs=()
for aar in $aars/*.aar; do
  d=$x/$(basename $aar .aar)
  if [ ! -d $d ] || [ $aar -nt $d ]; then
    rm -rf $d; mkdir -p $d; unzip -qq -o $aar -d $d
    out=$t/classes; case $aar in */androidx.test.*) out=$t/test-libs;; esac
    [ -f $d/classes.jar ] && unzip -qq -o $d/classes.jar -x 'META-INF/*' -d $out
    for j in $d/libs/*.jar; do [ -f $j ] && unzip -qq -o $j -x 'META-INF/*' -d $out; done
  fi
  [ -d $d/assets ] && cp -r $d/assets/. $t/assets/
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    res+=(-S $d/res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
cp -r $app/assets/. $t/assets/
extra=$(IFS=:; echo "${pkgs[*]}:com.galrevio.mooveprogressview:com.jalledor.widget")
aapt package -f -m --auto-add-overlay -M $app/AndroidManifest.xml -S $app/res "${res[@]}" \
  -A $t/assets --extra-packages "$extra" -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_

cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$app/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.galrevio.app
PROPS
