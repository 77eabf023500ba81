#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs in target/aar, puts their classes in
# target/classes, and makes every R class and target/resources.ap_ with aapt.
set -e
cd target
rm -rf aars gen && mkdir -p aars gen classes
res=() packages=()
for aar in aar/*.aar; do
  dir=aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
  if [ -d "$dir/res" ]; then
    # aapt v1 reads no <id name="x"/>, which aapt2 writes
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_
javac -nowarn -d classes $(find gen -name R.java)
